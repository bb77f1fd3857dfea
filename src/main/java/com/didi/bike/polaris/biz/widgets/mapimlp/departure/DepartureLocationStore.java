/*
 * Keeps a single shared record of the chosen departure point and asks a remote service to turn map
 * coordinates into an address. fetchReverseLocation builds a ReverseParam from the DepartureParam,
 * the target point, an optional user fix, the stored history flag and the map zoom, then passes
 * the reply only to the caller's callback. updateAddress turns a point into a new
 * DepartureAddress, filling city and address text from whatever setReverseResult last stored, and
 * can announce the change as an event. setHistory and setReverseResult therefore need to run
 * before the calls that read them, and clear resets only the reverse result, point and previous
 * address.
 */
package com.didi.bike.polaris.biz.widgets.mapimlp.departure;

import com.didi.bike.polaris.biz.widgets.map.departure.Address;
import com.didi.bike.polaris.biz.widgets.map.departure.DepartureAddress;
import com.didi.bike.polaris.biz.widgets.mapimlp.poisearch.PoiService;
import com.didi.bike.polaris.biz.widgets.mapimlp.poisearch.ReverseParam;
import com.didi.bike.polaris.biz.widgets.mapimlp.poisearch.ReverseResult;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.event.DefaultEvent;
import com.didi.sdk.store.BaseStore;
import com.didi.sdk.store.FetchCallback;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.io.IOException;
import java.util.HashMap;

public class DepartureLocationStore extends BaseStore {
    /**
     * Action of the event that updateAddress dispatches when asked to notify listeners.
     */
    public static final String modifyAboardAddressAction = "com.didi.passenger.ACTION_MODIFY_ABOARD_ADDRESS";
    public static final String geoFenceDataChangedAction = "com.didi.passenger.ACTION_GEO_FENCE_DATA_CHANGED";
    /**
     * Created lazily on the first getInstance call and then reused for every caller.
     */
    private static DepartureLocationStore instance;
    private DepartureCityModel cityModel;
    private DepartureAddress departureAddress;

    private ReverseResult reverseResult;
    private LatLng latLng;
    private Address address;
    private DepartureAddress previousAddress;
    /**
     * Copied into every reverse request, so it affects a fetch only if setHistory ran before it.
     */
    private boolean isHistory = false;

    public static DepartureLocationStore getInstance() {
        if (instance == null) {
            instance = new DepartureLocationStore();
        }

        return instance;
    }

    private DepartureLocationStore() {
        super("framework-DepartureLocationStore");
    }

    public void fetchReverseLocation(final DepartureParam departureParam, LatLng location, DepartureLocation userLocation,
                                 final FetchCallback<ReverseResult> callback) {
        // Returns without calling the callback, so in this case the caller gets neither success
        // nor failure.
        if (departureParam == null || departureParam.context == null) {
            return;
        }

        if (location != null) {
            LogHelper.logDebug("DepartureController", "DepartureLocationStore fetch location:" + location.latitude + "," + location.longitude);
        }

        ReverseParam param = new ReverseParam();
        param.productid = 363;
        param.reverseLng = location.longitude;
        param.reverseLat = location.latitude;
        if (userLocation != null) {
            param.userLng = userLocation.longitude;
            param.userLat = userLocation.latitude;
            param.accuracy = userLocation.accuracy;
            param.provider = userLocation.provider;
        }
        param.isPassenger = departureParam.isPassenger;
        // Reads the store's current flag, not a value from the caller.
        param.isHistory = isHistory;
        param.isFence = true;
        param.isFilterRecom = true;
        param.mapSdkType = departureParam.mapSdkType;
        // The zoom level is sent as text only when a map is attached; for example a zoom of 16.5f
        // is sent as "16.5".
        if (departureParam != null && departureParam.getMap() != null) {
            param.maplevel = String.valueOf(departureParam.getMap().getCameraPosition().zoom);
        }

        LogHelper.logDebug("DepartureController", "start request reverse location, location: " + param.reverseLng + ", " + param.reverseLat);
        new RpcServiceFactory(departureParam.context).e(PoiService.class, "https://poi.map.example").reverseLocation(param.toParams(departureParam.context), new RpcService.Callback<ReverseResult>() {

            @Override
            public void onSuccess(ReverseResult dapartureAddressesModel) {
                // A non-zero error code is only logged; whether the callback sees success depends
                // only on the address check below.
                if (dapartureAddressesModel != null && dapartureAddressesModel.errno != 0) {
                    LogHelper.logDebug("DepartureController", "request error because of" + dapartureAddressesModel.errmsg);
                }

                LogHelper.logDebug("DepartureController", "DapartureAddressesModel:" + dapartureAddressesModel);
                if (callback != null) {
                    // A missing reply or a reply without an address becomes onFail(-1), even when
                    // the error code is 0.
                    if (dapartureAddressesModel == null || dapartureAddressesModel.getAddress() == null) {
                        callback.onFail(-1);
                        HashMap<String, Object> _hashMap = new HashMap<>();
                        _hashMap.put("code", dapartureAddressesModel != null ? dapartureAddressesModel.errno : -1);
                    } else {
                        // The reply is not kept in the store; updateAddress only uses reverse data
                        // that was passed to setReverseResult.
                        callback.onSuccess(dapartureAddressesModel);
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                HashMap<String, Object> _hashMap = new HashMap<>();
                _hashMap.put("code", "-1");

                // A cancelled request is recognised by the exception message "Canceled" and ends
                // silently, without calling the callback.
                if (e != null && "Canceled".equals(e.getMessage())) {
                    LogHelper.logDebug("DepartureController", "DepartureLocationStore 取消了请求");
                    return;
                }
                // Every other transport failure is reported as onFail(-1).
                if (callback != null) {
                    callback.onFail(-1);
                }
                LogHelper.logDebug("DepartureController", "DepartureLocationStore 地址获取失败");
            }
        });
    }

    public DepartureAddress getDepartureAddress() {
        return departureAddress;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public Address getAddress() {
        return address;
    }

    /**
     * Kept as an alias; it returns exactly what getAddress returns.
     */
    @Deprecated
    public Address getLegacyAddress() {
        return getAddress();
    }

    public DepartureCityModel getCityModel() {
        return cityModel;
    }

    public boolean isHistory() {
        return isHistory;
    }

    /**
     * Builds a fresh Address at the given point. The local variable shadows the address field, so
     * that field changes only through setAddress.
     */
    public void updateAddress(LatLng location, boolean shouldNotice) {
        Address address = new Address();
        address.latitude = location.latitude;
        address.longitude = location.longitude;
        // The second coordinate pair gets the same values, with no conversion.
        address.latitudeGaoDe = address.latitude;
        address.longitudeGaoDe = address.longitude;
        // City is picked in priority order: the stored reverse result, then the current departure
        // city if it is non-zero, otherwise -1. For example, with no reverse result and a current
        // city id of 1, the new city id is 1 and the address text stays unset.
        if (reverseResult != null && reverseResult.getAddress() != null) {
            address.cityId = reverseResult.getAddress().cityId;
            address.address = reverseResult.getAddress().address;
            address.displayName = reverseResult.getAddress().displayName;
        } else if (departureAddress != null && departureAddress.getCityId() != 0) {
            address.cityId = departureAddress.getCityId();
        } else {
            address.cityId = -1;
        }

        // The old value is saved before it is replaced, so previousAddress always holds the
        // address from just before the latest update.
        previousAddress = departureAddress;
        departureAddress = new DepartureAddress(address,address.getExtraInfo());
        latLng = location;
        if (shouldNotice) {
            // The event carries the new departure address, so listeners read the updated value.
            dispatchEvent(new DefaultEvent(modifyAboardAddressAction, 1, departureAddress));
        }
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setHistory(boolean isHistory) {
        this.isHistory = isHistory;
    }

    public void setCityModel(DepartureCityModel cityModel) {
        this.cityModel = cityModel;
    }

    public void setReverseResult(ReverseResult reverseResult) {
        this.reverseResult = reverseResult;
    }

    /**
     * departureAddress, address, cityModel and isHistory keep their values after a clear.
     */
    public void clear() {
        reverseResult = null;
        latLng = null;
        previousAddress = null;
    }
}
