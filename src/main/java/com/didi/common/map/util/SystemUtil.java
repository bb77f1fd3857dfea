package com.didi.common.map.util;

import android.content.Context;

public final class SystemUtil {

    private SystemUtil() {
    }

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }
}
