package com.didi.payment.base.utils;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class IntentUtil {

    /**
     * The intent's extras as a map; empty for a null intent or one without extras.
     */
    public static Map<String, Object> toMap(Intent intent) {
        Map<String, Object> map = new HashMap<>();
        if (intent == null) {
            return map;
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                map.put(key, extras.get(key));
            }
        }
        return map;
    }
}
