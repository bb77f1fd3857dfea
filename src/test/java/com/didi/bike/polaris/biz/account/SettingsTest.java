package com.didi.bike.polaris.biz.account;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowToast;

/**
 * Settings menu while logged out: no log-out entry; contact us, system permissions and the
 * personal-information summary open from it; the summary's four entries show and open, its
 * management centre asks for a login; the delete-personal-information page shows its title.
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
        assertNotNull(driver.find("设置"));

        assertTrue(driver.tap("btn_system_permission_manage"));
        assertNotNull(driver.find("相机    去设置"));
        // the toolbar's back control closes the page
        assertTrue(driver.tap("返回"));

        assertTrue(driver.tap("btn_contact_us"));
        assertNotNull(driver.find("btn_service_phone"));
        driver.back();

        assertTrue(driver.tap("btn_text_double_list_summary"));
        for (String entry : new String[] {"个人信息双清单", "系统权限管理", "第三方信息共享清单", "个人信息收集清单", "个人信息处理规则"}) {
            assertTrue(entry, driver.onScreen(entry));
        }
        assertTrue(driver.tap("个人信息收集清单"));
        assertNotNull(driver.find("recycler_view"));
        driver.back();
        // the management centre needs a login
        assertTrue(driver.tap("tv_user_info"));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        DestinationActivity.startWithArguments(driver.current(), R.id.deleteUserInfoFragment);
        driver.settle();
        assertTrue(driver.onScreen("删除个人信息"));
    }
}
