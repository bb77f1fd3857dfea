package com.didi.bike.polaris.biz.account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didi.bike.polaris.biz.AppDriver;
import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.act.dest.DestinationActivity;
import com.didi.bike.polaris.biz.standin.ApiGatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings menu while logged out: no log-out entry; contact us, system permissions and the
 * personal-information summary open from it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private ApiGatewayStandIn server;
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        server = new ApiGatewayStandIn().start();
        AppDriver.configureEnv(AppDriver.app(), server.getPort());
        driver = new AppDriver(server);
    }

    @After
    public void tearDown() {
        driver.close();
        server.stop();
    }

    @Test
    public void menuPages() {
        DestinationActivity.startWithArguments(AppDriver.app(), R.id.fragmentSettings);
        driver.settle();
        assertNull(driver.find("tvLoginOut"));

        assertTrue(driver.tap("btn_system_permission_manage"));
        assertNotNull(driver.find("相机    去设置"));
        driver.back();

        assertTrue(driver.tap("btn_contact_us"));
        assertNotNull(driver.find("btn_service_phone"));
        driver.back();

        assertTrue(driver.tap("btn_text_double_list_summary"));
        assertNotNull(driver.find("btn_user_collect"));
    }
}
