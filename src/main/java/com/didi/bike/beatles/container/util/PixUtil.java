package com.didi.bike.beatles.container.util;

import android.content.Context;

public final class PixUtil {
    private PixUtil() {
    }

    /**
     * dp to px, rounded.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }
}
