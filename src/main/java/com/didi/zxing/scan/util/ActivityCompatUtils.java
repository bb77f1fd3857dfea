package com.didi.zxing.scan.util;

import android.app.Activity;

public class ActivityCompatUtils {

    public static boolean isFinishing(Activity activity) {
        return activity == null || activity.isFinishing();
    }

    public static boolean isFinishingOrDestroyed(Activity activity) {
        return isFinishing(activity) || activity.isDestroyed();
    }
}
