package com.didi.bike.polaris.biz.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.didi.bike.polaris.biz.AppDriver;
import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.act.dest.DestinationActivity;
import com.didi.bike.polaris.biz.init.InitManager;
import com.didi.bike.polaris.biz.service.UserInfoService;
import com.didi.bike.polaris.biz.standin.ApiGatewayStandIn;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Account and security: the nickname is edited in the dialog; an empty one is refused by the page,
 * a new one is saved on the server and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class NickEditTest {
    private static final String TICKET = "nick-ticket";
    private ApiGatewayStandIn server;
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        server = new ApiGatewayStandIn().start();
        AppDriver.configureEnv(AppDriver.app(), server.getPort());
        AppDriver.app().getSharedPreferences("ammox_storage", Context.MODE_PRIVATE).edit()
                .putBoolean("user_privacy", true).commit();
        InitManager.init(AppDriver.app());
        JsonObject user = new JsonObject();
        user.addProperty("phone", "13800000007");
        server.usersByTicket.put(TICKET, user);
        UserInfoService.instance.onLogin(TICKET, "10007", "13800000007");
        driver = new AppDriver(server);
    }

    @After
    public void tearDown() {
        driver.close();
        server.stop();
    }

    @Test
    public void editNick() {
        DestinationActivity.startWithArguments(AppDriver.app(), R.id.accountSecurityFragment);
        driver.settle();
        assertTrue(driver.tap("btn_nick_name"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_content)).setText("");
        dialog.findViewById(R.id.btn_confirm).performClick();
        driver.settle();
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.edit_content)).setText("小明");
        dialog.findViewById(R.id.btn_confirm).performClick();
        driver.waitMs(500);
        assertEquals("小明", server.usersByTicket.get(TICKET).get("nick").getAsString());
        assertEquals("小明", ((TextView) driver.find("tv_nick_name")).getText().toString());
    }
}
