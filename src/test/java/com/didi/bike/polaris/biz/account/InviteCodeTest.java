package com.didi.bike.polaris.biz.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.bike.config.NavigationConfig;
import com.didi.bike.polaris.biz.AppDriver;
import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.act.dest.DestinationActivity;
import com.didi.bike.polaris.biz.init.InitManager;
import com.didi.bike.polaris.biz.service.UserInfoService;
import com.didi.bike.polaris.biz.standin.ApiGatewayStandIn;
import com.didi.unifylogin.standin.PassportStandIn;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Signs in through the login SDK from UserInfoService, then fills a friend's invite code: the
 * submit stays off while empty, an unknown code is refused, the friend's code is taken and shows
 * in the friend's invite records. A user's records are listed, and the next page is asked for at
 * the end of the first.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteCodeTest {
    private static final String PHONE = "13800000002";
    private ApiGatewayStandIn server;
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        server = new ApiGatewayStandIn().start();
        server.passport = new PassportStandIn().attachTo(server.getHttpServer());
        AppDriver.configureEnv(AppDriver.app(), server.getPort());
        AppDriver.app().getSharedPreferences("ammox_storage", Context.MODE_PRIVATE).edit()
                .putBoolean("user_privacy", true).commit();
        InitManager.init(AppDriver.app());
        JsonObject friend = new JsonObject();
        friend.addProperty("phone", "13800000001");
        server.usersByTicket.put("friend-ticket", friend);
        server.account.inviteCodeByTicket.put("friend-ticket", "ABC123");
        driver = new AppDriver(server);
    }

    @After
    public void tearDown() {
        driver.close();
        server.stop();
    }

    @Test
    public void signInAndFillCode() {
        UserInfoService.instance.login(AppDriver.app());
        driver.settle();
        assertTrue(driver.type("et_phone", PHONE));
        assertTrue(driver.tap("btn_next"));
        driver.until(() -> driver.find("et_code") != null && server.passport.lastCode(PHONE) != null);
        assertTrue(driver.type("et_code", server.passport.lastCode(PHONE)));
        driver.until(UserInfoService.instance::isLogin);
        assertEquals(PHONE, UserInfoService.instance.getPhone());

        DestinationActivity.startWithArguments(AppDriver.app(), R.id.fillInviteCodeFragment);
        driver.settle();
        assertFalse(driver.find("btn_submit").isEnabled());

        driver.type("edit_input", "ZZZZZZ");
        int toasts = ShadowToast.shownToastCount();
        assertTrue(driver.tap("btn_submit"));
        driver.until(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(R.id.fillInviteCodeFragment,
                NavigationConfig.getNavController(driver.current()).getCurrentDestination().getId());

        driver.type("edit_input", "ABC123");
        assertTrue(driver.tap("btn_submit"));
        driver.until(() -> !server.account.inviteRecordsByTicket.getOrDefault("friend-ticket", List.of()).isEmpty());
        assertEquals(1, server.account.inviteRecordsByTicket.get("friend-ticket").size());
        assertEquals(PHONE, server.account.inviteRecordsByTicket.get("friend-ticket").get(0).get("mobile").getAsString());
    }

    @Test
    public void recordsListedThenNextPage() {
        List<JsonObject> records = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            JsonObject r = new JsonObject();
            r.addProperty("mobile", "1390000" + (1000 + i));
            r.addProperty("time", 1700000000000L);
            records.add(r);
        }
        server.account.inviteRecordsByTicket.put("friend-ticket", records);
        UserInfoService.instance.onLogin("friend-ticket", "1001", "13800000001");
        DestinationActivity.startWithArguments(AppDriver.app(), R.id.inviteCodeFragment);
        driver.until(() -> driver.onScreen("13900001000"));
        assertTrue(driver.onScreen("邀请好友"));

        // at the end of the first page of 10 (on screen whole, or scrolled to), the next page is asked for
        RecyclerView list = (RecyclerView) driver.find("recycler_view");
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        driver.until(() -> driver.find("13900001011") != null);
    }
}
