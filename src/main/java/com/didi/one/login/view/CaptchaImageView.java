package com.didi.one.login.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older SDK's picture code: the newer login SDK's view, under the names its pages call.
 */
public class CaptchaImageView extends com.didi.unifylogin.utils.customview.CaptchaImageView {
    public CaptchaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void getCaptcha() {
        loadCaptcha(getContext());
    }

    public void release() {
        releaseBitmap();
    }
}
