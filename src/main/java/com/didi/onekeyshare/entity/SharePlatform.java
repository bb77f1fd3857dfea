package com.didi.onekeyshare.entity;

import cn.sharesdk.onekeyshare.R;

/**
 * The platforms a share goes to, with their id and name.
 */
public enum SharePlatform {
    WXCHAT_PLATFORM(1, "wechat", R.drawable.share_icon_wechat, R.string.share_platform_wechat),
    WXMOMENTS_PLATFORM(2, "wechat_moments", R.drawable.share_icon_wechat_moments, R.string.share_platform_wechat_moments),
    ALIPAY_FRIEND_PLAFORM(3, "alipay_friend", R.drawable.share_icon_alipay, R.string.share_platform_alipay_friend),
    ALIPAY_CIRCLE_PLAFORM(4, "alipay_circle", R.drawable.share_icon_alipay, R.string.share_platform_alipay_circle),
    UNKNOWN(0, "unknown", 0, 0);

    private final int platformId;
    private final String platformName;
    private final int iconResId;
    private final int nameResId;

    SharePlatform(int platformId, String platformName, int iconResId, int nameResId) {
        this.platformId = platformId;
        this.platformName = platformName;
        this.iconResId = iconResId;
        this.nameResId = nameResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getNameResId() {
        return nameResId;
    }

    public int getPlatformId() {
        return platformId;
    }

    public String getPlatformName() {
        return platformName;
    }
}
