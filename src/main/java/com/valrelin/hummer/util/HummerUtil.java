package com.valrelin.hummer.util;

import androidx.fragment.app.FragmentActivity;

import com.didi.hummer.Hummer;
import com.didi.hummer.HummerConfig;
import com.didi.hummer.HummerSDK;

/**
 * Starts the Hummer engine once, with the page's config.
 */
public class HummerUtil {

    public static void initHummer(FragmentActivity activity, HummerConfig config) {
        if (activity == null || HummerSDK.isInitialized()) {
            return;
        }
        Hummer.f(activity.getApplication(), config);
    }
}
