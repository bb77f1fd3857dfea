/*
 * Builds the map implementation for a vendor by loading adapter classes reflectively by name.
 * createDelegate picks a class per vendor and instantiates it through instantiateDelegate (Context
 * constructor) or instantiateGoogleTileDelegate (Context and boolean constructor), falling back to
 * EmptyMap when loading or construction fails. Failures are reported to Omega under one event name
 * with vendor, class and package attributes, and both helpers return null instead of throwing.
 */
package com.didi.common.map;

import android.content.Context;

import androidx.annotation.Nullable;

import com.didi.common.map.internal.IMapDelegate;
import com.didi.common.tools.MapApolloTools;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;

public class MapDelegateFactory {
    private static final String TAG = " MapDelegateFactory";

    /**
     * Returns null for a vendor with no case (NUTITEQ), because clazz stays null and the fallback
     * is skipped. A null vendor makes the switch throw NullPointerException, which the catch turns
     * into an EmptyMap with "vendor==null" reported.
     */
    public static IMapDelegate createDelegate(MapVendor vendor, Context context) {
        IMapDelegate iMapDelegate = null;
        Class<?> clazz = null;

        try {
            switch (vendor) {
                // Four vendors share the DDMap adapter; the event is sent before construction, so
                // it fires even if construction then fails.
                case DMAP_ONLY:
                case TENCENT:
                case AMAP:
                case DIDI:
                    clazz = Class.forName("com.didi.common.map.adapter.didiadapter.DDMap");
                    trackEvent("map_d_didimap_tuneup_sw");
                    iMapDelegate = instantiateDelegate(context, clazz, "DDMap");
                    break;

                case GOOGLE: {
                    // When MapApolloTools.shouldShowGoogleTile is true, GOOGLE is served by DDMap
                    // built with its boolean argument set to true instead of DDGoogleMap.
                    final boolean loadGoogleTiles = MapApolloTools.shouldShowGoogleTile(context);
                    String tilesLog = "切google，load google tile is =" + loadGoogleTiles;

                    if (loadGoogleTiles) {
                        clazz = Class.forName("com.didi.common.map.adapter.didiadapter.DDMap");
                        trackEvent("map_d_didimap_tuneup_sw");
                        iMapDelegate = instantiateGoogleTileDelegate(context, clazz, true);
                    } else {
                        clazz = Class
                                .forName("com.didi.common.map.adapter.googlemapadapter.DDGoogleMap");
                        iMapDelegate = instantiateDelegate(context, clazz, "DDGoogleMap");
                        // Google Play 服务不可用时改用空地图
                        if (MapUtils.getGooglePlayServicesStatus(context, MapVendor.GOOGLE) != 0) {
                            clazz = Class.forName("com.didi.common.map.adapter.emptymapadapter.EmptyMap");
                            iMapDelegate = instantiateDelegate(context, clazz, "EmptyMap");
                        }
                    }
                    break;
                }

                default:
                    // 其他供应商返回 null
                    break;
            }
            // Covers a class that loaded but whose constructor failed or produced a
            // non-IMapDelegate.
            if (iMapDelegate == null && clazz != null) {
                clazz = Class.forName("com.didi.common.map.adapter.emptymapadapter.EmptyMap");
                iMapDelegate = instantiateDelegate(context, clazz, "EmptyMap");
            }

        } catch (Exception e) {
            // Reached through ClassNotFoundException from forName or NullPointerException from a
            // null vendor; clazz_name reports the last class attempted, or "clazz==null" if none.
            if (e.getStackTrace() != null) {
                String errorMsg = "" + e;
                for (StackTraceElement ste : e.getStackTrace()) {
                    errorMsg = errorMsg + ste;
                }
                DiDiMapTraceLog.logTagged(TAG, "IMapDelegate create--e.getStackTrace()"
                        + e.getStackTrace() + "--e.getMessage()=" + e.getMessage());
            }

            // Capacity 3 matches the three attributes put below.
            java.util.Map<String, Object> extattrs = new HashMap<>(3);
            extattrs.put("vendor", vendor != null ? vendor.toString() : "vendor==null");
            extattrs.put("clazz_name", clazz != null ? clazz.getName() : "clazz==null");
            extattrs.put("pkgname", context != null && context.getApplicationContext() != null
                    ? context.getApplicationContext().getPackageName() : "context==null");
            trackEventWithParams("didi_map_create_fail_with_exception", extattrs);

            // Only ClassNotFoundException is caught here, so if EmptyMap is missing, iMapDelegate
            // keeps whatever it held before the first exception, usually null.
            try {
                clazz = Class.forName("com.didi.common.map.adapter.emptymapadapter.EmptyMap");
                iMapDelegate = instantiateDelegate(context, clazz, "EmptyMap");
            } catch (ClassNotFoundException ex) {
                String errorMsg = "zl map EmptyMap error" + e;
            }
        }
        return iMapDelegate;
    }

    /**
     * getConstructor finds only a public constructor taking exactly one Context. A missing
     * constructor, a throwing one or a non-IMapDelegate result all give null, with the given
     * vendor label reported as is.
     */
    @Nullable
    private static IMapDelegate instantiateDelegate(Context context, Class<?> clazz, String vendor) {
        try {
            Object object = clazz.getConstructor(Context.class).newInstance(context);
            if (object instanceof IMapDelegate) {
                return (IMapDelegate) object;
            }
        } catch (Exception e) {
            if (e.getStackTrace() != null) {
                String errorMsg = "" + e;
                for (StackTraceElement ste : e.getStackTrace()) {
                    errorMsg = errorMsg + ste;
                }
            }
            java.util.Map<String, Object> extattrs = new HashMap<>(3);
            extattrs.put("vendor", vendor == null ? "vendor==null" : vendor);
            extattrs.put("clazz_name", clazz != null ? clazz.getName() : "clazz==null");
            extattrs.put("pkgname", context != null && context.getApplicationContext() != null
                    ? context.getApplicationContext().getPackageName() : "context==null");
            trackEventWithParams("didi_map_create_fail_with_exception", extattrs);
        }
        return null;
    }

    /**
     * Same contract as instantiateDelegate but needs a public constructor taking Context and
     * primitive boolean (Boolean.TYPE); the report always labels the vendor "GoogleTile->DDMap".
     */
    @Nullable
    private static IMapDelegate instantiateGoogleTileDelegate(Context context, Class<?> clazz,
                                                              boolean loadGoogleTiles) {
        try {
            Object object = clazz.getConstructor(Context.class, Boolean.TYPE)
                    .newInstance(context, loadGoogleTiles);
            if (object instanceof IMapDelegate) {
                return (IMapDelegate) object;
            }
        } catch (Exception e) {
            if (e.getStackTrace() != null) {
                String errorMsg = "" + e;
                for (StackTraceElement ste : e.getStackTrace()) {
                    errorMsg = errorMsg + ste;
                }
            }
            java.util.Map<String, Object> extattrs = new HashMap<>(3);
            extattrs.put("vendor", "GoogleTile->DDMap");
            extattrs.put("clazz_name", clazz != null ? clazz.getName() : "clazz==null");
            extattrs.put("pkgname", context != null && context.getApplicationContext() != null
                    ? context.getApplicationContext().getPackageName() : "context==null");
            trackEventWithParams("didi_map_create_fail_with_exception", extattrs);
        }
        return null;
    }

    private static void trackEvent(String key) {
        Omega.trackEvent(key);
    }

    private static void trackEventWithParams(String key, java.util.Map<String, Object> params) {
        Omega.trackEvent(key, params);
    }
}
