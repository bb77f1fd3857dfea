/*
 * Picks the PayMethod subclass for a numeric payment channel id and builds it with that id and the
 * Context. Only channel 305 also looks at nativeChannelId. Only the Hebe, DCEP, JXCard, Pos and DD
 * methods receive the param map. Ids that are not listed share the DefaultPayMethod fallback.
 */
package com.didi.pay.method;

import android.content.Context;

import java.util.Map;

public class PayMethodFactory {

    public static PayMethod createPayMethod(int channelId, int nativeChannelId, Context context, Map<String, Object> param) {
        // This test runs before the switch because channel 305 on its own falls into the
        // JXCardPayMethod case. For example, (305, 10) gives HebePayMethod, while (305, 3) gives
        // JXCardPayMethod.
        if (channelId == 305 && nativeChannelId == 10) {
            return new HebePayMethod(channelId, context, param);
        }
        switch (channelId) {
            case 108:
            case 115:
            case 118:
            case 123:
            case 9100:
                return new DefaultPayMethod(channelId, context);
            case 126:
            case 180:
                return new ChangePayMethod(channelId, context);
            case 127:
            case 133:
            case 171:
            case 173:
                return new WXPayMethod(channelId, context);
            case 128:
            case 134:
            case 170:
            case 172:
                return new AliPayMethod(channelId, context);
            case 132:
            case 144:
                return new QQPayMethod(channelId, context);
            case 2004:
                return new WXZFFPayMethod(channelId, context);
            case 135:
            case 136:
                return new CMBPayMethod(channelId, context);
            case 302:
                return new DCEPPayMethod(channelId, context, param);
            case 305:
                return new JXCardPayMethod(channelId, context, param);
            case 309:
                return new PosPayMethod(channelId, context, param);
            case 150:
            case 192:
                return new VisaPayMethod(channelId, context);
            case 166:
            case 185:
            case 186:
                return new DDPayMethod(channelId, context, param);
            case 121:
                // Channel 121 is the only one built through a static create method instead of a
                // constructor.
                return EnterprisePayMethod.create(channelId, context);
            case 161:
                return new DDCreditPayMethod(channelId, context);
            case 152:
            case 183:
                return new PayPalPayMethod(channelId, context);
            case 182:
                return new PayPayMethod(channelId, context);
            case 162:
                return new ZFTPayMethod(channelId, context);
            case 2005:
                return new AliPayHZGPayMethod(channelId, context);
            case 2006:
                return new AliPayPreAuthPayMethod(channelId, context);
            // Any id not matched above, for example 999, gets the same DefaultPayMethod as the
            // 108/115/118/123/9100 group.
            default:
                return new DefaultPayMethod(channelId, context);
        }
    }

}
