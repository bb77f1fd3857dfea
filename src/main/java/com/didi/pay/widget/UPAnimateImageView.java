package com.didi.pay.widget;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSValue;

/**
 * An image that turns while the cashier waits.
 */
@Component("UPAnimateImageView")
public class UPAnimateImageView extends Image {
    public UPAnimateImageView(HummerContext context, JSValue jsValue, String viewID) {
        super(context, jsValue, viewID);
    }

    public void startAnimation() {
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        getView().startAnimation(rotate);
    }

    public void stopAnimation() {
        getView().clearAnimation();
    }
}
