/*
 * Holds the channel id constants and two membership checks over them. isSupportedChannel accepts a
 * fixed set of fourteen ids and rejects every other value. isSpecialChannel picks out 150 and 192,
 * which are both also in the supported set.
 */
package com.didi.payment.paymethod.open.cons;

public class Channel {

    public static final int channel136 = 136;
    public static final int channel133 = 133;
    public static final int channel134 = 134;
    public static final int channel144 = 144;
    public static final int channel150 = 150;
    public static final int channel152 = 152;
    public static final int channel153 = 153;
    public static final int channel161 = 161;
    public static final int channel162 = 162;
    public static final int channel169 = 169;
    public static final int channel170 = 170;
    public static final int channel171 = 171;
    public static final int channel182 = 182;
    public static final int channel192 = 192;
    public static final int channel194 = 194;
    public static final int channel405 = 405;
    public static final int channel183 = 183;

    /**
     * 目前支持的渠道列表
     */
    public static boolean isSupportedChannel(int channelId) {
        // channel152, channel182 and channel183 are declared but do not appear in this list, so
        // isSupportedChannel(183) returns false while isSupportedChannel(405) returns true.
        return channelId == channel134 || channelId == channel133 || channelId == channel194 || channelId == channel171
                || channelId == channel170 || channelId == channel136 || channelId == channel144 || channelId == channel150
                || channelId == channel192 || channelId == channel161 || channelId == channel162 ||
                channelId == channel169 || channelId == channel405 || channelId == channel153;
    }

    /**
     * 目前渠道有些需要特殊处理
     */
    public static boolean isSpecialChannel(int channelId) {
        // Only these two ids return true; for example, 133 is supported but not special.
        return channelId == channel150 || channelId == channel192;
    }
}
