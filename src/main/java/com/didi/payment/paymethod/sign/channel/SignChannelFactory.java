/*
 * Turns an integer channel code into a sign/unsign implementation through static methods only.
 * createChannel picks one of the ISignChannel implementations and passes the Context to most of
 * them. createSimpleChannel does the same for ISimpleSignChannel and needs no Context. Neither
 * method returns null: codes that are not listed get a fallback object instead.
 */
package com.didi.payment.paymethod.sign.channel;

import android.content.Context;

import com.didi.payment.paymethod.sign.channel.impl.AliPayImpl;
import com.didi.payment.paymethod.sign.channel.impl.CmbPayImpl;
import com.didi.payment.paymethod.sign.channel.impl.CreditCardImpl;
import com.didi.payment.paymethod.sign.channel.impl.DidiCreditPayImpl;
import com.didi.payment.paymethod.sign.channel.impl.DidiPayImpl;
import com.didi.payment.paymethod.sign.channel.impl.EmptyPayImpl;
import com.didi.payment.paymethod.sign.channel.impl.JXCardImpl;
import com.didi.payment.paymethod.sign.channel.impl.NewPayPalImpl;
import com.didi.payment.paymethod.sign.channel.impl.PayPayImpl;
import com.didi.payment.paymethod.sign.channel.impl.QQPayImpl;
import com.didi.payment.paymethod.sign.channel.impl.WXPayImpl;
import com.didi.payment.paymethod.sign.channel.impl.WXZFFPayImpl;
import com.didi.payment.paymethod.sign.channel.impl.ZftPayImpl;

/**
 * 这个类负责签约渠道的处理
 * 统一的入口, 支持不同渠道的签约操作
 *
 */
public class SignChannelFactory {
    /**
     * Throwing here, rather than only keeping the constructor private, also blocks creation
     * through reflection, so the class stays a holder of static methods.
     */
    private SignChannelFactory() {
        throw new RuntimeException(getClass().getSimpleName() + " should not be instantiated");
    }

    /**
     * Each call builds a new instance, so callers own it and should call release() on it when
     * done.
     */
    public static ISignChannel createChannel(Context context, int channel) {
        ISignChannel ret;
        switch (channel) {
            case 134:
                ret = new AliPayImpl(context);
                break;
            case 133:
                ret = new WXPayImpl(context);
                break;
            case 150:
                ret = new CreditCardImpl(context);
                break;
            case 161:
                ret = new DidiCreditPayImpl(context);
                break;
            case 169:
                ret = new DidiPayImpl(context);
                break;
            case 405:
                ret = new JXCardImpl(context);
                break;
            // Codes 150 and 192 both map to CreditCardImpl; only 192 passes its code to the
            // constructor, e.g. 150 gives new CreditCardImpl(context).
            case 192:
                ret = new CreditCardImpl(context, 192);
                break;
            case 162:
                ret = new ZftPayImpl(context);
                break;
            case 144:
                ret = new QQPayImpl(context);
                break;
            case 136:
                ret = new CmbPayImpl(context);
                break;
            case 194:
                ret = new WXZFFPayImpl(context);
                break;
            // An unknown code such as 0 falls back to EmptyPayImpl, which takes no Context, so
            // callers never get null.
            default:
                ret = new EmptyPayImpl();
                break;
        }
        return ret;
    }

    /**
     * Only 183 gives NewPayPalImpl; 182 and every other code, e.g. 0, give PayPayImpl.
     */
    public static ISimpleSignChannel createSimpleChannel(int channel) {
        switch (channel) {
            case 182:
                return new PayPayImpl();
            case 183:
                return new NewPayPalImpl();
            default:
                return new PayPayImpl();
        }
    }
}
