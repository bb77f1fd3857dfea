package com.sdk.address.util;

import android.content.Context;

public class UiUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int a(Context context, int dp) {
        return dip2px(context, dp);
    }
}
