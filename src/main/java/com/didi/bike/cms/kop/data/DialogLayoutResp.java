package com.didi.bike.cms.kop.data;

import android.text.TextUtils;

import androidx.annotation.Keep;

/**
 * Data of a dialog layout.
 */
@Keep
public class DialogLayoutResp {
    public String img;
    public String title;
    public String content;
    public String btnTitle;
    public String jumpLink;

    /** The image is the whole dialog when there is no title, content or button. */
    public boolean onlyImgView() {
        return TextUtils.isEmpty(title) && TextUtils.isEmpty(content) && TextUtils.isEmpty(btnTitle);
    }
}
