/*
 * Keeps a process-wide application context that init sets once, plus a replaceable supplier
 * callback. An AtomicBoolean lets only the first init call take effect, so later calls with other
 * contexts change nothing.
 */
package com.didi.raven.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceUtils {

    public static final String IMEI_PREFIX = "imei_";
    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    private static CustomIdSupplier customIdSupplier;

    private static String customId;

    public static synchronized String getDeviceId() {
        if (!initialized.get()) {
            return "";
        }
        return "";
    }

    /**
     * Same as init(appContext, true).
     */
    public static void init(Context appContext) {
        init(appContext, true);
    }

    public static void init(Context appContext, boolean obtainWifiInfo) {
        if (!initialized.getAndSet(true)) {
            // A null context throws NullPointerException here.
            Context appContext1 = requireNonNullValue(appContext);
            Context applicationContext = appContext1.getApplicationContext();
            DeviceUtils.appContext = applicationContext;
            // getApplicationContext can return null, so the given context itself is kept instead.
            if (applicationContext == null) {
                // fallback
                DeviceUtils.appContext = appContext1;
            }
        }
    }

    private static <T> T requireNonNullValue(T value) {
        return Objects.requireNonNull(value);
    }

    public interface CustomIdSupplier {
        String getCustomId();
    }

    /**
     * Replaces any earlier supplier, and null is accepted. Synchronized like getDeviceId, so both
     * use the class lock.
     */
    public static synchronized void setCustomIdSupplier(CustomIdSupplier customIdSupplier) {
        DeviceUtils.customIdSupplier = customIdSupplier;
    }

}
