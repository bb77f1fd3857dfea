package com.didi.bike.polaris.biz.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.didi.bike.polaris.biz.AppDriver;
import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.act.dest.DestinationActivity;
import com.didi.bike.polaris.biz.pages.insurance.InsAuthViewModel;
import com.didi.bike.polaris.biz.standin.ApiGatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Insurance data-sharing authorisation: declining stores nothing, agreeing stores the consent.
 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceAuthTest {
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
    public void declineThenAgree() {
        InsAuthViewModel auth = new InsAuthViewModel();
        DestinationActivity.startWithArguments(AppDriver.app(), R.id.authDialogFragment);
        driver.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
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
