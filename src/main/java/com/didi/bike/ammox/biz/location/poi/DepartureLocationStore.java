/*
 * Process-wide store for the departure point. fetchLocation turns a map point, an optional user
 * fix and a DepartureParam into a ReverseParam, calls PoiService.reverseGeo, and reports the
 * ReverseResult to a FetchCallback. The store does not keep that result itself; callers pass state
 * back in through setAddress, setCityModel, setReverseResult and setHistory, and only the history
 * flag feeds into the next request. clear resets the reverse result, the LatLng and the last
 * departure address, but leaves address, cityModel, departureAddress and the history flag as they
 * were.
 */
package com.didi.bike.ammox.biz.location.poi;

import com.didi.bike.ammox.tech.AmmoxTechService;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.store.BaseStore;
import com.didi.sdk.store.FetchCallback;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 上车地址逆地址解析的单例存储，根据经纬度请求线上接口获取地址
 */
public class DepartureLocationStore extends BaseStore {

    public static final String ACTION_MODIFY_ABOARD_ADDRESS = "com.didi.passenger.ACTION_MODIFY_ABOARD_ADDRESS";
    public static final String ACTION_GEO_FENCE_DATA_CHANGED = "com.didi.passenger.ACTION_GEO_FENCE_DATA_CHANGED";
    private DepartureAddress departureAddress;
    private LatLng latLng;
    private Address address;
    private DepartureAddress lastDepartureAddress;
    private ReverseResult reverseResult;
    private boolean useHistory = false;
    private static DepartureLocationStore instance;
    private DepartureCityModel cityModel;

    /**
     * Creates the single instance on the first call and returns the same object afterwards; the
     * constructor is private.
     */
    public static DepartureLocationStore getInstance() {
        if (instance == null) {
            instance = new DepartureLocationStore();
        }
        return instance;
    }

    private DepartureLocationStore() {
        super("framework-DepartureLocationStore");
    }

    @SuppressWarnings ("WeakerAccess")
    public void fetchLocation(DepartureParam departureParam,
                              LatLng startLatlng, DepartureLocation location, final FetchCallback<ReverseResult> callback) {
        // Without a param or a Context, no request is made and the callback is never invoked, so a
        // caller waiting on it gets no answer.
        if (departureParam == null || departureParam.getContext() == null) {
            return;
        }

        if (startLatlng != null) {
            AmmoxTechService.getLogger().info("DepartureController", "DepartureLocationStore fetch location:"
                    + startLatlng.latitude + "," + startLatlng.longitude);
        }

        final ReverseParam reverseParam = new ReverseParam();

        reverseParam.productid = PoiService.PRODUCT_ID;
        // startLatlng is dereferenced here unconditionally, so it must be non-null; the null check
        // above only guards the log line.
        reverseParam.reverseLng = startLatlng.longitude;
        reverseParam.reverseLat = startLatlng.latitude;
        if (location != null) {
            reverseParam.userLng = location.userLongitude;
            reverseParam.userLat = location.userLatitude;
            reverseParam.accuracy = location.accuracy;
            reverseParam.provider = location.provider;
        }

        reverseParam.isPassenger = departureParam.isPassenger;
        // Sends the flag last set through setHistory, which is false by default.
        reverseParam.isHistory = useHistory;
        reverseParam.isFence = true;
        reverseParam.isFilterRecom = true;
        reverseParam.mapSdkType = departureParam.mapSdkType;
        //以当前地图缩放级别作为请求参数
        if (departureParam != null && departureParam.getMap() != null) {
            // The current camera zoom, converted to text, is sent as the map level; with no Map
            // this field is left unset.
            reverseParam.maplevel = String.valueOf(departureParam.getMap().getCameraPosition().zoom);
        }
        AmmoxTechService.getLogger().info("DepartureController", "start request reverse location, location: "
                + reverseParam.reverseLng + ", " + reverseParam.reverseLat);
        // A new factory and service proxy are built on each call from the param's Context.
        RpcServiceFactory rpcServiceFactory = new RpcServiceFactory(departureParam.getContext());
        PoiService poiService = rpcServiceFactory.newRpcService(PoiService.class, PoiService.BASE_URL);
        poiService.reverseGeo(reverseParam.toQueryMap(departureParam.getContext()),
                new RpcService.Callback<ReverseResult>() {

                    @Override
                    public void onSuccess(ReverseResult result) {
                        // A nonzero errno is only logged; whether onSuccess or onFail runs depends
                        // solely on the result and its data being non-null.
                        if (result != null && result.errno != 0) {
                            AmmoxTechService.getLogger().info("DepartureController",
                                    "request error because of" + result.errmsg);
                        }

                        AmmoxTechService.getLogger().info("DepartureController", "DapartureAddressesModel:" + result);
                        if (callback != null) {
                            if (result == null || result.getData() == null) {
                                // A null result, or a result without data, reports -1, the same
                                // code used for network failure.
                                callback.onFail(-1);
                                Map<String, Object> params = new HashMap<>();
                                params.put("code", result != null ? result.errno : -1);
                            } else {
                                callback.onSuccess(result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(IOException e) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("code", "-1");
                        // When the IOException message is exactly "Canceled", the failure is
                        // logged and not reported, so the callback gets neither success nor
                        // failure. Any other failure, including a null exception, reports -1.
                        if (e != null && "Canceled".equals(e.getMessage())) {
                            AmmoxTechService.getLogger().info("DepartureController", "DepartureLocationStore 取消了请求");
                        } else {
                            if (callback != null) {
                                callback.onFail(-1);
                            }
                            AmmoxTechService.getLogger().info("DepartureController", "DepartureLocationStore 地址获取失败");
                        }
                    }
                });
    }

    public DepartureAddress getDepartureAddress() {
        return departureAddress;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    /**
     * @return Current Address model
     */
    public Address getAddress() {
        return address;
    }

    /**
     * Legacy Adapt
     *
     * @return Current Address model
     */
    @Deprecated
    public Address getAddressLegacy() {
        return getAddress();
    }

    public DepartureCityModel getCityModel() {
        return cityModel;
    }

    public boolean isHistory() {
        return useHistory;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setHistory(boolean isHistory) {
        useHistory = isHistory;
    }

    public void setCityModel(DepartureCityModel cityModel) {
        this.cityModel = cityModel;
    }

    /**
     * Only stored here; fetchLocation neither reads nor writes this field.
     */
    public void setReverseResult(ReverseResult reverseResult) {
        this.reverseResult = reverseResult;
    }

    public void clear() {
        reverseResult = null;
        latLng = null;
        lastDepartureAddress = null;
    }
}
