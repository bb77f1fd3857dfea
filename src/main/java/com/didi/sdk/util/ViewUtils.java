package com.didi.sdk.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class ViewUtils {

    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }
}
