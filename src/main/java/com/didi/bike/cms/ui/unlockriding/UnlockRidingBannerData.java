/*
 * Holds banner text and a link; isValid needs only non-empty content, not a link.
 */
package com.didi.bike.cms.ui.unlockriding;

import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public class UnlockRidingBannerData {
    public String content;
    public String linkUrl;

    public boolean isValid() {
        return !TextUtils.isEmpty(content);
    }
}
