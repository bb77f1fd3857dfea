package com.didi.bike.polaris.biz.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
 * Help center: question types and common questions, a type's questions, a question's answer and
 * the helpful feedback, against the gateway stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpCenterTest {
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
    public void typesQuestionsAndFeedback() {
        DestinationActivity.startWithArguments(AppDriver.app(), R.id.mineHelpFragment);
        driver.waitMs(500);
        assertNotNull(driver.find("使用问题"));
        assertNotNull(driver.find("如何绑定车辆？"));

        assertTrue(driver.tap("绑车问题"));
        driver.waitMs(500);
        assertNotNull(driver.find("一辆车可以绑定几个账号？"));

        assertTrue(driver.tap("一辆车可以绑定几个账号？"));
        driver.waitMs(500);
        assertNotNull(driver.find("一辆车同一时间只能绑定一个账号。"));
        assertTrue(driver.tap("btn_zan"));
        driver.waitMs(500);
        assertTrue(server.calls.contains("polaris.help.feedback"));
        assertEquals(false, driver.find("btn_zan").isEnabled());
    }
}
