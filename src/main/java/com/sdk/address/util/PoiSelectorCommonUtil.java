package com.sdk.address.util;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.didi.common.map.MapVendor;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

/**
 * Helpers of the picker pages: coordinate types, map zoom, the keyboard, click debouncing and
 * the picker's switches (toggle "poi_selector_android").
 */
public class PoiSelectorCommonUtil {
    private static final String TOGGLE = "poi_selector_android";
    private static final long CLICK_INTERVAL_MS = 500;
    private static long lastClickTime;

    public static String convertCoordinateType(int locationType) {
        return locationType == DIDILocation.COORDINATE_TYPE_WGS84 ? "wgs84" : "gcj02";
    }

    /** Google maps draw in WGS-84; the others in GCJ-02. */
    public static String getCoordinateType(MapVendor vendor) {
        return vendor == MapVendor.GOOGLE ? "wgs84" : "gcj02";
    }

    public static Float getDefaultZoomLevel() {
        return 18f;
    }

    public static float getMapZoom() {
        return 18f;
    }

    public static void hideInputMethod(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** False for a second click within half a second of the last accepted one. */
    public static synchronized boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < CLICK_INTERVAL_MS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    private static IExperiment experiment() {
        IToggle toggle = Apollo.n(TOGGLE);
        return toggle != null && toggle.a() ? toggle.b() : null;
    }

    /** The switch key of the picker's toggle; the caller's default when the toggle is off. */
    public static boolean isSwitchOpen(String key, boolean defaultValue) {
        IExperiment experiment = experiment();
        if (experiment == null) {
            return defaultValue;
        }
        return experiment.getParam(key, defaultValue ? 1 : 0).intValue() == 1;
    }

    public static boolean isPreferencesEnabled() {
        return isSwitchOpen("preferences_switch", true);
    }

    /** Whether the city list is left to load with the city page instead of in advance. */
    public static boolean isCityPreloadOff() {
        return isSwitchOpen("city_preload_off", false);
    }
}
