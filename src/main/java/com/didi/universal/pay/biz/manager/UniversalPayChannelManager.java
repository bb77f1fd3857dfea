package com.didi.universal.pay.biz.manager;

import android.content.Context;

import com.didi.universal.pay.sdk.method.balance.BalanceMethod;
import com.didi.universal.pay.sdk.method.change.ChangePayMethod;
import com.didi.universal.pay.sdk.method.dcep.DCEPPayMethod;
import com.didi.universal.pay.sdk.method.ddcredit.DDCreditPayMethod;
import com.didi.universal.pay.sdk.method.didipay.DidipayMethod;
import com.didi.universal.pay.sdk.method.internal.InnerPayMethod;
import com.didi.universal.pay.sdk.method.internal.PayConstant;
import com.didi.universal.pay.sdk.method.internal.PayMethod;
import com.didi.universal.pay.sdk.method.paypal.PaypalMethod;
import com.didi.universal.pay.sdk.method.qq.QQPayMethod;
import com.didi.universal.pay.sdk.method.weixin.WXZFFPayMethod;
import com.didi.universal.pay.sdk.method.weixin.WeixinPayMethod;

/**
 * Maps a channel id of the cashier to the pay method that runs it.
 */
public class UniversalPayChannelManager {

    /**
     * Channels paid inside the platform (wallet, balance, credit, e-CNY): their result is polled
     * from the server at once.
     */
    public static boolean isPlatformPayChannel(int channelId) {
        return channelId == PayConstant.PayChannelItem.DIDIPAY
                || channelId == PayConstant.PayChannelItem.DDCREDIT
                || channelId == PayConstant.PayChannelItem.CHANNEL_180
                || channelId == PayConstant.PayChannelItem.CHANNEL_126
                || channelId == PayConstant.PayChannelItem.CHANNEL_302;
    }

    public static PayMethod createPayMethod(Context context, int channelId) {
        switch (channelId) {
            case PayConstant.PayChannelItem.WX_APP:
                return new WeixinPayMethod(context, channelId);
            case PayConstant.PayChannelItem.CHANNEL_134:
                return new WXZFFPayMethod(context, channelId);
            case PayConstant.PayChannelItem.CHANNEL_132:
                return new QQPayMethod(context);
            case PayConstant.PayChannelItem.DIDIPAY:
                return new DidipayMethod(context);
            case PayConstant.PayChannelItem.DDCREDIT:
                return new DDCreditPayMethod(context);
            case PayConstant.PayChannelItem.PAYPAL:
                return new PaypalMethod(context);
            case PayConstant.PayChannelItem.CHANNEL_180:
                return new ChangePayMethod(context);
            case PayConstant.PayChannelItem.CHANNEL_126:
                return new BalanceMethod(context);
            case PayConstant.PayChannelItem.CHANNEL_302:
                return new DCEPPayMethod(context);
            default:
                return new InnerPayMethod(context);
        }
    }
}
