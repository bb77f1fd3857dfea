package com.didi.bike.polaris.biz.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.didi.bike.polaris.biz.AppDriver;
import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.act.dest.DestinationActivity;
import com.didi.bike.polaris.biz.init.InitManager;
import com.didi.bike.polaris.biz.pages.insurance.InsAuthViewModel;
import com.didi.bike.polaris.biz.standin.ApiGatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Insurance data-sharing authorisation: the dialog shows the texts of the shipped config, declining
 * stores nothing, agreeing stores the consent.
 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceAuthTest {
    private ApiGatewayStandIn server;
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        server = new ApiGatewayStandIn().start();
        AppDriver.configureEnv(AppDriver.app(), server.getPort());
        AppDriver.app().getSharedPreferences("ammox_storage", Context.MODE_PRIVATE).edit()
                .putBoolean("user_privacy", true).commit();
        InitManager.init(AppDriver.app());
        driver = new AppDriver(server);
    }

    @After
    public void tearDown() {
        driver.close();
        server.stop();
    }

    @Test
    public void declineThenAgree() {
        InsAuthViewModel auth = new InsAuthViewModel();
        DestinationActivity.startWithArguments(AppDriver.app(), R.id.authDialogFragment);
        driver.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // title, subtitle and content from the shipped insurance config
        driver.until(() -> driver.onScreen("保险服务授权") && driver.onScreen("授权后可领取骑行保险"));
        assertTrue(((TextView) dialog.findViewById(R.id.tv_auth_content)).getText().length() > 0);
        // top to bottom: title, subtitle, content, then the two buttons
        int top = -1;
        for (int id : new int[] {R.id.tv_title, R.id.tv_sub_title, R.id.tv_auth_content, R.id.btn_agree, R.id.btn_disagree}) {
            assertTrue(dialog.findViewById(id).getTop() > top);
            top = dialog.findViewById(id).getTop();
        }
        dialog.findViewById(R.id.btn_disagree).performClick();
        driver.settle();
        assertFalse(dialog.isShowing());
        assertFalse(auth.hasAuthorized());

        DestinationActivity.startWithArguments(driver.current(), R.id.authDialogFragment);
        driver.settle();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_agree).performClick();
        driver.settle();
        assertTrue(auth.hasAuthorized());
    }
}
