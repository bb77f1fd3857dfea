/*
 * Holds the state of a destination pin picker in one process-wide singleton that is created on
 * first use: the current and previous pin address, its coordinate, the last end-point response,
 * fence info and recommended points. fetchEndPointInfo builds an EndPointParam from the config,
 * the pinned coordinate, the user's location and the stored request source and start POI. It sends
 * the param through the poi-base API and reports a filtered response to a FetchCallback.
 * applyEndPointInfo stores a response along with its fence and recommended points, and
 * updateEndPoint and selectPoi read those stored values when they build a new pin address, so they
 * should run after it. Each new pin address is broadcast as a MODIFY_ABOARD_ADDRESS_ACTION event
 * through BaseStore, and reset clears the session fields but keeps geoFence.
 */
package com.didi.map.destinationselector;

import android.os.Bundle;
import android.text.TextUtils;

import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.map.destinationselector.model.DestinationCityModel;
import com.didi.map.destinationselector.model.DestinationLatLngInfo;
import com.didi.map.destinationselector.model.DestinationMatcher;
import com.didi.map.destinationselector.model.DestinationPinAddress;
import com.didi.map.destinationselector.model.Location;
import com.didi.sdk.event.DefaultEvent;
import com.didi.sdk.event.Event;
import com.didi.sdk.log.Logger;
import com.didi.sdk.store.BaseStore;
import com.didi.sdk.store.FetchCallback;
import com.didi.sdk.util.collection.CollectionUtil;
import com.sdk.poibase.PoiBaseApiFactory;
import com.sdk.poibase.PoiBaseLog;
import com.sdk.poibase.model.IHttpListener;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.endpoint.EndPointInfo;
import com.sdk.poibase.model.endpoint.EndPointParam;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.GeoFence;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DestinationPinLocationStore extends BaseStore {

    /**
     * 修改上车地址的事件
     */
    public static final String MODIFY_ABOARD_ADDRESS_ACTION = "com.didi.passenger.ACTION_MODIFY_ABOARD_ADDRESS";
    /**
     * Geo-Fence 数据发生改变的事件
     */
    public static final String GEO_FENCE_CHANGED_ACTION = "com.didi.passenger.ACTION_GEO_FENCE_DATA_CHANGED";

    private final static String TAG = "DestinationPinLocationStore";

    /**
     * Country id that the response's countryId must equal before a domestic-only fetch copies the
     * response's city onto each result POI.
     */
    private static int DOMESTIC_COUNTRY_ID = 86;

    /**
     * Volatile so that the double-checked locking in getInstance cannot hand another thread a
     * partly constructed store.
     */
    private static volatile DestinationPinLocationStore instance;

    private String language;
    private String requestSource;
    private DestinationMatcher destinationMatcher;
    private LatLng latLng;

    /**
     * Current pin address. Each successful selectPoi or updateEndPoint first moves the old value
     * into lastPinAddress, so lastPinAddress keeps exactly one step of history.
     */
    private DestinationPinAddress pinAddress;
    private DestinationPinAddress lastPinAddress;
    /**
     * POI of the first pin address built since the last reset. Later selections leave it
     * unchanged.
     */
    private RpcPoi firstPoi;
    private EndPointInfo endPointInfo;
    private DestinationCityModel cityModel;
    /**
     * The store's own list of recommended end points. The setters clear it and refill it in place
     * rather than keeping the caller's list.
     */
    private List<RpcPoi> recEndPoints;
    /**
     * One-shot start point override. fetchEndPointInfo uses it when it is valid and then clears
     * it, so it applies to a single request.
     */
    private RpcPoi startPoi;

    /**
     * GEO-Fence
     */
    private GeoFence geoFence;

    private FenceInfo endFenceInfo = null;

    private DestinationPinLocationStore() {
        // Passes the store name framework-DestinationPinLocationStore to BaseStore.
        super("framework-" + TAG);
    }

    /**
     * Puts both id arrays in a Bundle under the OLD_ and NEW_ keys and sends them as a
     * GEO_FENCE_CHANGED_ACTION event with code 3.
     */
    private void notifyGeoFenceChanged(int[] oldGeoFenceData, int[] newGeoFenceData) {
        Bundle bundle = new Bundle();
        bundle.putIntArray("OLD_GEO_FENCE_DATA_KEY", oldGeoFenceData);
        bundle.putIntArray("NEW_GEO_FENCE_DATA_KEY", newGeoFenceData);
        sendEvent(new DefaultEvent(GEO_FENCE_CHANGED_ACTION, 3, bundle));
    }

    public static DestinationPinLocationStore getInstance() {
        if (instance == null) {
            synchronized (DestinationPinLocationStore.class) {
                // Checked again under the class lock, so two threads that both saw null create
                // only one instance.
                if (instance == null) {
                    instance = new DestinationPinLocationStore();
                }
            }
        }
        return instance;
    }

    /**
     * Compares fence ids while ignoring their order. For example, {3,1} then {1,3} sends nothing,
     * while {1,3} then {1,4} sends an event. A null new fence or a null id array leaves the stored
     * fence as it is.
     */
    private void updateGeoFence(GeoFence newGeoFence) {
        if (this.geoFence == null) {
            if (newGeoFence != null) {
                // On the first call the old side is an empty array, so any non-empty id list
                // counts as a change.
                int[] oldGeoFenceData = new int[0];
                if (newGeoFence.id != null) {
                    int[] newGeoFenceData = Arrays.copyOf(newGeoFence.id, newGeoFence.id.length);
                    // An empty id array sends no event but is still stored below.
                    if (newGeoFenceData.length != 0) {
                        Arrays.sort(newGeoFenceData);
                        //notify
                        notifyGeoFenceChanged(oldGeoFenceData, newGeoFenceData);
                    }
                    this.geoFence = new GeoFence();
                    this.geoFence.id = Arrays.copyOf(newGeoFence.id, newGeoFence.id.length);
                }

            }
        } else if (this.geoFence.id != null) {
            int[] oldGeoFenceData = Arrays.copyOf(this.geoFence.id, this.geoFence.id.length);
            if (newGeoFence != null && newGeoFence.id != null) {
                int[] newGeoFenceData = Arrays.copyOf(newGeoFence.id, newGeoFence.id.length);
                //sort
                Arrays.sort(oldGeoFenceData);
                Arrays.sort(newGeoFenceData);
                //compare
                boolean needNotify = false;
                // Arrays of different lengths differ at once. Arrays of the same length are
                // compared element by element after sorting.
                if (oldGeoFenceData.length != newGeoFenceData.length) {
                    needNotify = true;
                } else {
                    for (int i = 0, n = oldGeoFenceData.length; i < n; ++i) {
                        if (oldGeoFenceData[i] != newGeoFenceData[i]) {
                            needNotify = true;
                            break;
                        }
                    }
                }
                //notify
                if (needNotify) {
                    notifyGeoFenceChanged(oldGeoFenceData, newGeoFenceData);
                }
                // The stored fence is replaced even when nothing changed, and it keeps the
                // incoming order.
                this.geoFence = new GeoFence();
                this.geoFence.id = Arrays.copyOf(newGeoFence.id, newGeoFence.id.length);
            }
        }
    }

    public static int getDomesticCountryId() {
        return DOMESTIC_COUNTRY_ID;
    }

    /**
     * Stamps every result POI and every recommended POI with one wall-clock time, read once, so
     * they all share the same value. A null response or null lists are skipped.
     */
    public void stampPois(EndPointInfo endPointInfo) {
        if (endPointInfo == null)  {
            return;
        }
        long curTimeMillis = System.currentTimeMillis();
        if (endPointInfo.getResultPois() != null) {
            for (RpcPoi poi : endPointInfo.getResultPois()) {
                poi.curTimeMills = curTimeMillis;
            }
        }
        if (endPointInfo.getRecPois() != null) {
            for (RpcPoi poi : endPointInfo.getRecPois()) {
                poi.curTimeMills = curTimeMillis;
            }
        }
    }

    /**
     * Clears the per-session selection, response and request settings. geoFence is not touched, so
     * the next fence comparison still uses the old ids.
     */
    public void reset() {
        this.endPointInfo = null;
        this.pinAddress = null;
        this.latLng = null;
        this.lastPinAddress = null;
        if (this.recEndPoints != null) {
            this.recEndPoints.clear();
            this.recEndPoints = null;
        }
        this.endFenceInfo = null;
        this.destinationMatcher = null;
        this.cityModel = null;
        this.firstPoi = null;
        this.requestSource = null;
        this.startPoi = null;
        this.language = null;
    }

    /**
     * Returns without calling the callback when the config or its context is null. latLngInfo is a
     * precondition because its latLng is read without a check below.
     */
    public void fetchEndPointInfo(final DestinationPinSelectorConfig config, DestinationLatLngInfo latLngInfo, Location userLocation, final FetchCallback<EndPointInfo> fetchCallback) {
        if (config == null || config.context == null) {
            return;
        }
        if (latLngInfo != null) {
            Logger.printerForTag(TAG).d("fetch location:" + latLngInfo.latLng.latitude + "," + latLngInfo.latLng.longitude);
        }
        final EndPointParam param = new EndPointParam();
        param.productid = config.productId;
        param.accKey = config.accKey;

        RpcPoiBaseInfo poiBaseInfo = new RpcPoiBaseInfo();
        poiBaseInfo.lat = latLngInfo.latLng.latitude;
        poiBaseInfo.lng = latLngInfo.latLng.longitude;
        param.searchTargetAddress = poiBaseInfo;

        if (userLocation != null) {
            RpcPoiBaseInfo poiBaseInfo2 = new RpcPoiBaseInfo();
            poiBaseInfo2.lat = userLocation.latitude;
            poiBaseInfo2.lng = userLocation.longitude;
            param.currentAddress = poiBaseInfo2;
            param.userLocAccuracy = userLocation.accuracy;
            param.userLocProvider = userLocation.provider;
        }

        // When no coordinate type was given, Google maps get wgs84 and other vendors get gcj02.
        // With no map the type stays empty. The choice is written back into latLngInfo, so a later
        // call with the same object reuses it.
        if (TextUtils.isEmpty(latLngInfo.title)) {
            if (config.map != null) {
                if (config.map.getMapVendor() == MapVendor.GOOGLE) {
                    latLngInfo.title = "wgs84";
                } else {
                    latLngInfo.title = "gcj02";
                }
            }

        }
        param.coordinateType = latLngInfo.title;
        // Token, phone and uid are each copied only when they are non-empty, so blank values leave
        // the param's fields at their defaults.
        if (config != null && config.userInfoCallback != null) {
            if (!TextUtils.isEmpty(config.userInfoCallback.getToken())) {
                param.token = config.userInfoCallback.getToken();
            }
            String phoneNum = config.userInfoCallback.getPhone();
            if (!TextUtils.isEmpty(phoneNum)) {
                param.phoneNum = phoneNum;
            }
            String uid = config.userInfoCallback.getUid();
            if (!TextUtils.isEmpty(uid)) {
                param.passengerId = uid;
            }
        }
        param.requesterType = "1";
        param.mapType = config.vendor.toString();
        // Taken from the store, as last set through setRequestSource, not from the config.
        param.requestSourceType = requestSource;

        // A valid start POI stored in the store takes precedence over the config's start point.
        if (startPoi != null && startPoi.isValid()) {
            param.startPoint = startPoi.base_info;
        } else if (config.startPoint != null) {
            param.startPoint = config.startPoint;
        }

        if (config.destPoint != null) {
            param.destPoint = config.destPoint;
        }

        param.fromSrcTag = config.fromSrcTag;

        // The param's hash code in hex tags both the request log line and the response log line so
        // the two can be paired.
        PoiBaseLog.log(TAG, "getstartpoint request, "
                + "index: "
                + Integer.toHexString(param.hashCode())
                + ", "
                + "param: "
                + param);

        PoiBaseApiFactory.createPoiBaseApiWithOption(
                config.context,
                config.domesticOnly)
                .fetchEndPoint(param, new IHttpListener<EndPointInfo>() {
                    @Override
                    public void onSuccess(EndPointInfo info) {
                        // stampPois accepts null, so it can run before the null check below.
                        stampPois(info);
                        Logger.printerForTag(TAG).d("DapartureAddressesModel:" + info);
                        PoiBaseLog.log(TAG, "getstartpoint response, "
                                + "index: "
                                + Integer.toHexString(param.hashCode())
                                + ", "
                                + "response: "
                                + info);
                        // Outcomes: a null response or one with empty recommended and result lists
                        // reports onFail(-1), a nonzero errno reports onFail(errno), and anything
                        // else reports onSuccess.
                        if (fetchCallback != null) {
                            if (info == null) {
                                fetchCallback.onFail(-1);
                            } else if (info.errno == 0) {
                                if (
                                        CollectionUtil.isEmpty(info.getRecPois())
                                                &&
                                                CollectionUtil.isEmpty(info.getResultPois())
                                ) {
                                    fetchCallback.onFail(-1);
                                    return;
                                }
                                //用返回的城市信息填充每个POI
                                if (config.domesticOnly) {
                                    if (info.countryId == getDomesticCountryId() && !CollectionUtil.isEmpty(info.result)) {
                                        for (RpcPoi poi : info.result) {
                                            if (poi.base_info != null) {
                                                poi.base_info.city_id = info.cityId;
                                                poi.base_info.city_name = info.city;
                                            }
                                        }
                                    }
                                }
                                // Station and end-fence data are removed before delivery. A store
                                // given this response therefore sees no fence in applyEndPointInfo
                                // and a rank of 0 in updateEndPoint.
                                info.stationInfo = null;
                                info.endFenceInfo = null;
                                info.showStationInfo = 0;
                                fetchCallback.onSuccess(info);
                            } else {
                                fetchCallback.onFail(info.errno);
                            }
                        }
                    }

                    @Override
                    public void onFail(IOException e) {
                        // A cancellation, recognised by the exception message Canceled, is only
                        // logged and the callback is not called. Any other failure, including a
                        // null exception, reports -1.
                        if (e != null && "Canceled".equals(e.getMessage())) {
                            Logger.printerForTag(TAG).d("取消了请求");
                        } else {
                            if (fetchCallback != null) {
                                fetchCallback.onFail(-1);
                            }
                        }
                    }
                });
        // Cleared as soon as the request is handed off, not when the response arrives, so the
        // start override covers only this request.
        setStartPoi(null);
    }

    public String getLanguage() {
        return language;
    }

    public FenceInfo getEndFenceInfo() {
        return endFenceInfo;
    }

    public String getEndPointLanguage() {
        if (endPointInfo != null) {
            return endPointInfo.language;
        }
        return null;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    /**
     * Lets the matcher built by the last selection adjust the stored coordinate. Before any
     * selection, or after reset, it returns latLng unchanged, which may be null.
     */
    public LatLng getMatchedLatLng(int requestSourceType) {
        if (destinationMatcher != null) {
            return destinationMatcher.adjustLatLng(latLng, requestSourceType);
        }
        return latLng;
    }

    public DestinationPinAddress getPinAddress() {
        return pinAddress;
    }

    public RpcPoi getFirstPoi() {
        return firstPoi;
    }

    public String getRequestSource() {
        return requestSource;
    }

    public DestinationPinAddress getLastPinAddress() {
        return lastPinAddress;
    }

    public DestinationCityModel getCityModel() {
        return cityModel;
    }

    /**
     * Writes the current response's searchId onto each stored POI in place, then returns a new
     * list of those same POI objects. The result is empty, never null, when nothing is stored.
     */
    public List<RpcPoi> getRecEndPoints() {
        List<RpcPoi> pois = new ArrayList<>();
        if (!CollectionUtil.isEmpty(recEndPoints)) {
            for (RpcPoi poi : recEndPoints) {
                if (endPointInfo != null) {
                    poi.searchId = endPointInfo.searchId;
                }
            }
            pois.addAll(recEndPoints);
        }
        return pois;
    }

    public RpcPoi getStartPoi() {
        return startPoi;
    }

    /**
     * Whether the current destination was chosen by the user (typed or tapped), not matched.
     */
    public boolean isUserSelected() {
        return pinAddress != null && pinAddress.isFromUser();
    }

    /**
     * The pin page runs no navigation of its own, so local matching is never held back.
     */
    public boolean isNavigating() {
        return false;
    }

    public boolean isRecOrSugRequest() {
        return "rec_poi".equals(this.requestSource)
                || "sug_poi".equals(this.requestSource);
    }

    /**
     * poi and its base_info must be non-null. The summary is the keyword, and the stored response
     * fields are applied only when a response has been stored.
     */
    public void selectPoi(RpcPoi poi, boolean userInput, LatLng latLng, int requestSourceType, boolean fromTyping, String keyword) {
        lastPinAddress = pinAddress;
        pinAddress = new DestinationPinAddress(poi, userInput, poi.base_info.displayname);
        pinAddress.setSummary(keyword);
        this.latLng = latLng;
        destinationMatcher = new DestinationMatcher(requestSourceType, pinAddress.getPoi());
        if (endPointInfo != null) {
            pinAddress.setNearbyPois(endPointInfo.recDestination);
            pinAddress.setRank(endPointInfo.showStationInfo);
            pinAddress.setFenceInfo(endFenceInfo);
            pinAddress.setStationInfo(endPointInfo.stationInfo);
        }
        if (firstPoi == null) {
            firstPoi = pinAddress.getPoi();
        }
        // Event code 1 carries the new pin address.
        sendEvent(new DefaultEvent(MODIFY_ABOARD_ADDRESS_ACTION, 1, pinAddress));
    }

    /**
     * 使用 EndPointInfo 中的默认POI更新
     */
    public void updateEndPointSimple(EndPointInfo endPointInfo, LatLng latLng, String strategy, int requestSourceType, boolean showFenceInfo) {
        updateEndPoint(endPointInfo, latLng, null, strategy, requestSourceType, showFenceInfo);
    }

    /**
     * 传入POI为空时使用 EndPointInfo 中的默认POI
     */
    public void updateEndPoint(EndPointInfo endPointInfo, LatLng latLng, RpcPoi poi, String strategy, int requestSourceType, boolean showFenceInfo) {
        this.endPointInfo = endPointInfo;
        boolean userInput;
        RpcPoi targetPoi;
        if (poi != null) {
            if (!TextUtils.isEmpty(strategy)) {
                poi.specialPoiList = strategy;
            }
            targetPoi = poi;
            userInput = true;
        } else {
            targetPoi = endPointInfo.getDefaultPoi();
            if (targetPoi != null) {
                if (!TextUtils.isEmpty(strategy)) {
                    targetPoi.specialPoiList = strategy;
                }
            }
            userInput = false;
        }
        if (targetPoi == null) {
            // Event code 2 carries only the coordinate when no POI could be chosen. The pin
            // address, lastPinAddress and latLng keep their old values, but endPointInfo has
            // already been replaced.
            sendEvent(new DefaultEvent(MODIFY_ABOARD_ADDRESS_ACTION, 2, latLng));
            return;
        }
        lastPinAddress = pinAddress;
        if (endPointInfo.cityId == -1) {
            Logger.printerForTag(TAG).d("getcityid is null");
        }
        pinAddress = new DestinationPinAddress(targetPoi, userInput, targetPoi.base_info.displayname);
        // Unlike selectPoi, the summary here is the response's language.
        pinAddress.setSummary(endPointInfo.language);
        pinAddress.setNearbyPois(endPointInfo.recDestination);
        pinAddress.setRank(endPointInfo.showStationInfo);
        pinAddress.setFenceInfo(endFenceInfo);
        pinAddress.setStationInfo(endPointInfo.stationInfo);
        this.latLng = latLng;

        destinationMatcher = new DestinationMatcher(requestSourceType, pinAddress.getPoi());
        if (firstPoi == null) {
            firstPoi = pinAddress.getPoi();
        }
        sendEvent(new DefaultEvent(MODIFY_ABOARD_ADDRESS_ACTION, 1, pinAddress));
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setEndFenceInfo(FenceInfo fenceInfo) {
        endFenceInfo = fenceInfo;
    }

    /**
     * Copies the given POIs into the store's own list. pois must be non-null because addAll throws
     * on null.
     */
    public void setRecEndPoints(List<RpcPoi> pois) {
        if (recEndPoints != null) {
            recEndPoints.clear();
        } else {
            recEndPoints = new ArrayList<>();
        }
        recEndPoints.addAll(pois);
    }

    public void setRequestSource(String source) {
        this.requestSource = source;
    }

    public void setCityModel(DestinationCityModel cityModel) {
        this.cityModel = cityModel;
    }

    /**
     * A fence counts only when it has a non-empty fenceId; otherwise the stored fence is cleared.
     * A null response is stored but leaves the fence and the recommended list as they were. The
     * response's recEndPoints must be non-null.
     */
    public void applyEndPointInfo(EndPointInfo endPointInfo) {
        this.endPointInfo = endPointInfo;
        if (endPointInfo != null) {
            if (endPointInfo.endFenceInfo != null && !TextUtils.isEmpty(endPointInfo.endFenceInfo.fenceId)) {
                endFenceInfo = this.endPointInfo.endFenceInfo;
            } else {
                endFenceInfo = null;
            }

            if (recEndPoints != null) {
                recEndPoints.clear();
                recEndPoints.addAll(this.endPointInfo.recEndPoints);
            } else {
                recEndPoints = new ArrayList<>();
                recEndPoints.addAll(this.endPointInfo.recEndPoints);
            }
        }
    }

    public void setStartPoi(RpcPoi startPoi) {
        this.startPoi = startPoi;
    }

    @Override
    public void sendEvent(Event event) {
        super.sendEvent(event);
    }

}
