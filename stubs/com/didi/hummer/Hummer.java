// Stand-in for the Hummer SDK's entry point: init with a config and the choice of JS engine.
package com.didi.hummer;

import android.app.Application;
import android.content.Context;

import com.didi.hummer.adapter.navigator.impl.ActivityStackManager;

public final class Hummer {
    /** The JS engines a caller may choose. No engine library is bundled with this build. */
    public static final int JSC = 1;
    public static final int QUICK_JS = 2;
    public static final int HERMES = 3;
    public static final int V8 = 4;
    public static final int NAPI_QJS = 5;
    public static final int NAPI_HERMES = 6;

    private Hummer() {
    }

    /** Initialises the SDK for the config's namespace. */
    public static void f(Application application, HummerConfig config) {
        HummerSDK.init(application, config);
        ActivityStackManager.f().register(application);
        if (config != null && config.getJsLogger() != null) {
            com.didi.hummer.tools.JSLogger.setLogger(config.getJsLogger());
        }
    }

    /** Whether the engine can run here: its native library must load (none is bundled with this build). */
    public static boolean i(Context context, int jsEngine) {
        String lib;
        switch (jsEngine) {
            case JSC:
                lib = "hummer-jsc";
                break;
            case QUICK_JS:
            case NAPI_QJS:
                lib = "hummer-qjs";
                break;
            case HERMES:
            case NAPI_HERMES:
                lib = "hummer-hermes";
                break;
            case V8:
                lib = "hummer-v8";
                break;
            default:
                return false;
        }
        try {
            System.loadLibrary(lib);
            return true;
        } catch (Throwable notBundled) {
            return false;
        }
    }

    /** Chooses the JS engine. */
    public static void k(int engineType) {
        HummerSDK.setJsEngine(engineType);
    }
}
