package com.didi.payment.base.utils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

public class ApolloUtil {

    /**
     * The param of an allowed toggle; the default when the toggle is off or lacks it.
     */
    public static <T> T getParam(String toggleName, String key, T defaultValue) {
        IToggle toggle = Apollo.getToggle(toggleName);
        if (toggle == null || !toggle.allow() || toggle.getExperiment() == null) {
            return defaultValue;
        }
        return toggle.getExperiment().getParam(key, defaultValue);
    }
}
