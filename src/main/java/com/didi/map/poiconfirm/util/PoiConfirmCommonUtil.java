/*
 * Gathers map and address helpers for the poi confirm flow. formatAddress wraps address text into
 * at most two lines. calcFitZoom fits the camera around the recommendation and target markers,
 * taking its padding from getMapPadding. buildDropOffParam assembles a drop-off request from the
 * config, the location, the target point and the shared PoiConfirmLocationStore. The remaining
 * helpers are stateless: poi position and name matching, distance on a sphere, a locale check and
 * a type-to-size table.
 */
package com.didi.map.poiconfirm.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.didi.common.map.Map;
import com.didi.common.map.MapUtils;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LatLngBounds;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.Padding;
import com.didi.common.tools.MapApolloTools;
import com.didi.map.poiconfirm.PoiConfirmLocationStore;
import com.didi.map.poiconfirm.PoiConfirmSelectorConfig;
import com.didi.map.poiconfirm.model.Location;
import com.didi.map.poiconfirm.model.PoiConfirmLatLngInfo;
import com.didi.map.poiconfirm.pinmarker.PinMarker;
import com.didi.map.poiconfirm.recommend.PoiConfirmTargetMarkerController;
import com.didi.map.poiconfirm.recommend.RecommendMarkerController;
import com.didi.map.poiconfirm.recommend.entity.RecommendMarker;
import com.didi.map.poiconfirm.widget.PoiConfirmMarkerView;
import com.didi.sdk.map.language.LocaleCodeHolder;
import com.didi.sdk.util.TextUtil;
import com.didi.sdk.util.UiThreadHandler;
import com.didi.sdk.util.collection.CollectionUtil;
import com.didichuxing.bigdata.dp.locsdk.DIDILocBusinessHelper;
import com.didichuxing.bigdata.dp.locsdk.LocDataDef;
import com.sdk.poibase.PoiBaseLog;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.dropoff.DropOffPointParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PoiConfirmCommonUtil {
    private static final String TAG = "PoiConfirmCommonUtil";
    /**
     * Zoom used by moveCamera when it jumps without animation and no positive zoom is given.
     */
    private static final int DEFAULT_ZOOM = 18;

    /**
     * Pairs read by getSizeForType; TYPE_4 and TYPE_5 share size 95.
     */
    public static final int TYPE_1 = 1;
    private static final int SIZE_1 = 85;
    public static final int TYPE_2 = 2;
    private static final int SIZE_2 = 90;
    public static final int TYPE_3 = 3;
    private static final int SIZE_3 = 100;
    public static final int TYPE_4 = 4;
    private static final int SIZE_4 = 95;
    public static final int TYPE_5 = 5;
    private static final int SIZE_5 = 95;
    public static final int TYPE_6 = 6;
    private static final int SIZE_6 = 75;
    public static final int TYPE_9 = 9;
    private static final int SIZE_9 = 73;
    public static final int TYPE_10 = 10;
    private static final int SIZE_10 = 74;
    public static final int TYPE_7 = 7;
    private static final int SIZE_7 = 70;
    public static final int TYPE_8 = 8;
    private static final int SIZE_8 = 65;
    private static final int LARGE_SIZE = 120;
    private static final int SMALL_SIZE = 30;

    /**
     * Degrees-to-radians factor, about π/180, used by calcDistance.
     */
    private static double DEG_TO_RAD = 0.01745329252;
    /**
     * Sphere radius for calcDistance, whose result comes out in the same unit.
     */
    private static double EARTH_RADIUS = 6370693.5;
    /**
     * Line width in characters for splitAddressLines.
     */
    private static final int ADDRESS_SPLIT_LENGTH = 9;

    /**
     * lines is an out-parameter with at least one slot. lines[0] becomes 0 when TextUtil reports
     * the address empty, and 1 or 2 for addresses over nine characters. It is left unchanged for
     * addresses of one to nine characters.
     */
    public static String formatAddress(String address, int[] lines) {
        if (TextUtil.isEmpty(address)) {
            lines[0] = 0;
            return address;
        }
        return splitAddressLines(address, lines);
    }


    /**
     * After delayTime on the UI thread, plays the reticle's animation. When that finishes and the
     * camera target is within isSameLocation's tolerance of the selected marker's poi, the marker
     * plays its drop-off animation if it has a map marker. Nothing runs when reticleMarker is
     * null, and selectedRecommendMarker is dereferenced once the map has a camera position.
     */
    public static void runAfterMarkerAnimation(final Map map,
                                               final PinMarker reticleMarker,
                                               final RecommendMarker selectedRecommendMarker,
                                               long delayTime) {
        UiThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (reticleMarker != null) {
                    reticleMarker.animateWithListener(new PoiConfirmMarkerView.AnimationFinishListener() {
                        @Override
                        public void onFinish() {
                            if (map == null || map.getCameraPosition() == null) {
                                return;
                            }
                            LatLng latLng = new LatLng(selectedRecommendMarker.getPoi().base_info.lat, selectedRecommendMarker.getPoi().base_info.lng);
                            LatLng center = map.getCameraPosition().target;
                            if (center != null && isSameLocation(latLng, center)) {
                                if (selectedRecommendMarker.hasMarker()) {
                                    selectedRecommendMarker.playDropOffAnimation();
                                }
                            }
                        }
                    });
                }
            }
        }, delayTime);
    }

    /**
     * Null maps to null; altitude is carried over along with latitude and longitude.
     */
    public static com.didi.common.map.model.LatLng toLatLng(Location location) {
        if (location == null) {
            return null;
        }
        com.didi.common.map.model.LatLng noEncryptGPS = new com.didi.common.map.model.LatLng(location.latitude,
                location.longitude, location.altitude);
        return noEncryptGPS;
    }

    /**
     * Stops any running camera animation first. Without animation, a positive zoom only re-centers
     * at the current zoom, while zero or less jumps at DEFAULT_ZOOM 18. With animation, a positive
     * zoom is used as given and anything else animates to 15, with duration 100.
     */
    public static void moveCamera(Map map, com.didi.common.map.model.LatLng latLng, boolean animate, float zoom) {
        if (latLng == null || map == null) {
            return;
        }
        map.stopAnimation();
        if (!animate) {
            if (zoom > 0.0f) {
                map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            } else {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, (float) DEFAULT_ZOOM));
            }
            return;
        }
        // Read before animating, only for the log line.
        com.didi.common.map.model.LatLng target = map.getCameraPosition().target;
        if (zoom > 0.0f) {
            map.animateCameraWithDuration(CameraUpdateFactory.newLatLngZoom(latLng, zoom), 100, null);
        } else {
            map.animateCameraWithDuration(CameraUpdateFactory.newLatLngZoom(latLng, 15f), 100, null);
        }
        PoiBaseLog.info(TAG, "map center before moveCamera--target：" + target + "--- latLng：" + latLng);
    }

    /**
     * Splits after 7 characters for 10 to 12 characters and after 9 otherwise, keeps brackets with
     * their content, and cuts a long second line with "...". Example: "ABCDEFGHIJK" (11) gives
     * "ABCDEFG\nHIJK" and splitHint[0] = 2. A plain 20-character address keeps 9 characters, then
     * the first 9 of its 11-character rest plus "...".
     */
    private static String splitAddressLines(String address, int[] splitHint) {
        if (TextUtil.isEmpty(address)) {
            return "";
        }
        int addressLength = address.length();
        if (addressLength <= 9) {
            return address;
        }
        List<String> split = new ArrayList<String>();
        int capacity;
        if (10 <= addressLength && addressLength <= 12) {
            capacity = ADDRESS_SPLIT_LENGTH - 2;
        } else {
            capacity = ADDRESS_SPLIT_LENGTH;
        }
        split.add(address.substring(0, capacity));
        split.add(address.substring(capacity));

        String headText = split.get(0);
        StringBuilder ret = new StringBuilder();
        String tailText = headText.substring(0, headText.length() - 1);
        char lastChar = headText.charAt(headText.length() - 1);
        String elementOfSplits = split.get(1);
        if ('(' == lastChar) {
            headText = tailText;
            elementOfSplits = "(" + elementOfSplits;
        } else if (')' == elementOfSplits.charAt(0)) {
            headText = headText + ")";
            if (elementOfSplits.length() > 1) {
                elementOfSplits = elementOfSplits.substring(1);
            } else {
                elementOfSplits = "";
            }
        }
        ret.append(headText);

        int elementLen = elementOfSplits.length();
        if (elementLen > 0) {
            ret.append("\n");
            if (elementLen >= ADDRESS_SPLIT_LENGTH) {
                boolean specialCase = false;
                // Arises when an 18-character address has '(' as its 9th character: the bracket
                // moves down, the rest grows from 9 to 10, and it is kept whole when it also holds
                // ')'.
                if (addressLength == 18 && elementLen == ADDRESS_SPLIT_LENGTH + 1
                        && elementOfSplits.startsWith("(") && elementOfSplits.contains(")")) {
                    specialCase = true;
                }
                if (specialCase) {
                    ret.append(elementOfSplits);
                } else if (addressLength == 19 && elementLen == ADDRESS_SPLIT_LENGTH) {
                    ret.append(elementOfSplits.substring(0, ADDRESS_SPLIT_LENGTH - 1));
                    ret.append("...");
                } else {
                    ret.append(elementOfSplits.substring(0, ADDRESS_SPLIT_LENGTH));
                    ret.append("...");
                }
            } else {
                ret.append(elementOfSplits);
            }
            splitHint[0] = 2;
        } else {
            splitHint[0] = 1;
        }
        return ret.toString();
    }

    /**
     * Replaces the view's layout params with WRAP_CONTENT, measures it with no size limits, lays
     * it out at that natural size and returns its drawing cache. The bitmap is the view's own
     * cache, and the original layout params are not restored.
     */
    public static Bitmap captureViewBitmap(View view) {
        if (view == null) {
            return null;
        }
        view.setDrawingCacheEnabled(true);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Rounds to the nearest pixel: 25 dp at density 2.75 gives 68.75 + 0.5 = 69.25, cast down to
     * 69.
     */
    public static int dpToPx(Context context, float dps) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dps * density + 0.5f);
    }

    /**
     * 计算能容纳所有推荐点和目标点的缩放级别
     */
    public static float calcFitZoom(com.didi.common.map.model.LatLng fromCenter, RecommendMarkerController controller, PoiConfirmTargetMarkerController poiMarkerController, Map map, Padding padding) {
        // Builds bounds from every recommendation that has a map marker plus the target poi
        // marker, stretches them to include fromCenter, asks the map for the zoom that fits them
        // inside the padding, then adds ZOOM_OFFSET. With a null controller or no markers the
        // result is -1 + 0.12 = -0.88. poiMarkerController must be non-null whenever controller
        // is.
        float fitZoom = -1;
        if (controller != null) {
            List<RecommendMarker> markers = controller.getMarkers();
            List<Marker> markerList = new ArrayList<>();
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            if (!CollectionUtil.isEmpty(markers)) {
                for (RecommendMarker marker : markers) {
                    com.didi.common.map.model.Marker mMarker = marker.getMarker();
                    if (mMarker != null) {
                        builder.include(mMarker.getPosition());
                        markerList.add(mMarker);
                    }
                }
            }
            if (poiMarkerController.getPoiMarker() != null) {
                markerList.add(poiMarkerController.getPoiMarker());
                builder.include(poiMarkerController.getPoiMarker().getPosition());
            }

            if (!CollectionUtil.isEmpty(markerList)) {
                if (padding == null) {
                    // Null padding falls back to getMapPadding for the controller's config type.
                    padding = getMapPadding(controller.getContext(), map, controller.getConfig().type);
                }
                LatLngBounds bounds = MapUtils.extendBounds(builder.build(), fromCenter);
                // The two corners passed are the north-west and south-east ones, the other
                // diagonal of the same box.
                LatLng swLatLngNew = new LatLng(bounds.northeast.latitude, bounds.southwest.longitude);
                LatLng neLatlngNew = new LatLng(bounds.southwest.latitude, bounds.northeast.longitude);
                fitZoom = map.calculateZoomForSpan(padding.left, padding.right, padding.top, padding.bottom, swLatLngNew, neLatlngNew);
            }
        }
        return fitZoom + PoiConfirmSelectConstant.ZOOM_OFFSET;
    }

    /**
     * Returns the JSON of the first connected wifi entry, or an empty string when none is
     * connected.
     */
    public static String getConnectedWifiInfo() {
        String connectedWifi = "";
        DIDILocBusinessHelper businessHelper = DIDILocBusinessHelper.getInstance();
        for (LocDataDef.LocWifiInfo wifiInfo : businessHelper.getWifiInfos()) {
            if (wifiInfo != null && wifiInfo.connect) {
                connectedWifi = wifiInfoToJson(wifiInfo);
                break;
            }
        }
        return connectedWifi;
    }

    /**
     * Without a context, fixed raw pixel values are used. A Google map without Google tiles gets 5
     * dp on two sides, zero on one and 112 dp on another. Type 1 gets the dp constants from
     * PoiConfirmSelectConstant, and anything else gets a default Padding. map is dereferenced
     * whenever context is non-null.
     */
    public static Padding getMapPadding(Context context, Map map, int type) {
        if (context == null) {
            return new Padding(50, 150, 50, 500);
        }
        Padding padding = new Padding();
        if (map.getMapVendor() == MapVendor.GOOGLE && !MapApolloTools.shouldShowGoogleTile(context)) {
            padding = new Padding(dpToPx(context, 5f), 0,
                    dpToPx(context, 5f),
                    dpToPx(context, 112f));
        } else if (type == 1) {
            padding = new Padding(dpToPx(context, PoiConfirmSelectConstant.PADDING_LEFT),
                    dpToPx(context, PoiConfirmSelectConstant.PADDING_TOP),
                    dpToPx(context, PoiConfirmSelectConstant.PADDING_RIGHT),
                    dpToPx(context, PoiConfirmSelectConstant.PADDING_BOTTOM));
        }
        return padding;
    }

    /**
     * 计算两点间距离
     */
    public static double calcDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        // Spherical law of cosines, with each longitude passed before its latitude: the angle
        // between the points times EARTH_RADIUS. Identical points give a cosine of 1 and a
        // distance of 0.
        latitude1 = DEG_TO_RAD * latitude1;
        longitude1 = DEG_TO_RAD * longitude1;
        latitude2 = DEG_TO_RAD * latitude2;
        longitude2 = DEG_TO_RAD * longitude2;
        double cosValue = Math.sin(latitude1) * Math.sin(latitude2) + Math.cos(latitude1)
                * Math.cos(latitude2) * Math.cos(longitude1 - longitude2);
        // Rounding can push the cosine just past ±1, where Math.acos returns NaN; clamping keeps
        // the result a number.
        if (cosValue > 1.0D) {
            cosValue = 1.0D;
        } else if (cosValue < -1.0D) {
            cosValue = -1.0D;
        }
        cosValue = Math.acos(cosValue);
        return EARTH_RADIUS * cosValue;
    }

    /**
     * A JSONException is swallowed, so keys put before it stay and the later ones are missing.
     */
    private static String wifiInfoToJson(LocDataDef.LocWifiInfo wifiInfo) {
        JSONObject audioBody = new JSONObject();
        try {
            audioBody.put("bssid", wifiInfo.bssid);
            audioBody.put("ssid", wifiInfo.ssid);
            audioBody.put("level", wifiInfo.level);
            audioBody.put("time_diff", wifiInfo.time_diff);
        } catch (JSONException e) {
            // Ignore
        }
        return audioBody.toString();
    }

    /**
     * config, info and info.latLng must be non-null, since their fields are read before any null
     * check. Current address, accuracy and provider come from location when given. The initial and
     * previously chosen pois come from the shared PoiConfirmLocationStore. Token, phone and
     * passenger id are set only when non-empty.
     */
    public static DropOffPointParam buildDropOffParam(PoiConfirmSelectorConfig config, PoiConfirmLatLngInfo info, Location location, String requestSourceType) {
        DropOffPointParam dropOffPointParam = new DropOffPointParam();
        dropOffPointParam.productid = config.sourceType;
        dropOffPointParam.accKey = config.title;

        if (location != null) {
            RpcPoiBaseInfo currentAddresspoiBaseInfo = new RpcPoiBaseInfo();
            currentAddresspoiBaseInfo.lat = location.latitude;
            currentAddresspoiBaseInfo.lng = location.longitude;
            dropOffPointParam.currentAddress = currentAddresspoiBaseInfo;
            dropOffPointParam.userLocAccuracy = location.accuracy;
            dropOffPointParam.userLocProvider = location.provider;
        }
        dropOffPointParam.mapType = config.mapVendor.toString();
        dropOffPointParam.requestSourceType = requestSourceType;
        RpcPoiBaseInfo searchTargetRpcPoiBaseInfo = new RpcPoiBaseInfo();
        searchTargetRpcPoiBaseInfo.lat = info.latLng.latitude;
        searchTargetRpcPoiBaseInfo.lng = info.latLng.longitude;
        dropOffPointParam.searchTargetAddress = searchTargetRpcPoiBaseInfo;
        // An empty coordinate name is written back into the caller's info as "wgs84" on a Google
        // map and "gcj02" otherwise, so later calls with the same info keep it; with no map it
        // stays empty.
        if (TextUtils.isEmpty(info.name)) {
            if (config != null && config.map != null) {
                if (config.map.getMapVendor() == MapVendor.GOOGLE) {
                    info.name = "wgs84";
                } else {
                    info.name = "gcj02";
                }
            }
        }
        dropOffPointParam.coordinateType = info.name;

        if (config != null && config.userInfoCallback != null) {
            if (!TextUtils.isEmpty(config.userInfoCallback.getToken())) {
                dropOffPointParam.token = config.userInfoCallback.getToken();
            }

            String phone = config.userInfoCallback.getPhone();
            if (!TextUtils.isEmpty(phone)) {
                dropOffPointParam.phoneNum = phone;
            }

            String passengerId = config.userInfoCallback.getUid();
            if (!TextUtils.isEmpty(passengerId)) {
                dropOffPointParam.passengerId = passengerId;
            }
        }

        dropOffPointParam.localTime = System.currentTimeMillis();
        if (PoiConfirmLocationStore.getInstance().getSelectedPoi() != null) {
            dropOffPointParam.dropOffInitialPoiInfor = PoiConfirmLocationStore.getInstance().getSelectedPoi().base_info;
        }

        if (PoiConfirmLocationStore.getInstance().getPreviousAddress() != null) {
            dropOffPointParam.preChoosePoiInfor = PoiConfirmLocationStore.getInstance().getPreviousAddress().getPoi().base_info;
        }

        if(config.context != null){
            dropOffPointParam.requesterType = getRequesterType(config.context);
        }
        dropOffPointParam.fromSrcTag = config.subtitle;
        return dropOffPointParam;
    }

    /**
     * Two specific package names map to "3" and "2"; any other package gives "1".
     */
    public static String getRequesterType(Context context){
        String requesterType = "1";
        switch (context.getPackageName()){
            case "com.didi.es.psngr":
                requesterType = "3";
                break;
            case "com.sdu.didi.gsui":
                requesterType = "2";
                break;
        }
        return requesterType;
    }

    /**
     * "window" is the window service name; the height comes from the default display.
     */
    public static int getScreenHeight(Context context) {
        return ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getHeight();
    }

    @SuppressWarnings("deprecation")
    public static int getScreenWidth(Context context) {
        return ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getWidth();
    }

    /**
     * Exact double equality on both coordinates; either argument null gives false.
     */
    public static boolean isSameLatLng(com.didi.common.map.model.LatLng latLng1, com.didi.common.map.model.LatLng latLng2) {
        return latLng1 != null && latLng2 != null && latLng1.latitude == latLng2.latitude && latLng1.longitude == latLng2.longitude;
    }

    /**
     * 是否含有该Poi
     */
    public static boolean containsPoi(List<RpcPoi> pois, RpcPoi poi) {
        // Matches on exact position only; display names are ignored. An empty list or a null poi
        // gives false.
        if (!CollectionUtil.isEmpty(pois) && poi != null) {
            for (RpcPoi rpcPoi : pois) {
                if (isSamePosition(rpcPoi, poi)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否含有相同的Poi
     */
    public static boolean containsSamePoi(List<RpcPoi> pois, RpcPoi poi) {
        // Needs both the same exact position and equal, non-empty display names.
        if (!CollectionUtil.isEmpty(pois) && poi != null) {
            for (RpcPoi rpcPoi : pois) {
                if (isSamePosition(rpcPoi, poi)) {
                    if(hasSameDisplayName(rpcPoi, poi)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 是否含有该Poi
     */
    public static boolean containsMarkerPoi(List<RecommendMarker> markers, RpcPoi poi) {
        // Null entries in markers are skipped.
        if (!CollectionUtil.isEmpty(markers) && poi != null) {
            for (RecommendMarker marker : markers) {
                if (marker != null) {
                    if (isSamePosition(marker.getPoi(), poi)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 是否是同一个Poi
     */
    public static boolean isSamePosition(RpcPoi poi1, RpcPoi poi2) {
        // Exact double equality on base_info coordinates; both pois' base_info must be non-null.
        return poi1 != null && poi2 != null && poi1.base_info.lat == poi2.base_info.lat && poi1.base_info.lng == poi2.base_info.lng;
    }

    private static boolean hasSameDisplayName(RpcPoi poi1, RpcPoi poi2) {
        return poi1 != null && poi1.base_info != null && poi2 != null && poi2.base_info != null && !TextUtils.isEmpty(poi1.base_info.displayname) && !TextUtils.isEmpty(poi2.base_info.displayname) && poi1.base_info.displayname.equals(poi2.base_info.displayname);
    }

    //是否匹配国际化判断开关
    public static boolean isLocaleMatched() {

        // Compares the current locale code with the reverse-geocode id kept in
        // PoiConfirmLocationStore; the locale code must be non-null.
        String localeCode = LocaleCodeHolder.getInstance().getLocaleCode();
        String regeocodeLocaleCode = PoiConfirmLocationStore.getInstance().getReverseInfoId();
        if (localeCode.equals(regeocodeLocaleCode)) {
            return true;
        }
        return false;
    }

    /**
     * Each coordinate may differ by at most 0.00001: 39.900000 and 39.900008 match, while 39.90000
     * and 39.90002 do not.
     */
    public static boolean isSameLocation(com.didi.common.map.model.LatLng latLng1, com.didi.common.map.model.LatLng latLng2) {
        return latLng1 != null && latLng2 != null && isCloseEnough(latLng1.latitude, latLng2.latitude) &&
                isCloseEnough(latLng1.longitude, latLng2.longitude);
    }

    private static boolean isCloseEnough(double d1, double d2) {
        // The bound is a float literal, so the comparison uses the float nearest 0.00001 widened
        // to double.
        return Math.abs(d1 - d2) <= 0.00001f;
    }

    public static int getLargeSize() {
        return LARGE_SIZE;
    }

    public static int getSmallSize() {
        return SMALL_SIZE;
    }

    /**
     * 根据type获取相应的size
     *
     * @param type 外部指令传过来的type，根据type获取大小
     */
    public static int getSizeForType(final int type) {
        // Any type outside the table gives 0.
        int size = 0;
        switch (type) {
            case TYPE_1:
                size = SIZE_1;
                break;
            case TYPE_2:
                size = SIZE_2;
                break;
            case TYPE_3:
                size = SIZE_3;
                break;
            case TYPE_4:
                size = SIZE_4;
                break;
            case TYPE_5:
                size = SIZE_5;
                break;
            case TYPE_6:
                size = SIZE_6;
                break;
            case TYPE_7:
                size = SIZE_7;
                break;
            case TYPE_8:
                size = SIZE_8;
                break;
            case TYPE_9:
                size = SIZE_9;
                break;
            case TYPE_10:
                size = SIZE_10;
                break;
            default:
                break;
        }
        return size;
    }
}
