package com.didi.hawaii.utils;

import android.content.Context;

/**
 * Converts display units with the density of the given context.
 */
public class DisplayUtils {
    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
