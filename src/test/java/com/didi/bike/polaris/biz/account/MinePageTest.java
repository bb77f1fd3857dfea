package com.didi.bike.polaris.biz.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.didi.bike.polaris.biz.AppDriver;
import com.didi.bike.polaris.biz.act.main.MainActivity;
import com.didi.bike.polaris.biz.init.InitManager;
import com.didi.bike.polaris.biz.service.UserInfoService;
import com.didi.bike.polaris.biz.standin.ApiGatewayStandIn;
import com.didi.payment.standin.PaymentServerStandIn;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Mine tab of a signed-in user with a bound vehicle: nick, masked phone, the vehicle and the plans
 * on sale; buying one opens the cashier on that order, and leaving it unpaid shows no success; once
 * paid, the success sheet over Mine leads to the purchase history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MinePageTest {
    private static final String TICKET = "mine-ticket";
    private ApiGatewayStandIn server;
    private PaymentServerStandIn cashier;
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        server = new ApiGatewayStandIn().start();
        cashier = new PaymentServerStandIn().start();
        server.account.cashier = cashier;
        AppDriver.configureEnv(AppDriver.app(), server.getPort());
        AppDriver.app().getSharedPreferences("ammox_storage", Context.MODE_PRIVATE).edit()
                .putBoolean("user_privacy", true).commit();
        InitManager.init(AppDriver.app());
        JsonObject user = new JsonObject();
        user.addProperty("phone", "13800000007");
        user.addProperty("nick", "骑手小李");
        server.usersByTicket.put(TICKET, user);
        server.vehicle.bind(server.vehicle.vehicles.get("860000000001"), TICKET);
        UserInfoService.instance.onLogin(TICKET, "10007", "13800000007");
        driver = new AppDriver(server);
    }

    @After
    public void tearDown() {
        driver.close();
        cashier.stop();
        server.stop();
    }

    @Test
    public void headerVehicleAndPlanPurchase() {
        driver.launch(MainActivity.class, new Intent(AppDriver.app(), MainActivity.class));
        assertTrue(driver.tap("我的"));
        driver.until(() -> driver.find("骑手小李") != null && driver.find("138****0007") != null
                && driver.find("ID: 860000000001") != null && driver.find("智能服务年卡") != null);

        assertTrue(driver.tap("btn_buy"));
        driver.until(() -> driver.find("99.00") != null);
        assertEquals("UniversalPaymentActivity", driver.current().getClass().getSimpleName());
        assertEquals(1, server.account.orders.size());

        driver.back();
        driver.waitMs(500);
        assertEquals(MainActivity.class, driver.current().getClass());
        assertNull(driver.find("支付成功"));
        assertTrue(driver.tap("购买记录"));
        driver.until(() -> driver.find("暂无内容") != null);

        // paid on a second try: the success sheet shows over Mine once the cashier has closed
        driver.back();
        assertTrue(driver.tap("btn_buy"));
        driver.until(() -> driver.find("PayPal") != null);
        View tapped = driver.find("PayPal");
        assertTrue(driver.tap("PayPal"));
        // the cashier's new pay info redraws the channels, PayPal chosen
        driver.until(() -> driver.find("PayPal") != tapped && ((RadioButton) driver.find("PayPal")).isChecked());
        assertTrue(driver.tap("universal_pay_btn"));
        driver.until(() -> cashier.calls.contains("/status"));
        String orderId = (String) server.account.orders.keySet().toArray()[1];
        cashier.markPaid("T" + orderId);
        server.account.markPaid(orderId);
        driver.until(() -> driver.find("btn_confirm") != null);
        assertEquals(MainActivity.class, driver.current().getClass());
        assertTrue(driver.tap("btn_confirm"));
        driver.until(() -> driver.find("¥99.0") != null);
    }
}
