/*
 * Process-wide singleton that sets up the Hummer JS engine and the payment HTTP client. It holds
 * the classes registered by callers, an init callback and the engine type, all exposed through
 * getters. init records the engine type, hands Hummer a config with a namespace, a logger that
 * forwards JS logs and an exception callback that reports JS errors, then initializes
 * PayHttpManager with a hostname check bound to the configured base URLs.
 */
package com.didi.payment.hummer;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.hummer.Hummer;
import com.didi.hummer.HummerConfig;
import com.didi.hummer.core.exception.ExceptionCallback;
import com.didi.hummer.tools.JSLogger;
import com.didi.payment.base.domain.IUPBaseUrl;
import com.didi.payment.base.domain.UPBaseUrlFactory;
import com.didi.payment.base.net.HttpConfig;
import com.didi.payment.base.net.impl.PayHttpManager;
import com.didi.payment.base.tracker.PayTracker;
import com.didi.payment.base.utils.PayLogUtils;
import com.didi.payment.hummer.utils.CommonUtil;
import com.didi.raven.RavenSdk;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class HummerBase {

    public static final String TAG = "HummerBase";
    public static final String HUMMER_BASE_NAME = "hummer_base";
    public static final String ERROR_EVENT = "hummer_error";
    /**
     * Created on first registration, so getRegisteredClasses returns null until a class is added;
     * the set drops duplicates.
     */
    private Set<Class> registeredClasses;
    private CustomJSInitCallback initCallback;
    /**
     * Stays 0 until init stores the value it is given.
     */
    private int engineType;

    /**
     * Holder idiom: INSTANCE is built when SingleHolder is first loaded, which the JVM does once
     * under its class-initialization lock.
     */
    public static class SingleHolder {
        private static final HummerBase INSTANCE = new HummerBase();

        private SingleHolder() {
        }

        public static HummerBase getInstance() {
            return INSTANCE;
        }
    }

    public static HummerBase getInstance() {
        return SingleHolder.getInstance();
    }

    public void registerClass(Class cls) {
        if (cls != null) {
            if (registeredClasses == null) {
                registeredClasses = new HashSet<>();
            }
            registeredClasses.add(cls);
        }
    }

    /**
     * A null or empty list returns before the set is created; null entries are skipped.
     */
    public void registerClasses(List<Class> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (registeredClasses == null) {
            registeredClasses = new HashSet<>();
        }
        for (Class cls : list) {
            if (cls != null) {
                registeredClasses.add(cls);
            }
        }
    }

    public Set<Class> getRegisteredClasses() {
        return registeredClasses;
    }

    public CustomJSInitCallback getInitCallback() {
        return initCallback;
    }

    public int getEngineType() {
        return engineType;
    }

    public void init(final Application application, final int engineType) {

        // Stored only for getEngineType; the exception callback below reads the final parameter,
        // not this field.
        this.engineType = engineType;

        Hummer.k(engineType);

        // The builder receives the namespace string, the JS log forwarder and the exception
        // handler defined below.
        Hummer.f(application,
                new HummerConfig
                        .Builder()
                        .t("hummer_namespace_fin_cashier")
                        .s(new JSLogger.Logger() {
                            @Override
                            public void a(int level, String msg) {
                                // Every JS log line is written at info level, whatever level the
                                // engine passes in.
                                PayLogUtils.info(TAG, "hummer-js", msg);
                            }
                        })
                        .o(new ExceptionCallback() {
                            @Override
                            public void a(Exception e) {
                                // Each JS exception is reported three ways: a local log, a
                                // PayTracker event that carries the engine type, and a Raven error
                                // with the full stack trace.
                                PayLogUtils.exception(TAG, TAG, "js exception", e);
                                PayTracker.getInstance()
                                        .createEvent(ERROR_EVENT, "js exception", e.toString())
                                        .setCode(0)
                                        .setException(e)
                                        .addParam("jsEngine", engineType)
                                        .track();
                                RavenSdk.getInstance().trackError("1190", "js exception", CommonUtil.getStackTraceString(e));
                            }
                        })
                        .m());

        // The HTTP client accepts a TLS hostname only when it equals the host of the primary,
        // secondary or extra URL from UPBaseUrlFactory.create(0); if that returns null, every host
        // is refused.
        PayHttpManager.getInstance().init(application,
                new HttpConfig.Builder()
                        .setHostnameVerifier(new HostnameVerifier() {
                            @Override
                            public boolean verify(String hostname, SSLSession session) {
                                // Looked up again on each check, so the accepted hosts follow
                                // whatever the factory returns at that moment.
                                IUPBaseUrl baseUrl = UPBaseUrlFactory.create(0);
                                return baseUrl != null &&
                                        (TextUtils.equals(Uri.parse(baseUrl.getPrimaryUrl()).getHost(), hostname)
                                                || TextUtils.equals(Uri.parse(baseUrl.getSecondaryUrl()).getHost(), hostname)
                                                || TextUtils.equals(Uri.parse(baseUrl.getExtraUrl()).getHost(), hostname));

                            }
                        })
                        .setExtraParams(new HashMap<>())
                        .build());
    }


    /**
     * Returns this for chaining; the callback is only stored here and read back through
     * getInitCallback.
     */
    public HummerBase setInitCallback(CustomJSInitCallback callback) {
        this.initCallback = callback;
        return this;
    }

    /**
     * Private so the holder's instance is the only one.
     */
    private HummerBase() {
    }
}
