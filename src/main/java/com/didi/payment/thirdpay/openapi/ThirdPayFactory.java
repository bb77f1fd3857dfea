/*
 * Static factory for the payment channels. Each method returns a new implementation behind its
 * channel interface, with nothing cached, so every call gives a separate object with its own
 * state. Channels that need an Android Context take it as an argument.
 */
package com.didi.payment.thirdpay.openapi;

import android.content.Context;

import com.didi.payment.thirdpay.channel.alipay.AliPayImpl;
import com.didi.payment.thirdpay.channel.cmb.CmbPayImpl;
import com.didi.payment.thirdpay.channel.paypal.PayPalImpl;
import com.didi.payment.thirdpay.channel.qq.QQPayImpl;
import com.didi.payment.thirdpay.channel.wx.WXPayImpl;
import com.didi.payment.thirdpay.channel.zft.ZftPayImpl;

public class ThirdPayFactory {
    private static final String TAG = "ThirdPayFactory";

    private ThirdPayFactory() {
        // Throwing here means even reflective construction fails, so only the static methods are
        // usable.
        throw new RuntimeException(this.getClass().getSimpleName() + " " +
                "should not be instantiated");
    }

    public static IZftPayApi createZftPay() {
        return new ZftPayImpl();
    }

    public static ICmbPayApi createCmbPay() {
        return new CmbPayImpl();
    }

    public static IWXPayApi createWXPay(Context context) {
        // createWXPay and createWXPayV2 build the same class from the same argument, so they
        // return equivalent objects.
        return new WXPayImpl(context);
    }

    public static IWXPayApi createWXPayV2(Context context) {
        return new WXPayImpl(context);
    }

    /**
     * QQ
     */
    public static IQQPayApi createQQPay(Context context) {
        return new QQPayImpl(context);
    }

    /**
     * 支付宝
     */
    public static IAliPayApi createAliPay(Context context) {
        return new AliPayImpl(context);
    }

    /**
     * PayPal
     */
    public static IPayPalPayApi createPayPal() {
        return new PayPalImpl();
    }
}
