package com.didi.sdk.util;

import android.content.Context;

public class DpUtil {

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
