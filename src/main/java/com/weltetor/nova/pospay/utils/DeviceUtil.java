package com.weltetor.nova.pospay.utils;

import android.content.Context;

public class DeviceUtil {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
