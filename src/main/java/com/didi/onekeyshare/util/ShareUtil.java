package com.didi.onekeyshare.util;

import android.content.Context;

public class ShareUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
