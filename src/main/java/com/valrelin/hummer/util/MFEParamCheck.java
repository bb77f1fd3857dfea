package com.valrelin.hummer.util;

import android.app.Activity;

public class MFEParamCheck {

    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
