package com.didi.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.didi.bike.polaris.biz.network.bean.ResourceState;
import com.didi.bike.polaris.biz.payment.PayUtil;
import com.didi.bike.polaris.biz.payment.model.WeChatPayParams;
import com.didi.bike.polaris.biz.wxapi.WXPayEntryActivity;
import com.didi.payment.thirdpay.channel.qq.QQPayEntryActivity;
import com.didi.payment.thirdpay.openapi.IWXPayApi;
import com.didi.payment.thirdpay.openapi.ThirdPayFactory;
import com.didi.universal.pay.onecar.R;
import com.didi.universal.pay.onecar.view.UniversalPaymentActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The QQ and WeChat pay entries: QQ wallet pay from the cashier goes to mobile QQ with the
 * server's prepay, and QQ's answer comes back through QQPayEntryActivity (a cancel returns to the
 * cashier unpaid; a completed pay is checked with the server); WeChat pay without the WeChat app is refused by its
 * open SDK, and a WeChat answer reaches the pay callback and the H5 orders (PayUtil) through the app's
 * wxapi.WXPayEntryActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPayEntryTest extends PaymentTestBase {
    @Test
    public void qqAnswersComeBackThroughTheEntryAndOnlyAPaidOrderSucceeds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qq);

        server.addOrder("Q1", "Service plan", "9.90");
        int[] success = {0};
        UniversalPaymentActivity first = payWithQQ("Q1", success);
        answerFromQQ("-1");
        waitFor(() -> first.findViewById(R.id.universal_pay_btn).isEnabled());
        assertEquals(android.view.View.GONE, first.findViewById(R.id.universal_pay_loading).getVisibility());
        assertFalse(server.calls.contains("/status"));
        assertEquals(0, success[0]);

        server.addOrder("Q2", "Battery plan", "19.00");
        UniversalPaymentActivity second = payWithQQ("Q2", success);
        answerFromQQ("0");
        waitFor(() -> dialogShowing() && server.calls.contains("/status"));
        assertEquals(0, success[0]);
        server.markPaid("Q2");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> success[0] == 1);
        assertTrue(second.isFinishing());
        assertFalse(first.isFinishing());
    }

    @Test
    public void weChatPayWithoutWeChatIsRefusedAndWeChatAnswersReachTheCallbackAndH5Orders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Integer> codes = new ArrayList<>();
        IWXPayApi wx = ThirdPayFactory.createWXPay(app);
        wx.registerApp("wx-standin");
        wx.setPayCallback(result -> codes.add(result.errCode));
        HashMap<String, Object> prepay = new HashMap<>();
        prepay.put("appid", "wx-standin");
        prepay.put("prepayid", "prepay-X1");
        wx.sendPayRequest(prepay);
        assertEquals(-5, (int) codes.get(0));
        // an H5 order (JS commonPay) waits on the same answer
        LiveData<ResourceState<Object>> h5 = PayUtil.pay(new WeChatPayParams(1, "wx-standin", "partner", "prepay-X1",
                "Sign=WXPay", "nonce", "1700000000", "sign"));

        Activity entry = answerFromWeChat(app, BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, (int) codes.get(1));
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, ((ResourceState.Error<?>) h5.getValue()).getCode());
        assertTrue(entry.isFinishing());

        answerFromWeChat(app, BaseResp.ErrCode.ERR_OK);
        assertEquals(BaseResp.ErrCode.ERR_OK, (int) codes.get(2));
        assertTrue(h5.getValue() instanceof ResourceState.Success);
    }

    /** WeChat sends its pay answer to the app's wxapi.WXPayEntryActivity. */
    private static Activity answerFromWeChat(Application app, int errCode) throws Exception {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "prepay-X1";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=wx-standin";
        args.token = "com.tencent.mm.openapi.token";
        ContextWrapper weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        assertTrue(MMessageActV2.send(weChat, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        assertEquals(WXPayEntryActivity.class.getName(), app.getPackageManager().getActivityInfo(intent.getComponent(), 0).name);
        return Robolectric.buildActivity(WXPayEntryActivity.class, intent).create().get();
    }

    private UniversalPaymentActivity payWithQQ(String order, int[] success) throws Exception {
        UniversalPaymentActivity cashier = openCashier(order, success);
        TextView title = cashier.findViewById(R.id.universal_pay_title);
        waitFor(() -> server.order(order).title.contentEquals(title.getText()));
        RadioGroup channels = cashier.findViewById(R.id.universal_pay_channels);
        choose(cashier, "QQ Wallet");
        long infos = server.calls.stream().filter("/payinfo"::equals).count();
        waitFor(() -> server.calls.stream().filter("/payinfo"::equals).count() > infos || isChecked(channels, "QQ Wallet"));
        cashier.findViewById(R.id.universal_pay_btn).performClick();
        Intent[] toQQ = {null};
        waitFor(() -> (toQQ[0] = shadowOf(cashier).getNextStartedActivity()) != null);
        assertEquals("mqqapi", toQQ[0].getData().getScheme());
        assertEquals("com.tencent.mobileqq", toQQ[0].getPackage());
        assertEquals(132, server.order(order).lastChannel);
        return cashier;
    }

    private static boolean isChecked(RadioGroup channels, String name) {
        TextView checked = channels.findViewById(channels.getCheckedRadioButtonId());
        return checked != null && name.contentEquals(checked.getText());
    }

    /** QQ calls back the app's qwalletpay scheme with its answer. */
    private static void answerFromQQ(String retCode) {
        Intent answer = new Intent(Intent.ACTION_VIEW, Uri.parse("qwalletpayqq-standin://pay?retCode=" + retCode))
                .setClassName(RuntimeEnvironment.getApplication(), QQPayEntryActivity.class.getName());
        Activity entry = Robolectric.buildActivity(QQPayEntryActivity.class, answer).setup().get();
        assertNotNull(entry);
        assertTrue(entry.isFinishing());
    }

    private static boolean dialogShowing() {
        return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
    }
}
