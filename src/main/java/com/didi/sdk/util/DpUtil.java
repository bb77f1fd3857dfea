package com.didi.sdk.util;

import android.content.Context;

public class DpUtil {

    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
