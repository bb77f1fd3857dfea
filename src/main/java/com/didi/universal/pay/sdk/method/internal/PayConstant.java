/*
 * Collects the integer channel ids that pay methods return from getChannelId. The methods shown
 * use DDCREDIT, DIDIPAY and PAYPAL, while the CHANNEL_ entries are labelled only by their value.
 * PayChannelItem is a non-static inner class, but its members are compile-time constants, so they
 * are read as PayConstant.PayChannelItem.X without creating any instance. @Keep tells the Android
 * build tools not to strip or rename the class.
 */
package com.didi.universal.pay.sdk.method.internal;

import androidx.annotation.Keep;

/**
 * Desc: PayMethod常量
 */
@Keep
public class PayConstant {

  /**
   * 支付渠道
   */
  public class PayChannelItem {

    /**
     * Every value in this class is distinct, so any one of them identifies a single channel when
     * compared against getChannelId.
     */
    public static final int CHANNEL_9100                 = 9100;
    public static final int WX_APP                       = 115;
    public static final int CHANNEL_170                  = 170;
    public static final int CHANNEL_171                  = 171;
    public static final int CHANNEL_172                  = 172;
    public static final int CHANNEL_173                  = 173;
    public final static int CHANNEL_180                  = 180;
    public final static int CHANNEL_302                  = 302;
    public final static int CHANNEL_3001                 = 3001;
    public final static int CHANNEL_108                  = 108;
    public final static int CHANNEL_121                  = 121;
    public final static int CHANNEL_126                  = 126;
    public final static int CHANNEL_123                  = 123;
    public final static int CHANNEL_197                  = 197;
    public final static int CHANNEL_118                  = 118;
    public final static int CHANNEL_2004                 = 2004;
    public final static int CHANNEL_2005                 = 2005;
    public final static int CHANNEL_2006                 = 2006;
    public final static int CHANNEL_127                  = 127;
    public final static int CHANNEL_128                  = 128;
    public final static int CHANNEL_132                  = 132;
    public final static int CHANNEL_133                  = 133;
    public final static int CHANNEL_134                  = 134;
    public final static int CHANNEL_194                  = 194;
    public final static int CHANNEL_135                  = 135;
    public final static int CHANNEL_136                  = 136;
    public final static int CHANNEL_144                  = 144;
    public final static int CHANNEL_HW                   = 150;
    public final static int CHANNEL_XM                   = 192;
    /**
     * Returned by PaypalMethod.getChannelId.
     */
    public static final int PAYPAL                       = 152;
    /**
     * Returned by DDCreditPayMethod.getChannelId.
     */
    public final static int DDCREDIT                     = 161;//点点先用后付
    public final static int ONLINEPAY                    = 162;
    /**
     * Returned by DidipayMethod.getChannelId.
     */
    public final static int DIDIPAY                      = 166;//滴滴聚合支付
  }

}
