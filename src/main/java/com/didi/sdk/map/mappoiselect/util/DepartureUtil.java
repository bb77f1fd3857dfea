package com.didi.sdk.map.mappoiselect.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.didi.common.map.MapUtils;
import com.didi.map.poiconfirm.util.PoiConfirmCommonUtil;
import com.didi.sdk.log.Logger;
import com.didi.sdk.map.mappoiselect.recommend.entity.RecommendDepartureMarker;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.sdk.poibase.model.RpcPoi;

import java.util.List;

public final class DepartureUtil {
    /**
     * A recommended point within this fraction of the screen width from the pin counts as near.
     */
    private static final float DEFAULT_NEAR_RATE = 0.1f;

    private DepartureUtil() {
    }

    public static void log(String tag, String msg) {
        Logger.printerForTag(tag).d(msg);
    }

    public static float getNearRate() {
        IToggle toggle = Apollo.getToggle("map_departure_near_rate");
        if (!toggle.allow()) {
            return DEFAULT_NEAR_RATE;
        }
        return toggle.getExperiment().getParam("rate", DEFAULT_NEAR_RATE);
    }

    /**
     * Recommended boarding points are shown unless the switch turns them off.
     */
    public static boolean isRecommendEnabled() {
        return !Apollo.getToggle("map_departure_recommend_disabled").allow();
    }

    public static boolean isAbsorbOnStartEnabled() {
        return Apollo.getToggle("map_departure_absorb_on_start").allow();
    }

    public static String getRequesterType(Context context) {
        return PoiConfirmCommonUtil.getRequesterType(context);
    }

    public static String getWifiInfo() {
        return PoiConfirmCommonUtil.getConnectedWifiInfo();
    }

    private static boolean isSamePoi(RpcPoi one, RpcPoi two) {
        if (one == null || two == null || one.base_info == null || two.base_info == null) {
            return false;
        }
        return one.base_info.lat == two.base_info.lat && one.base_info.lng == two.base_info.lng;
    }

    public static boolean containsPoi(List<RpcPoi> pois, RpcPoi poi) {
        if (pois == null) {
            return false;
        }
        for (RpcPoi p : pois) {
            if (isSamePoi(p, poi)) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsMarker(List<RecommendDepartureMarker> markers, RpcPoi poi) {
        if (markers == null) {
            return false;
        }
        for (RecommendDepartureMarker marker : markers) {
            if (marker != null && isSamePoi(marker.getPoi(), poi)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The view drawn at its natural size, or null when that fails.
     */
    public static Bitmap viewToBitmap(View view) {
        try {
            return MapUtils.captureView(view);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static Bitmap getBitmapFromView(View view) {
        return viewToBitmap(view);
    }
}
