package com.didi.navi.outer.wrapper;

import java.lang.ref.WeakReference;

import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.NavigationLogger;

import android.content.Context;

import didihttpdns.toolbox.AppUtils;
import android.provider.Settings;

import com.didi.navi.outer.navigation.NavigationExtendInfo;

/**
 * Process-wide navigation settings shared by NavCreater, NavigationGlobal and the managers.
 */
public class NavigationWrapperUtil {
    /**
     * The NavCreater factory type in use; NavCreater falls back to a registered one on a miss.
     */
    public static int navType = 1;
    public static boolean wrapperReady;
    public static NavigationExtendInfo extendInfo;
    public static int navVersion;
    public static int dynamicTime;
    public static boolean sctx;
    public static volatile boolean arrivedDestination;
    /** -1 stops the dynamic route updates on the next route change. */
    public static int dynamicRouteFlag;

    /** The host app's version name, reported with the navigation logs. */
    public static String getNavBuild(Context context) {
        return AppUtils.getAppVersion(context);
    }

    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
    public static volatile NavigationLogger logger;

    public static void setLogger(NavigationLogger navigationLogger) {
        logger = navigationLogger;
    }

    public static void setNavigationLogger(NavigationLogger navigationLogger) {
        logger = navigationLogger;
    }

    /**
     * A GeoPoint from degrees; null when either is missing.
     */
    public static GeoPoint createPoint(Float lat, Float lng) {
        if (lat == null || lng == null) {
            return null;
        }
        return new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round(lng * 1E6));
    }

    public static LatLng toLatLng(GeoPoint point) {
        return point == null ? null : new LatLng(point.getLatitudeE6() / 1E6, point.getLongitudeE6() / 1E6);
    }

    /** The app's logger, held weakly; navLogger hands lines on to it while it lives. */
    protected static WeakReference<NavigationLogger> loggerRef;

    protected static final NavigationLogger navLogger = new NavigationLogger() {
        @Override
        public void onLog(int level, String message) {
            NavigationLogger target = loggerRef == null ? null : loggerRef.get();
            if (target != null) {
                target.onLog(level, message);
            }
        }
    };
}
