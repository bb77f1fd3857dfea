package com.didi.unifylogin.utils;

import android.content.Context;

public class LoginDisplayMetrics {

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
