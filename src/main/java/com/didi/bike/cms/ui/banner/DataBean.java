/*
 * Holds one banner item: an image URL or a drawable resource fallback, an ad-label flag and an
 * optional jump link.
 */
package com.didi.bike.cms.ui.banner;

import androidx.annotation.DrawableRes;
import androidx.annotation.Keep;

@Keep
public class DataBean {
    public final String img;
    @DrawableRes
    public final int imgRes;
    public int enableAd;//1-有广告标、0-不显示
    public String jumpLink;

    public DataBean(String url) {
        this(url, 0);
    }

    public boolean showAd() {
        // Only the value 1 shows the label; any other value hides it.
        return enableAd == 1;
    }

    public DataBean(String img, int imgRes) {
        this.img = img;
        this.imgRes = imgRes;
    }
}
