package com.didi.sdk.util;

import android.content.Context;

public class ResourcesHelper {

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}
