// Stand-in for the Hummer SDK's HummerSDK: the app context and the configs by namespace.
package com.didi.hummer;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HummerSDK {
    public static final String NAMESPACE_DEFAULT = "_HUMMER_SDK_NAMESPACE_DEFAULT_";

    public static Context appContext;
    /** Same as appContext. */
    public static Context b;

    private static final Map<String, HummerConfig> CONFIGS = new ConcurrentHashMap<String, HummerConfig>();
    private static volatile int jsEngine;

    private HummerSDK() {
    }

    static void init(Context context, HummerConfig config) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        appContext = app;
        b = app;
        if (config != null) {
            CONFIGS.put(config.getNamespace(), config);
        }
    }

    static void setJsEngine(int engine) {
        jsEngine = engine;
    }

    public static int getJsEngine() {
        return jsEngine;
    }

    public static HummerConfig getHummerConfig(String namespace) {
        HummerConfig c = CONFIGS.get(namespace == null ? NAMESPACE_DEFAULT : namespace);
        return c != null ? c : CONFIGS.get(NAMESPACE_DEFAULT);
    }

    public static boolean isInitialized() {
        return appContext != null;
    }
}
