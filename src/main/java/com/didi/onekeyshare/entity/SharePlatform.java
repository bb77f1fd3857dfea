package com.didi.onekeyshare.entity;

/**
 * The platforms a share goes to, with their id and name.
 */
public enum SharePlatform {
    WXCHAT_PLATFORM(1, "wechat"),
    WXMOMENTS_PLATFORM(2, "wechat_moments"),
    ALIPAY_FRIEND_PLAFORM(3, "alipay_friend"),
    ALIPAY_CIRCLE_PLAFORM(4, "alipay_circle"),
    UNKNOWN(0, "unknown");

    private final int platformId;
    private final String platformName;

    SharePlatform(int platformId, String platformName) {
        this.platformId = platformId;
        this.platformName = platformName;
    }

    public int getPlatformId() {
        return platformId;
    }

    public String getPlatformName() {
        return platformName;
    }
}
