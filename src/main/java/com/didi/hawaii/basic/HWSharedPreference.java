package com.didi.hawaii.basic;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences file, opened on the context HWContextProvider holds; none before a
 * context was given.
 */
public class HWSharedPreference {
    private static final String NAME = "hawaii_sdk";

    public static SharedPreferences getSharePreference() {
        Context context = HWContextProvider.getContext();
        return context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
