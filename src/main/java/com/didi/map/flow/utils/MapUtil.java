/*
 * Map helpers that convert coordinate-system names and codes, vendor prefixes and dp/px units,
 * compute camera padding from the screen size, and keep the camera position between sessions.
 * saveMapView writes the camera center and zoom to SharedPreferences as longs scaled by one
 * million. restoreMapView first applies a padding, then reads those values back through
 * loadLastCenter and loadLastZoom. getMapPadding and getBottomSheetPadding share a screen size
 * cached in two static fields. Tip display counts per icon type live in a separate preferences
 * file and are capped at three.
 */
package com.didi.map.flow.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.location.Location;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.MapView;
import com.didi.common.map.Projection;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;
import com.didi.common.map.util.CollectionUtil;
import com.didi.common.map.util.PolygonUtil;
import com.didi.map.sdk.proto.passenger.IconType;
import com.sdk.poibase.L;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.FenceLatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MapUtil {

    /**
     * 坐标最后保存位置
     */
    private static final String PREF_LAST_CENTER = "MFV_LAST_CENTER_POINT";

    /**
     * 气泡页路况tips展示次数
     */
    private static final String PREF_BUBBLE_TIPS_NUM = "MFV_BUBBLE_PAGE_ROUTE_TIPS_NUM";

    /**
     * Filled from the default display's metrics by whichever padding method runs first. Once both
     * are nonzero they are not read again, so later changes to the display size are not picked up.
     */
    private static int screenHeight = 0;
    private static int screenWidth = 0;


    public static <T> T checkNotNull(@Nullable T ref, String msg) {
        // Returns ref unchanged, or throws NullPointerException carrying msg when ref is null.
        return Objects.requireNonNull(ref, msg);
    }

    public static int toCoordSystemCode(String coordSystem) {
        // Empty or unrecognised names map to 2. For the three known names this mapping is the
        // inverse of coordSystemNameFromCode.
        if (TextUtils.isEmpty(coordSystem)) {
            return 2;
        }
        switch (coordSystem) {
            case "bd09":
                return 1;
            case "wgs84":
                return 3;
            case "gcj02":
            default:
                return 2;
        }
    }

    /**
     * 坐标系 code 转名称
     *
     * @param code 坐标系 code
     * @return string
     */
    public static String coordSystemNameFromCode(int code) {
        // Any code other than 1 or 3 yields "gcj02", so unknown codes read back as code 2.
        switch (code) {
            case 1:
                return "bd09";
            case 2:
                return "gcj02";
            case 3:
                return "wgs84";
            default:
                return "gcj02";
        }
    }

    public static String getCoordSystem(MapVendor vendor) {
        // Only the Google vendor uses "wgs84"; every other vendor gets "gcj02".
        return vendor == MapVendor.GOOGLE ? "wgs84" : "gcj02";
    }

    /**
     * 获取地图kind
     *
     * @param mapVendor
     */
    public static String getVendorPrefix(MapVendor mapVendor) {
        String vendorPrefix = "";
        // Vendors outside the four listed cases return an empty string.
        switch (mapVendor) {
            case DIDI:
                vendorPrefix = "dmap";
                break;
            case AMAP:
                vendorPrefix = "amap";
                break;
            case TENCENT:
                vendorPrefix = "tmap";
                break;
            case GOOGLE:
                vendorPrefix = "gmap";
                break;
            default:
                break;

        }
        return vendorPrefix;
    }

    /**
     * dp 转 px
     *
     * @param dipValue
     * @return
     */
    public static int dpToPx(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 10.2 dp at density 3 gives 30.6 + 0.5 = 31.1, which becomes 31.
        return (int) (dipValue * scale + 0.5F);
    }

    /**
     * px 转 dp
     *
     * @param context
     * @param pxValue
     * @return
     */
    public static int pxToDp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Truncates rather than rounds. For example, 31 px at density 3 gives 10.33, which becomes
        // 10.
        return (int) (pxValue / scale);
    }

    /**
     * 获取需要的padding
     * 1.按照屏幕 各12%的比例
     * 2.如果 < 30 default=30
     *
     * @return
     */
    public static Padding getMapPadding(Context context, Padding superPadding) {
        if (context == null) {
            // Without a context the screen cannot be measured, so a fixed 50 on every side is
            // returned.
            return new Padding(50, 50, 50, 50);
        }
        if (superPadding == null) {
            superPadding = new Padding(0, 0, 0, 0);
        }
        if (0 == screenHeight || 0 == screenWidth) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            screenHeight = dm.heightPixels;
            screenWidth = dm.widthPixels;
        }
        // These locals shadow the static fields. They hold the screen area left after subtracting
        // superPadding; the returned padding does not include superPadding itself.
        int screenWidth = MapUtil.screenWidth - superPadding.left - superPadding.right;
        int screenHeight = MapUtil.screenHeight - superPadding.top - superPadding.bottom;
        Padding padding = new Padding();
        // Uses 12% of the usable width, with a floor of 30 px, mirrored to the right. For example,
        // 1080 px gives 129.6, which becomes 129; 200 px gives 24, which is raised to 30.
        if ((padding.left = (int) (screenWidth * 0.12)) < 30) {
            padding.left = 30;
        }
        padding.right = padding.left;
        if ((padding.top = (int) (screenHeight * 0.12)) < 30) {
            padding.top = 30;
        }
        padding.bottom = padding.top;
        return padding;
    }

    private static LatLng loadLastCenter(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREF_LAST_CENTER, Context.MODE_PRIVATE);
        // Values are stored as degrees times one million. Missing keys read as 0, which
        // restoreMapView treats as having no saved center.
        long latitude = preferences.getLong("latitude", 0);
        long longitude = preferences.getLong("longitude", 0);
        return new LatLng((double) latitude / 1000000, (double) longitude / 1000000);
    }

    private static double loadLastZoom(Context context) {
        if (context == null) {
            return -1;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREF_LAST_CENTER, Context.MODE_PRIVATE);
        long zoom = preferences.getLong("zoom", -1);
        // Divides by one million to undo the scaling saveMapView applies to the zoom.
        return (double) zoom / 1000000;
    }

    /**
     * 点偏移
     *
     * @param map     map
     * @param latLng  起点
     * @param offsetX 横向偏移量(px)
     * @param offsetY 纵向偏移量(px)
     */
    public static LatLng offsetLatLng(Map map, LatLng latLng, float offsetX, float offsetY) {
        // map must be non-null, because getProjection is called before any check.
        Projection projection = map.getProjection();
        if (projection == null || latLng == null) {
            return latLng;
        }
        PointF pointF = null;
        try {
            // Converts to screen pixels, shifts there, and converts back, so the offset is in
            // pixels at the current camera. A projection failure or null point returns the input
            // unchanged.
            pointF = projection.toScreenLocation(latLng);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pointF == null) {
            return latLng;
        }
        pointF.offset(offsetX, offsetY);
        return projection.fromScreenLocation(pointF);
    }


    /**
     * 两个经纬度点之间的距离
     *
     * @param from from
     * @param to   to
     * @return 两点之间的距离(米)
     */
    public static double distanceMeters(LatLng from, LatLng to) {
        double distance;
        float[] res = new float[1];
        // Location.distanceBetween writes the result into res[0] as a float in meters. Both points
        // must be non-null.
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, res);
        distance = res[0];
        return distance;
    }

    /**
     * 底部留出屏幕高度22%的padding
     *
     * @param context context
     * @return 需要的 padding
     */
    public static Padding getBottomSheetPadding(Context context) {
        if (context == null) {
            return new Padding(0, 0, 0, 200);
        }
        if (0 == screenHeight || 0 == screenWidth) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            screenHeight = dm.heightPixels;
            screenWidth = dm.widthPixels;
        }
        // Reserves 22% of the cached screen height at the bottom. For example, 2340 px gives
        // 514.8, which becomes 514. A null context gets a fixed 200.
        return new Padding(0, 0, 0, (int) (screenHeight * 0.22));
    }

    /**
     * 获取APP版本号
     */
    public static String getAppVersionName(Context context) {
        // The string "null" is returned when the package lookup fails.
        String ver = "null";
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageinfo = pm.getPackageInfo(context.getPackageName(), 0);
            ver = packageinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ver;
    }

    /**
     * View 转 Bitmap
     */
    public static Bitmap viewToBitmap(View view) {
        try {
            // A MeasureSpec of 0 with mode 0 is UNSPECIFIED, so the view takes its own preferred
            // size. It is then laid out at that size so the drawing cache has content. Any
            // exception yields null.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.buildDrawingCache();
            return view.getDrawingCache();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean checkAndIncrementTipCount(Context context, IconType iconType, boolean increment) {
        if (context == null || iconType == null) {
            return false;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREF_BUBBLE_TIPS_NUM, Context.MODE_PRIVATE);
        String key = "";
        // Only Jam, Close and Restrict have counter keys; any other icon type leaves key empty and
        // returns false.
        switch (iconType) {
            case Jam:
                key = "route_tips_num_jam";
                break;
            case Close:
                key = "route_tips_num_close";
                break;
            case Restrict:
                key = "route_tips_num_restrict";
                break;
        }
        if (TextUtils.isEmpty(key))
            return false;
        int number = preferences.getInt(key, 0);
        // Returns true while fewer than three showings are recorded, and increments only when
        // asked. For example, a stored 2 returns true and writes 3, so the next call returns
        // false. Passing increment false only checks.
        if (number < 3) {
            if (increment) {
                preferences.edit().putInt(key, number + 1).apply();
            }
            return true;
        }
        return false;
    }

    public static double maxOf(double ...v) {
        // v must contain at least one value, otherwise v[0] throws ArrayIndexOutOfBoundsException.
        double maxV = v[0];
        for(double iv : v) {
            if (iv > maxV)
                maxV = iv;
        }
        return maxV;
    }

    public static double minOf(double ...v) {
        // Same precondition as maxOf: at least one argument is required.
        double minV = v[0];
        for (double iv : v) {
            if (iv < minV)
                minV = iv;
        }
        return minV;
    }

    public static boolean isInsideFence(FenceInfo fenceInfo, LatLng point, Map map) {
        // Any null argument or an empty polygon counts as outside.
        if (fenceInfo == null || point == null || map == null
                || CollectionUtil.isEmpty(fenceInfo.polygon)
                || map == null) {
            return false;
        }
        // Fence vertices are copied into LatLng objects because PolygonUtil works on LatLng lists.
        List<LatLng> polygons = new ArrayList<>(fenceInfo.polygon.size());
        for (FenceLatLng latLng : fenceInfo.polygon) {
            polygons.add(new LatLng(latLng.lat, latLng.lng));
        }
        return PolygonUtil.isPointInPolygon(map, polygons, point);
    }

    /**
     * 获取一个像素缩放到地图缩放级别时, 地图的长度(单位m)
     *
     * @param map map
     * @param zoomLevel
     * @return m
     */
    public static double getMetersPerPixel(Map map, double zoomLevel) {
        // Returns 0 when the map has no projection yet.
        return map.getProjection() != null ? map.getProjection().metersPerPixel(zoomLevel) : 0;
    }

    /**
     * 恢复map View 状态, center, zoom, padding
     *
     * @param context
     * @param map
     */
    public static void restoreMapView(Context context, Map map, Padding padding) {
        //padding
        if (padding != null) {
            L.info("MapUtil", "set map padding: left:%s top:%s right:%s bottom:%s",
                    padding.left, padding.top, padding.right, padding.bottom);
            // The padding is applied before the camera moves, so the restored center is placed
            // within the padded area.
            map.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        }
        // center, zoom
        LatLng center = loadLastCenter(context);
        // fallback
        if (center == null || Double.compare(center.latitude, 0) == 0
                || Double.compare(center.longitude, 0) == 0) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(35.84367, 104.657185), 4.5f));
            return;
        }
        double zoom = loadLastZoom(context);
        L.info("MapUtil", "restore map center:%s  zoom:%s", center.toString(), zoom);
        // A zoom equal to -1 keeps the current zoom and only recenters the map.
        if (Double.compare(zoom, -1) != 0) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(center, (float) zoom));
        } else {
            map.moveCamera(CameraUpdateFactory.newLatLng(center));
        }
    }

    /**
     * 保存MapView状态, center, zoom
     *
     */
    public static void saveMapView(MapView mapView) {
        try {
            CameraPosition cameraPosition = mapView.getMap().getCameraPosition();
            // Nothing is written when the camera has no target, so the previously saved values
            // remain.
            if (cameraPosition == null || cameraPosition.target == null) {
                return;
            }
            SharedPreferences sp = mapView.getContext().getSharedPreferences(PREF_LAST_CENTER, Context.MODE_PRIVATE);
            // Multiplying by one million and truncating to long keeps six decimal places.
            // loadLastCenter and loadLastZoom divide by the same factor.
            long lat = (long) (cameraPosition.target.latitude * 1000000);
            long lon = (long) (cameraPosition.target.longitude * 1000000);
            sp.edit()
                    .putLong("latitude", lat)
                    .putLong("longitude", lon)
                    .putLong("zoom", (long) (cameraPosition.zoom * 1000000))
                    .apply();
            L.info("MapUtil", "map save:%s zoom:%s",
                    cameraPosition.target, cameraPosition.zoom);
        } catch (Exception e) {
            // Any failure, such as a map that is not ready, is logged instead of thrown.
            L.warnWithThrowable("MapUtil", e);
        }
    }
}
