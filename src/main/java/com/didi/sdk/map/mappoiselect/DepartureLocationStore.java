/*
 * Keeps one process-wide record of the passenger's pickup point and of the POI service response it
 * came from, and tells listeners about changes through BaseStore events. fetchPoiInfo sends a
 * coordinate, the config and any pending selected POI to the POI API, then reports either success
 * or a failure code to the caller and records that code with DepartureTrack.
 * setReverseStationsInfo, setDepartureInfo and setDepartureFromPoi store a response and build a
 * DepartureAddress from it; the last two also refresh the stored geofence ids and fire
 * ACTION_MODIFY_ABOARD_ADDRESS. The getters read the last stored response, so they return null or
 * empty results until one is stored. setSelectedPoi and setRequestSrcType apply only to the next
 * fetchPoiInfo, which resets them; apart from getInstance, no field access is synchronized.
 */
package com.didi.sdk.map.mappoiselect;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.event.DefaultEvent;
import com.didi.sdk.event.Event;
import com.didi.sdk.log.Logger;
import com.didi.sdk.map.language.LocaleCodeHolder;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.didi.sdk.map.mappoiselect.model.DepartureCityModel;
import com.didi.sdk.map.mappoiselect.model.DepartureLatLngInfo;
import com.didi.sdk.map.mappoiselect.model.DepartureMatcher;
import com.didi.sdk.map.mappoiselect.model.Location;
import com.didi.sdk.map.mappoiselect.track.DepartureTrack;
import com.didi.sdk.map.mappoiselect.util.DepartureUtil;
import com.didi.sdk.store.BaseStore;
import com.didi.sdk.store.FetchCallback;
import com.didi.sdk.util.collection.CollectionUtil;
import com.sdk.poibase.L;
import com.sdk.poibase.PoiBaseApiFactory;
import com.sdk.poibase.model.IHttpListener;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.GeoFence;
import com.sdk.poibase.model.poi.PickUpShiftBoxInfo;
import com.sdk.poibase.model.poi.PoiInfoParam;
import com.sdk.poibase.model.poi.ReverseStationsInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DepartureLocationStore extends BaseStore {

    /**
     * Event action fired when the departure changes: code 1 carries the new DepartureAddress, and
     * code 2 carries the LatLng for which no POI was found.
     */
    public static final String ACTION_MODIFY_ABOARD_ADDRESS = "com.didi.passenger.ACTION_MODIFY_ABOARD_ADDRESS";
    /**
     * Compared with the response's countryId in fetchPoiInfo; only on a match are the
     * response-level city id and name copied into the result POIs.
     */
    private static int chinaCountryId = 86;
    // 用于通知地理围栏数据已变化
    public static final String ACTION_GEO_FENCE_DATA_CHANGED = "com.didi.passenger.ACTION_GEO_FENCE_DATA_CHANGED";
    /**
     * volatile so that the double-checked locking in getInstance gives other threads a fully
     * constructed store.
     */
    private static volatile DepartureLocationStore instance;

    private final String tag = DepartureLocationStore.class.getSimpleName();
    /**
     * Private copy of the last geofence ids seen by updateGeoFence, kept so later responses can be
     * compared with it; it is replaced there and never cleared.
     */
    private GeoFence geoFence;

    /**
     * Last POI service response, set by setReverseStationsInfo or setDepartureInfo; most getters
     * read from it and return null while it is absent.
     */
    private ReverseStationsInfo reverseStationsInfo;
    private DepartureAddress departureAddress;
    private LatLng latLng;
    /**
     * Built for each new departure from the city id and the departure POI; getMatchedLatLng falls
     * back to the raw latLng while it is null.
     */
    private DepartureMatcher matcher;
    /**
     * Sent as isFirstLaunch, so only requests made before the end of the first fetchPoiInfo call
     * carry true.
     */
    private boolean firstLaunch = true;
    /**
     * Start fence from the response, kept only when its fenceId is non-empty; it is attached to
     * each new DepartureAddress and sent as fence_id.
     */
    private FenceInfo fenceInfo = null;
    /**
     * This list object is never replaced, only cleared and refilled, so getRecPoints always
     * returns a fresh copy of it.
     */
    private List<RpcPoi> recPoints = new ArrayList<>();

    private DepartureAddress lastDepartureAddress;
    private int mapDragTimes = 0;
    /**
     * One-shot hint for the next fetchPoiInfo. When non-empty it is sent as requestSrcType and
     * triggers the POI info JSON, and the values rec_poi and sug_poi make selectedPoi the POI
     * described there. It is reset to an empty string after each fetch.
     */
    private String requestSrcType;
    private DepartureCityModel cityModel;
    /**
     * First departure POI ever stored; it is set once and clear does not reset it.
     */
    private RpcPoi initialPoi;
    private RpcPoi selectedPoi;

    /**
     * Private, so getInstance is the way to obtain the store; the name given to BaseStore carries
     * the framework- prefix.
     */
    private DepartureLocationStore() {
        super("framework-" + DepartureLocationStore.class.getSimpleName());
    }

    /**
     * Fires ACTION_GEO_FENCE_DATA_CHANGED with code 3. Both arrays arrive already sorted, and
     * oldArr is empty for the first fence seen.
     */
    private void dispatchGeoFenceChanged(int[] oldArr, int[] newArr) {
        Bundle bundle = new Bundle();
        bundle.putIntArray("OLD_GEO_FENCE_DATA_KEY", oldArr);
        bundle.putIntArray("NEW_GEO_FENCE_DATA_KEY", newArr);
        Event event = new DefaultEvent(ACTION_GEO_FENCE_DATA_CHANGED, 3, bundle);
        dispatchEvent(event);
    }



    /**
     * Serializes the POI to be described in the next request. A rec or sug request uses
     * selectedPoi and adds its searchId as req_search_id; any other source type uses the current
     * departure's POI. With no POI or no base_info only fence_id can appear, giving {} when there
     * is no fence either. A JSONException yields an empty string.
     */
    @Nullable
    private String buildPoiInfoJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            RpcPoi poi = null;

            if (isRecOrSugPoi()) {
                poi = getSelectedPoi();
            } else if (departureAddress != null) {
                poi = departureAddress.getPoi();
            }

            if (poi != null && poi.base_info != null) {

                jsonObject.put("poi_id", poi.base_info.poi_id);
                jsonObject.put("displayname", poi.base_info.displayname);
                jsonObject.put("address", poi.base_info.address);
                jsonObject.put("lat", poi.base_info.lat);
                jsonObject.put("lng", poi.base_info.lng);
                jsonObject.put("srctag", poi.base_info.srctag);
                jsonObject.put("coordinate_type", poi.base_info.coordinate_type);
                jsonObject.put("city_id", poi.base_info.city_id);
                jsonObject.put("city_name", poi.base_info.city_name);
                if (isRecOrSugPoi()) {
                    jsonObject.put("req_search_id", poi.searchId);
                }
            }
            if (fenceInfo != null && !TextUtils.isEmpty(fenceInfo.fenceId)) {
                jsonObject.put("fence_id", fenceInfo.fenceId);
            }
            return jsonObject.toString();
        }catch (JSONException e){

        }
        return "";
    }

    /**
     * The first, unlocked check keeps later calls free of locking. The second check inside the
     * lock stops two threads that both saw null from each creating a store.
     */
    public static DepartureLocationStore getInstance() {
        if (instance == null) {
            synchronized (DepartureLocationStore.class) {
                if (instance == null) {
                    instance = new DepartureLocationStore();
                }
            }
        }
        return instance;
    }


    /**
     * Compares the ids after sorting, so their order in a response does not matter. For example,
     * stored {3,1} and new {1,3} both sort to {1,3} and fire nothing, while new {1,4} differs at
     * index 1 and fires with old {1,3} and new {1,4}. A null fence or a null id array leaves the
     * stored copy unchanged.
     */
    private void updateGeoFence(GeoFence geoFence) {
        // 1. 如果新围栏为空，没有围栏数据，不用处理
        // 2. 如果存储的围栏数据为空（就是一开始没有数据），就将新围栏中的 id 取出来排序，非空时通知变化，并保存一份
        if (this.geoFence == null) {
            if (geoFence != null) {
                int[] oldArr = {};
                if (geoFence.id != null) {
                    int[] newArr = Arrays.copyOf(geoFence.id, geoFence.id.length);

                    // An empty first id array is stored without an event, so a later non-empty
                    // array differs in length and fires.
                    if (newArr.length != 0) {
                        Arrays.sort(newArr);
                        dispatchGeoFenceChanged(oldArr, newArr);
                    }

                    this.geoFence = new GeoFence();
                    this.geoFence.id = Arrays.copyOf(geoFence.id, geoFence.id.length);
                }
            }
        } else {
            // 3. 如果存储的围栏数据不为空的情况， 新围栏数据为空， 表示没有围栏数据，不用处理
            // 4. 存储的围栏数据不为空的情况，新围栏数据也不为空，比较它们之间是否是相同的数据
            if (this.geoFence.id != null) {
                // Sorting this copy leaves the stored array in response order.
                int[] oldArr = Arrays.copyOf(this.geoFence.id, this.geoFence.id.length);
                if (geoFence != null && geoFence.id != null) {
                    int[] newArr = Arrays.copyOf(geoFence.id, geoFence.id.length);

                    Arrays.sort(oldArr);
                    Arrays.sort(newArr);
                    // With equal lengths, the event fires at most once, at the first mismatch.
                    // Different lengths always fire.
                    if (oldArr.length == newArr.length) {
                        for (int i = 0; i < oldArr.length; i++) {
                            if (oldArr[i] != newArr[i]) {
                                dispatchGeoFenceChanged(oldArr, newArr);
                                break;
                            }
                        }
                    }else {
                        dispatchGeoFenceChanged(oldArr, newArr);
                    }

                    // The copy is replaced even when nothing changed, and it is a copy so that
                    // later changes to the response's array do not affect the next comparison.
                    this.geoFence = new GeoFence();
                    this.geoFence.id = Arrays.copyOf(geoFence.id, geoFence.id.length);
                }
            }
        }
    }

    public static int getChinaCountryId() {
        return chinaCountryId;
    }

    /**
     * Takes one System.currentTimeMillis reading and stamps it on every result POI, recommended
     * start POI and recommended destination, so all POIs of one response share the same time. A
     * null info is ignored.
     */
    public void updateCurTimeMills(ReverseStationsInfo info) {
        if (info == null) {
            return;
        }
        long curTimeMills = System.currentTimeMillis();
        if (info.getResultPois() != null) {
            for (RpcPoi rpcPoi : info.getResultPois()) {
                rpcPoi.curTimeMills = curTimeMills;
            }
        }
        if (info.getRecStartPois() != null) {
            List<RpcPoi> rpcPois = info.getRecStartPois();
            for (RpcPoi rpcPoi : rpcPois) {
                rpcPoi.curTimeMills = curTimeMills;
            }
        }
        ArrayList<RpcPoi> rpcPois = info.recDestination;
        if (rpcPois!=null&& !rpcPois.isEmpty()) {
            for (RpcPoi rpcPoi : rpcPois) {
                rpcPoi.curTimeMills = curTimeMills;
            }
        }

    }
    /**
     * Drops the stored response, the departure, the coordinate, the previous departure, the
     * recommended points and the fence info. Geofence ids, matcher, initialPoi, selectedPoi,
     * requestSrcType, city model, drag count and the first-launch flag keep their values.
     */
    public void clear() {
        reverseStationsInfo = null;
        departureAddress = null;
        latLng = null;
        lastDepartureAddress = null;
        recPoints.clear();
        fenceInfo = null;
    }

    /**
     * Sets isShowDeparureCard to 0 on the card object inside the stored response; with no response
     * or no card this does nothing.
     */
    public void hideDepartureRecCard() {
        if (reverseStationsInfo != null) {
            PickUpShiftBoxInfo pickUpShiftBoxInfo = reverseStationsInfo.depatureRecCardInfor;
            if (pickUpShiftBoxInfo != null) {
                pickUpShiftBoxInfo.isShowDeparureCard = 0;
            }
        }
    }

    /**
     * Builds a PoiInfoParam for the coordinate in latLng and asks the POI API for reverse-geocoded
     * stations. The callback gets onSuccess only when errno is 0 and at least one recommended
     * start POI or result POI comes back. Otherwise it gets onFail with -1 or the response errno,
     * and each outcome is also tracked with a string code. A cancelled request reaches neither.
     */
    public void fetchPoiInfo(IDepartureParamModel config, final DepartureLatLngInfo latLng, Location currentLocation,
                             final String callerId, String extendParams, final FetchCallback<ReverseStationsInfo> callback) {
        // Returns without calling the callback when there is no config, coordinate or context.
        if (config == null || latLng == null) {
            return;
        }
        if (config.getContext() == null) {
            return;
        }
        Logger.printerForTag(DepartureLocationStore.class.getSimpleName()).d("fetch location:" + latLng.latLng.latitude + "," + latLng.latLng.longitude);
        final PoiInfoParam poiInfoParam = new PoiInfoParam();
        poiInfoParam.productid = config.getProductId();
        poiInfoParam.acckey = config.getAccKey();
        poiInfoParam.reverseLng = latLng.latLng.longitude;
        poiInfoParam.reverseLat = latLng.latLng.latitude;
        // Without a current location, the user position, accuracy and provider keep their
        // defaults.
        if (currentLocation != null) {
            poiInfoParam.userLng = currentLocation.longitude;
            poiInfoParam.userLat = currentLocation.latitude;
            poiInfoParam.accuracy = currentLocation.accuracy;
            poiInfoParam.provider = currentLocation.provider;
        }
        if (!TextUtils.isEmpty(callerId)) {
            poiInfoParam.callerId = callerId;
        }
        if (!TextUtils.isEmpty(extendParams)) {
            poiInfoParam.extendParams = extendParams;
        }
        poiInfoParam.isPassenger = config.isPassenger();
        poiInfoParam.isFirstLaunch = firstLaunch;
        poiInfoParam.isFence = true;
        poiInfoParam.isFilterRecom = false;
        // Fills a missing coordinate type in the caller's own DepartureLatLngInfo: wgs84 for a
        // Google map, gcj02 for any other vendor. With no map, the name stays empty and is sent as
        // is.
        if (TextUtils.isEmpty(latLng.name)) {
            Map map = config.getMap();
            if (map != null) {
                if (map.getMapVendor() == MapVendor.GOOGLE) {

                    latLng.name = "wgs84";
                } else {
                    latLng.name = "gcj02";
                }
            }
        }
        poiInfoParam.coordinateType = latLng.name;
        poiInfoParam.token = config.getToken();
        poiInfoParam.phoneNum = config.getPhone();
        poiInfoParam.passengerId = config.getPassengerId();
        poiInfoParam.departureTime = config.getDepartureTime();

        poiInfoParam.mapSdkType = config.getMapSdkType();
        poiInfoParam.filterRec = 4;
        poiInfoParam.lang = LocaleCodeHolder.getInstance().getLocaleCode();
        poiInfoParam.requsterType = DepartureUtil.getRequesterType(config.getContext());
        poiInfoParam.wifiInfor = DepartureUtil.getWifiInfo();

        // Stays empty unless a request source type was set before this call.
        String poiInfoJson="";

        if (!TextUtils.isEmpty(requestSrcType)) {
            poiInfoParam.requestSrcType = requestSrcType;

            // Built before setSelectedPoi(null) and setRequestSrcType("") at the end of this
            // method, so it captures the current selection.
            poiInfoJson= buildPoiInfoJson();
        }


        // Kept so that every tracked result code reports the coordinate that was requested.
        final LatLng requestLatlng = new LatLng(poiInfoParam.reverseLat,
                poiInfoParam.reverseLng);

        // The param's hashCode in hex tags both this log line and the response log, so the two can
        // be matched.
        L.info("departurestore", "poiInfo request, index:%s param:%s",
                Integer.toHexString(poiInfoParam.hashCode()), poiInfoParam.toString());
        PoiBaseApiFactory.createPoiBaseApiWithOption(config.getContext(), config.isApiOption()).getPoiInfo(poiInfoParam, poiInfoJson, new IHttpListener<ReverseStationsInfo>() {

            @Override
            public void onSuccess(ReverseStationsInfo map) {
                // Timestamps are stamped before any check; a null response is ignored by
                // updateCurTimeMills.
                updateCurTimeMills(map);
                Logger.printerForTag(DepartureLocationStore.class.getSimpleName()).d("DapartureAddressesModel:" + map);
                L.info("departurestore", "poiInfo response, index:%s param:%s",
                        Integer.toHexString(poiInfoParam.hashCode()), (map == null) ? "no_result" : map.toString());
                // Tracking happens only inside this check, so with a null callback no result code
                // is recorded.
                if (null != callback) {
                    if (map == null) {
                        // Tracked codes: -3 for a null response, the errno for a service error, -2
                        // for a response with neither start nor result POIs, and 0 for success.
                        DepartureTrack.trackPoiInfoResult("-3",
                                requestLatlng, poiInfoParam.phoneNum, poiInfoParam.requestSrcType);
                        callback.onFail(-1);
                    } else {
                        if (map.errno != 0) {
                            DepartureTrack.trackPoiInfoResult(map.errno + "", requestLatlng, poiInfoParam.phoneNum, poiInfoParam.requestSrcType);
                            callback.onFail(map.errno);
                        } else {
                            if (CollectionUtil.isEmpty(map.getRecStartPois())
                                    && CollectionUtil.isEmpty(map.getResultPois())) {
                                DepartureTrack.trackPoiInfoResult("-2",
                                        requestLatlng, poiInfoParam.phoneNum, poiInfoParam.requestSrcType);
                                callback.onFail(-1);
                            } else {
                                // For an api-option request in the country matched by
                                // getChinaCountryId, copies the response's cityId and city name
                                // into the base_info of each POI in result, skipping POIs without
                                // base_info.
                                if (config.isApiOption()) {
                                    if (map.countryId == getChinaCountryId()) {
                                        if (!CollectionUtil.isEmpty(map.result)) {
                                            for (RpcPoi rpcPoi : map.result) {
                                                RpcPoiBaseInfo baseInfo = rpcPoi.base_info;
                                                if (baseInfo != null) {
                                                    baseInfo.city_id = map.cityId;
                                                    baseInfo.city_name = map.city;
                                                }
                                            }
                                        }
                                    }
                                }
                                DepartureTrack.trackPoiInfoResult("0", requestLatlng,
                                        poiInfoParam.phoneNum, poiInfoParam.requestSrcType);
                                callback.onSuccess(map);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(IOException e) {

                // A failure whose message equals Canceled is dropped: there is no tracking and no
                // callback.
                if (e != null && "Canceled".equals(e.getMessage())) {
                    Logger.printerForTag(DepartureLocationStore.class.getSimpleName()).d("取消了请求");
                    return;
                }
                try {
                    // 按异常类型映射埋点错误码
                    String error = "-1";
                    if (e != null) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            String errString = cause.toString();
                            if (!TextUtils.isEmpty(errString)) {

                                // Matches the cause's toString by substring and takes the first
                                // match, with SocketException tested last. A missing cause or an
                                // unmatched name keeps -1. For example, a cause printing
                                // java.net.UnknownHostException is tracked as -6.
                                if (errString.contains("ConnectException")) {
                                    error = "-4";
                                } else if (errString.contains("SocketTimeoutException")) {
                                    error = "-5";
                                } else if (errString.contains("UnknownHostException")) {
                                    error = "-6";
                                } else if (errString.contains("UnknownServiceException")) {
                                    error = "-7";
                                } else if (errString.contains("NoRouteToHostException")) {
                                    error = "-8";
                                } else if (errString.contains("HttpRetryException")) {
                                    error = "-9";
                                } else if (errString.contains("PortUnreachableException")) {
                                    error = "-10";
                                } else if (errString.contains("SocketException")) {
                                    error = "-11";
                                }
                            }
                        }
                    }
                    DepartureTrack.trackPoiInfoResult(error,
                            requestLatlng, poiInfoParam.phoneNum, poiInfoParam.requestSrcType);
                } catch (Exception e2) {

                }
                // The callback gets -1 whatever tracking code was chosen, and also when the
                // tracking step threw.
                if (callback != null) {
                    callback.onFail(-1);
                }
            }
        });
        // These resets run as soon as getPoiInfo returns here, not when the response arrives, so
        // the hints apply to this one request only.
        setFirstLaunch(false);
        setSelectedPoi(null);
        setRequestSrcType("");
    }

    public FenceInfo getFenceInfo() {
        return this.fenceInfo;
    }

    /**
     * Returns the stored response's language field, or null without a response; setDepartureInfo
     * also uses this field as the departure's address text.
     */
    public String getLanguage() {
        if (reverseStationsInfo != null) {
            return reverseStationsInfo.language;
        }
        return null;
    }

    public DepartureAddress getDepartureAddress() {
        return departureAddress;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    /**
     * Passes the stored coordinate and the lookback in meters to the matcher built for the current
     * departure. Before any departure is set, it returns the raw stored coordinate, which may be
     * null.
     */
    public LatLng getMatchedLatLng(int lookbackMeters) {
        if (matcher != null) {
            return matcher.matchLatLng(latLng, lookbackMeters);
        }
        return latLng;
    }

    @Deprecated
    public DepartureAddress getDepartureAddressLegacy() {
        return getDepartureAddress();
    }

    public RpcPoi getInitialPoi() {
        return initialPoi;
    }

    public int getMapDragTimes() {
        return mapDragTimes;
    }

    /**
     * Returns null when no response is stored, otherwise a new list of the response's gray start
     * points, each stamped with the response's searchId. The POI objects are shared, so the stamp
     * also changes them inside the response.
     */
    public List<RpcPoi> getGrayStartPoints() {
        if (null == reverseStationsInfo) {
            return null;
        }
        ArrayList<RpcPoi> points = new ArrayList<RpcPoi>();
        if (!CollectionUtil.isEmpty(reverseStationsInfo.grayStartPoints)) {
            for (RpcPoi poi : reverseStationsInfo.grayStartPoints) {
                poi.searchId = reverseStationsInfo.searchId;
            }

            points.addAll(reverseStationsInfo.grayStartPoints);
        }
        return points;
    }


    public String getRequestSrcType() {
        return requestSrcType;
    }

    public DepartureAddress getLastDepartureAddress() {
        return lastDepartureAddress;
    }

    public DepartureCityModel getCityModel() {
        return cityModel;
    }

    /**
     * A null list, which means no stored response, counts as 0 just like an empty one.
     */
    public int getRecPointCount() {
        List<RpcPoi> pois = getRecPoints();
        return pois == null || pois.isEmpty() ? 0 : pois.size();
    }

    /**
     * Same contract as getGrayStartPoints, but over recPoints: it returns null without a stored
     * response even when recPoints is non-empty.
     */
    public List<RpcPoi> getRecPoints() {
        if (null == reverseStationsInfo) {
            return null;
        }
        ArrayList<RpcPoi> points = new ArrayList<RpcPoi>();
        if (!CollectionUtil.isEmpty(recPoints)) {
            for (RpcPoi poi : recPoints) {
                poi.searchId = reverseStationsInfo.searchId;
            }

            points.addAll(recPoints);
        }
        return points;
    }

    /**
     * Returns null both when no response is stored and when the response has no list.
     */
    public String getSpecialPoiList() {
        if (reverseStationsInfo != null) {
            String specialPoiList = reverseStationsInfo.specialPoiList;
            if (specialPoiList != null) {
                return specialPoiList;
            }
        }
        return null;
    }

    public RpcPoi getSelectedPoi() {
        return selectedPoi;
    }

    /**
     * True only when a response is stored and its recomRipple equals 1.
     */
    public boolean hasRecomRipple() {
        return reverseStationsInfo != null && reverseStationsInfo.recomRipple == 1;
    }

    /**
     * True as soon as any recommended point has is_recommend_absorb other than 1; false with no
     * response or no points. Each point's base_info is read without a null check.
     */
    public boolean hasNonAbsorbRecPoi() {
        List<RpcPoi> recPoints = getRecPoints();
        if (recPoints == null || recPoints.isEmpty()) {
            return false;
        }
        for (RpcPoi recPoint : recPoints) {
            if (1 != recPoint.base_info.is_recommend_absorb) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares against the literal values, so a null or any other source type gives false.
     */
    public boolean isRecOrSugPoi() {
        return "rec_poi".equals(requestSrcType) ||
                "sug_poi".equals(requestSrcType);
    }

    /**
     * Overwrites the display name of the response's departure POI, but only with a non-empty name;
     * a null response or a missing departure POI leaves it unchanged.
     */
    public void updateDisplayName(ReverseStationsInfo info, String displayName) {
        if (info == null)
            return;
        if (info.getDeparturePoi() != null) {
            if (!TextUtils.isEmpty(displayName)) {
                info.getDeparturePoi().base_info.displayname = displayName;
            }
        }

    }

    /**
     * Makes poi the departure. If a response is stored, it supplies the geofence ids, the special
     * POI list and the extra address details. The previous departure moves to lastDepartureAddress
     * first. Unlike setDepartureInfo, the address text comes from the displayName argument. It
     * ends by firing ACTION_MODIFY_ABOARD_ADDRESS with code 1, and poi and its base_info must be
     * non-null.
     */
    public void setDepartureFromPoi(RpcPoi poi, boolean isSug, LatLng latlng, int cityId, boolean containory, String displayName, String shortName) {
        lastDepartureAddress = departureAddress;
        if (reverseStationsInfo != null) {
            GeoFence fence = reverseStationsInfo.geoFence;
            if (fence != null) {
                poi.geofence = fence.id;
                updateGeoFence(fence);
            }else {
                Logger.printerForTag(DepartureLocationStore.class.getSimpleName()).d("getGeofence is null");
            }

            poi.specialPoiList = reverseStationsInfo.specialPoiList;
        }
        departureAddress = new DepartureAddress(poi, isSug, poi.base_info.displayname);
        departureAddress.setAddress(displayName);
        departureAddress.setShortName(shortName);
        this.latLng = latlng;
        matcher = new DepartureMatcher(cityId, departureAddress.getPoi());
        if (reverseStationsInfo != null) {
            departureAddress.setGuidance(reverseStationsInfo.specialPoiGuidance);
            departureAddress.setLabels(reverseStationsInfo.geofenceTags);
            departureAddress.setRelatedPois(reverseStationsInfo.recDestination);
            departureAddress.setCount(reverseStationsInfo.showStationInfo);
            departureAddress.setFenceInfo(fenceInfo);
            departureAddress.setStationInfo(reverseStationsInfo.stationInfo);
            departureAddress.setStationV2Info(reverseStationsInfo.stationInfoV2);
            departureAddress.setPickUpShiftBoxInfo(reverseStationsInfo.depatureRecCardInfor);
            departureAddress.setName(reverseStationsInfo.carPoolExtraMsg);
        }
        // Only the first departure ever set becomes initialPoi.
        if (initialPoi == null) {
            initialPoi = departureAddress.getPoi();
        }
        Event event = new DefaultEvent(ACTION_MODIFY_ABOARD_ADDRESS, 1, departureAddress);
        dispatchEvent(event);
    }

    /**
     * Stores the response and then picks the departure POI: sugPoi when given, flagged as a sug
     * result, otherwise the response's departure POI. A non-empty specialPoiList overwrites the
     * chosen POI's list. With no POI, it fires code 2 with latlng and leaves the current and last
     * departure unchanged; otherwise it builds the address and fires code 1. reverseStationsInfo
     * is read on every path, so it must be non-null.
     */
    public void setDepartureInfo(ReverseStationsInfo reverseStationsInfo, LatLng latlng,
                                 RpcPoi sugPoi, String specialPoiList, int cityId, boolean containory, String shortName) {
        // Stored directly, without the fenceInfo and recPoints refresh that setReverseStationsInfo
        // performs, so the address below uses whatever fenceInfo was already set.
        this.reverseStationsInfo = reverseStationsInfo;
        RpcPoi poi;
        boolean isSug;
        if (sugPoi != null) {

            if (!TextUtils.isEmpty(specialPoiList)) {
                sugPoi.specialPoiList = specialPoiList;
            }
            poi = sugPoi;
            isSug = true;
        } else {
            isSug = false;
            poi = reverseStationsInfo.getDeparturePoi();

            if (poi != null) {
                if (!TextUtils.isEmpty(specialPoiList)) {
                    poi.specialPoiList = specialPoiList;
                }
            }
        }

        if (poi == null) {
            Event event = new DefaultEvent(ACTION_MODIFY_ABOARD_ADDRESS, 2, latlng);
            dispatchEvent(event);
            return;
        } else {
            lastDepartureAddress = departureAddress;
            GeoFence fence = reverseStationsInfo.geoFence;
            if (fence != null) {
                poi.geofence = fence.id;
                updateGeoFence(fence);
            } else {
                Logger.printerForTag(DepartureLocationStore.class.getSimpleName()).d("getGeofence is null");
            }
            // A value of -1 is only logged; the matcher is built from the cityId argument, not
            // from this field.
            if (reverseStationsInfo.cityId == -1) {
                Logger.printerForTag(DepartureLocationStore.class.getSimpleName()).d("getcityid is null");
            }

            departureAddress = new DepartureAddress(poi, isSug, poi.base_info.displayname);
            // Here the response's language field becomes the address text.
            departureAddress.setAddress(reverseStationsInfo.language);
            departureAddress.setGuidance(reverseStationsInfo.specialPoiGuidance);
            departureAddress.setLabels(reverseStationsInfo.geofenceTags);
            departureAddress.setRelatedPois(reverseStationsInfo.recDestination);
            departureAddress.setCount(reverseStationsInfo.showStationInfo);
            departureAddress.setFenceInfo(fenceInfo);
            departureAddress.setStationInfo(reverseStationsInfo.stationInfo);
            departureAddress.setStationV2Info(reverseStationsInfo.stationInfoV2);
            departureAddress.setPickUpShiftBoxInfo(this.reverseStationsInfo.depatureRecCardInfor);
            departureAddress.setShortName(shortName);
            departureAddress.setName(this.reverseStationsInfo.carPoolExtraMsg);
            this.latLng = latlng;
            matcher = new DepartureMatcher(cityId, departureAddress.getPoi());
            if (initialPoi == null) {
                initialPoi = departureAddress.getPoi();
            }
            Event event = new DefaultEvent(ACTION_MODIFY_ABOARD_ADDRESS, 1, departureAddress);
            dispatchEvent(event);
            return;
        }
    }

    /**
     * Passes no sug POI, so the departure always comes from the response.
     */
    public void setDepartureInfoFromLatLng(ReverseStationsInfo reverseStationsInfo, LatLng latlng,
                                           String specialPoiList, int cityId, boolean containory, String shortName) {
        setDepartureInfo(reverseStationsInfo, latlng, null, specialPoiList, cityId, containory, shortName);
    }

    public void setFenceInfo(FenceInfo fenceInfo) {
        this.fenceInfo = fenceInfo;
    }

    /**
     * Refills the list this store owns instead of keeping the caller's list; the argument must be
     * non-null.
     */
    public void setRecPoints(List<RpcPoi> recPoints) {
        this.recPoints.clear();
        this.recPoints.addAll(recPoints);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        this.firstLaunch = firstLaunch;
    }

    /**
     * Passes the event unchanged to BaseStore.
     */
    @Override
    public void dispatchEvent(Event event) {
        super.dispatchEvent(event);
    }

    public void setMapDragTimes(int mapDragTimes) {
        DepartureUtil.log(tag, "setMapDragTimes--mapDragTimes=" + mapDragTimes);
        this.mapDragTimes = mapDragTimes;
    }

    public void setRequestSrcType(String requestSrcType) {
        this.requestSrcType = requestSrcType;
    }

    public void setCityModel(DepartureCityModel cityModel) {
        this.cityModel = cityModel;
    }

    /**
     * Stores the response and derives the fence and the recommended points from it. fenceInfo
     * becomes startFenceInfo only when its fenceId is non-empty, otherwise null, and recPoints is
     * replaced by recStartPoints. A null response leaves fenceInfo and recPoints as they were.
     */
    public void setReverseStationsInfo(ReverseStationsInfo reverseStationsInfo) {
        this.reverseStationsInfo = reverseStationsInfo;
        if (reverseStationsInfo != null) {
            if (reverseStationsInfo.startFenceInfo!=null&& !TextUtils.isEmpty(reverseStationsInfo.startFenceInfo.fenceId)) {
                fenceInfo = this.reverseStationsInfo.startFenceInfo;
            } else {
                fenceInfo = null;
            }
            recPoints.clear();
            recPoints.addAll(this.reverseStationsInfo.recStartPoints);
        }
    }

    /**
     * Used by the next fetchPoiInfo when the source type is rec_poi or sug_poi, which then resets
     * it to null.
     */
    public void setSelectedPoi(RpcPoi selectedPoi) {
        this.selectedPoi = selectedPoi;
    }
}
