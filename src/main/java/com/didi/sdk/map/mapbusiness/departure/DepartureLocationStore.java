/*
 * Holds the passenger's departure state: the last reverse-geocoding result, the current and
 * previous departure address, the chosen location and a matcher built from them.
 * fetchReverseLocation builds a ReverseParam and hands it to requestReverse. On success,
 * requestReverse timestamps the returned addresses and passes them to the caller's callback. The
 * store itself keeps nothing until the caller passes the result to setReverseResult,
 * setReverseResultWithAddress or updateReverseResult. The two set methods pick an address, refresh
 * the cached geofence ids (publishing a change event when they differ) and rebuild the
 * DepartureAddress and matcher. Most getters read lists straight from the stored result and return
 * null while it is absent.
 */
package com.didi.sdk.map.mapbusiness.departure;

import android.os.Bundle;
import android.text.TextUtils;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.address.address.entity.FastCar;
import com.didi.sdk.address.address.entity.GeoFence;
import com.didi.sdk.event.DefaultEvent;
import com.didi.sdk.event.Event;
import com.didi.sdk.fastframe.model.ResultCallback;
import com.didi.sdk.log.Logger;
import com.didi.sdk.map.mapbusiness.departure.extra.DepartureParam;
import com.didi.sdk.map.mapbusiness.departure.model.DepartureAddress;
import com.didi.sdk.map.mapbusiness.departure.model.DepartureCityModel;
import com.didi.sdk.map.mapbusiness.departure.model.DepartureMatcher;
import com.didi.sdk.map.mapbusiness.departure.track.DepartureTrack;
import com.didi.sdk.map.mapbusiness.reverselocation.ReverseParam;
import com.didi.sdk.map.mapbusiness.reverselocation.ReverseResult;
import com.didi.sdk.map.mapbusiness.reverselocation.model.IReverseModel;
import com.didi.sdk.map.mapbusiness.reverselocation.model.ReverseModel;
import com.didi.sdk.map.mapbusiness.reverselocation.net.ReverseRequest;
import com.didi.sdk.store.BaseStore;
import com.didi.sdk.store.FetchCallback;
import com.didi.sdk.util.SingletonHolder;
import com.didi.sdk.util.collection.CollectionUtil;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DepartureLocationStore extends BaseStore {
    public static final String ACTION_MODIFY_ABOARD_ADDRESS = "com.didi.passenger.ACTION_MODIFY_ABOARD_ADDRESS";
    public static final String ACTION_GEO_FENCE_DATA_CHANGED = "com.didi.passenger.ACTION_GEO_FENCE_DATA_CHANGED";
    /**
     * Written only by setReverseResultWithAddress (via setReverseResult) and updateReverseResult,
     * and reset by clear; every list getter returns null or empty while it is null.
     */
    private ReverseResult reverseResult;
    /**
     * Injected through setReverseModel; while it is null, fetchReverseLocation builds a fresh
     * ReverseModel for each request.
     */
    private IReverseModel reverseModel;
    private DepartureAddress departureAddress;
    /**
     * Holds whatever departureAddress was before the last successful set call, so callers can
     * compare old and new departure.
     */
    private DepartureAddress previousDepartureAddress;
    private Address aboardAddress;
    /**
     * Cache of the last fence ids seen by updateGeoFence; clear() does not reset it, so
     * fence-change detection carries over a clear.
     */
    private GeoFence geoFence;
    private DepartureCityModel cityModel;
    /**
     * Sent as param.isHistory on every fetch, so a change through setHistoryEnabled affects only
     * later requests.
     */
    private boolean historyEnabled = true;
    private LatLng latLng;
    /**
     * Rebuilt with the bizId and address on every successful set call and read by
     * getMatchedLatLng.
     */
    private DepartureMatcher departureMatcher;

    /**
     * Delegates to SingletonHolder for this class; the constructor is private, so other classes
     * obtain the store only this way.
     */
    public static DepartureLocationStore getInstance() {
        return SingletonHolder.getInstance(DepartureLocationStore.class);
    }

    /**
     * 缓存新的围栏数据，如果新围栏数据和原有数据不同
     * 则通知ACTION_GEO_FENCE_DATA_CHANGED事件，携带old 和 new key
     */
    private void updateGeoFence(GeoFence newGeoFence) {
        // First fence ever cached. Example: new ids {4,2} are copied and sorted to {2,4}, and an
        // event with old {} and new {2,4} is sent.
        if (this.geoFence == null) {
            if (null != newGeoFence) {
                // The old side is an empty array rather than null, so listeners always get a
                // non-null old key on the first change.
                int[] oldGeoFenceId = {};
                int[] newGeoFenceId = null != newGeoFence.id ? Arrays.copyOf(newGeoFence
                        .id, newGeoFence.id.length) : null;
                // Null ids on a first fence leave the cache null, so the next call is again
                // treated as the first.
                if (newGeoFenceId == null) {

                    return;
                }
                // An empty id array sends no event but still creates the cache. A later non-empty
                // array then differs in length and does fire.
                if (newGeoFenceId.length != 0) {
                    Arrays.sort(newGeoFenceId);
                    sendGeoFenceChanged(oldGeoFenceId, newGeoFenceId);
                }
                this.geoFence = new GeoFence();
                // The cache keeps an unsorted copy of the incoming ids; sorting is done only on
                // the temporary copies used for comparison.
                this.geoFence.id = Arrays.copyOf(newGeoFence.id, newGeoFence.id.length);
            }
        } else {
            int[] oldGeoFenceId = null != this.geoFence.id ? Arrays.copyOf
                    (this.geoFence.id, this.geoFence.id.length) : null;
            if (null != newGeoFence) {
                int[] newGeoFenceId = null != newGeoFence.id ? Arrays.copyOf(newGeoFence
                        .id, newGeoFence.id.length) : null;
                // When the cached ids are null, nothing is compared and the cache is left as it
                // is.
                if (oldGeoFenceId != null) {
                    if (newGeoFenceId == null) {
                        // Null incoming ids keep the existing cache untouched and send no event.
                        return;
                    }
                    // Sorting both copies makes the comparison ignore order. Old {3,1} and new
                    // {1,3} both become {1,3}, so no event is sent. New {1,4} differs at index 1,
                    // so one event is sent and the break stops the scan.
                    Arrays.sort(oldGeoFenceId);
                    Arrays.sort(newGeoFenceId);
                    if (oldGeoFenceId.length == newGeoFenceId.length) {
                        for (int i = 0; i < oldGeoFenceId.length; i++) {
                            if (oldGeoFenceId[i] != newGeoFenceId[i]) {
                                sendGeoFenceChanged(oldGeoFenceId,
                                        newGeoFenceId);
                                break;
                            }
                        }
                    } else {
                        sendGeoFenceChanged(oldGeoFenceId, newGeoFenceId);
                    }
                    // Once both id arrays are non-null, the cache is replaced whether or not an
                    // event was sent.
                    this.geoFence = new GeoFence();
                    this.geoFence.id = Arrays.copyOf(newGeoFence.id, newGeoFence.id.length);
                }
            }
        }

    }

    /**
     * Listeners read the sorted arrays under these two bundle keys; the event carries code 3.
     */
    private void sendGeoFenceChanged(int[] oldGeoFenceId, int[] newGeoFenceId) {
        Bundle bundle = new Bundle();
        bundle.putIntArray("OLD_GEO_FENCE_DATA_KEY", oldGeoFenceId);
        bundle.putIntArray("NEW_GEO_FENCE_DATA_KEY", newGeoFenceId);
        publishEvent(new DefaultEvent(ACTION_GEO_FENCE_DATA_CHANGED, 3, bundle));
    }

    /**
     * Static entry point for publishing an arbitrary event on a given store instance.
     */
    public static void dispatchEvent(DepartureLocationStore store, Event event) {
        store.publishEvent(event);
    }

    /**
     * Gives every address in the nearby, recommend and history lists the same millisecond
     * timestamp; null lists are skipped.
     */
    public void stampAddresses(ReverseResult result) {
        if (result == null) {
            return;
        }
        long currentMills = System.currentTimeMillis();
        if (result.getNearbyAddresses() != null) {
            for (Address address : result.getNearbyAddresses()) {
                address.curTimeMills = currentMills;
            }
        }
        if (result.getRecommendAddresses() != null) {
            for (Address address : result.getRecommendAddresses()) {
                address.curTimeMills = currentMills;
            }
        }
        if (result.getHistoryAddresses() != null) {
            for (Address address : result.getHistoryAddresses()) {
                address.curTimeMills = currentMills;
            }
        }
    }

    /**
     * Resets only the result, current and previous departure, and location; the aboard address,
     * geofence cache, city model, history flag and reverse model survive.
     */
    public void clear() {
        reverseResult = null;
        departureAddress = null;
        latLng = null;
        previousDepartureAddress = null;
    }

    public ReverseRequest fetchReverseLocation(DepartureParam departureParam, LatLng location,
                                               DIDILocation locationResult,
                                               final FetchCallback<ReverseResult> fetchCallback) {
        // Without a param, a context or a location, nothing is requested, null is returned and the
        // callback is never called.
        if (departureParam != null && departureParam.context != null && location != null) {
            if (location != null) {
                Logger.getLogger("DepartureLocationStore").d("fetch location:" + location.latitude
                        + "," + location.longitude);
            }
            // reverseLng/Lat is the point being geocoded, while userLng/Lat, accuracy and provider
            // come from the device fix and keep their defaults when locationResult is null.
            ReverseParam param = new ReverseParam();
            param.productid = departureParam.bizId;
            param.reverseLng = location.longitude;
            param.reverseLat = location.latitude;
            if (locationResult != null) {
                param.userLng = locationResult.getLongitude();
                param.userLat = locationResult.getLatitude();
                param.accuracy = locationResult.getAccuracy();
                param.provider = locationResult.getProvider();
            }
            param.isPassenger = departureParam.isPassenger;
            param.isHistory = historyEnabled;
            // Fences are always requested, and recommendations are never filtered, whatever the
            // caller passes.
            param.isFence = true;
            param.isFilterRecom = false;
            param.mapType = departureParam.mapType;
            if (departureParam.listener != null) {
                param.phoneNum = departureParam.listener.getPhoneNum();
                param.passengerId = departureParam.listener.getPassengerId();
            }
            param.mapSdkType = departureParam.mapSdkType;
            if (departureParam != null && departureParam.getMap() != null) {
                // The camera zoom is sent as its string form, e.g. a zoom of 15.5 becomes "15.5".
                param.maplevel = String.valueOf(departureParam.getMap().getCameraPosition().zoom);
            }

            // Reads the injected model once into a local, so this request uses one model even if
            // setReverseModel runs concurrently.
            IReverseModel iReverseModel = reverseModel;
            if (iReverseModel == null) {
                iReverseModel = new ReverseModel(departureParam.context);
            }
            return requestReverse(param, iReverseModel, fetchCallback);

        }
        return null;
    }

    public ReverseRequest requestReverse(final ReverseParam param, IReverseModel model, final FetchCallback<ReverseResult> fetchCallback) {
        // The model's return value is cast to ReverseRequest, so a model returning another type
        // fails here with ClassCastException.
        return (ReverseRequest) model.reverseLocation(param, new ResultCallback<ReverseResult>() {
            @Override
            public void onSuccess(ReverseResult dapartureAddressesModel) {
                // Stamping happens before the callback, so the caller already sees timestamps; the
                // result is not stored in this store here.
                stampAddresses(dapartureAddressesModel);
                Logger.getLogger("DepartureLocationStore").d("DapartureAddressesModel:" + dapartureAddressesModel);
                if (fetchCallback != null) {
                    fetchCallback.onSuccess(dapartureAddressesModel);
                }
            }

            @Override
            public void onFailure(IOException exception) {
                // Every failure, including cancellation, is tracked with the user and reverse
                // coordinates, phone number and code -1.
                DepartureTrack.trackReverseFailure(new LatLng(param.userLat, param.userLng),
                        new LatLng(param.reverseLat, param.reverseLng), param.phoneNum, -1, exception.getMessage());
                // A message of exactly "Canceled" is treated as a cancellation: it is only logged,
                // with no callback and no event. Any other failure calls onFail(-1) and publishes
                // the modify event with code 2.
                if (exception != null && "Canceled".equals(exception.getMessage())) {
                    Logger.getLogger("DepartureLocationStore").d("取消了请求");
                } else {
                    if (fetchCallback != null) {
                        fetchCallback.onFail(-1);
                    }
                    Logger.getLogger("DepartureLocationStore").d("地址获取失败");
                    publishEvent(new DefaultEvent(ACTION_MODIFY_ABOARD_ADDRESS, 2));
                }
            }
        });
    }

    public String getSpecialInfo() {
        ReverseResult result = this.reverseResult;
        // Delegates to the result only when its extend model and special list are both present;
        // otherwise it returns null.
        if (result != null && result.extendModel != null && result.extendModel.speciallist != null) {
            return result.getSpecialInfo();
        }
        return null;
    }

    public List<Address> getRecommendList() {
        if (reverseResult == null) {
            return null;
        }
        return reverseResult.getRecommendAddresses();
    }

    public DepartureAddress getDepartureAddress() {
        return departureAddress;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    /**
     * Uses the matcher built at the last set call, which may carry a different bizId than the one
     * passed now; with no matcher, the raw location is returned.
     */
    public LatLng getMatchedLatLng(int bizId) {
        if (departureMatcher != null) {
            return departureMatcher.match(latLng, bizId);
        }
        return latLng;
    }

    public List<Address> getNearbyList() {
        if (reverseResult == null) {
            return null;
        }
        return reverseResult.getNearbyAddresses();
    }

    /**
     * @deprecated Use {@link #getDepartureAddress()} instead.
     */
    @Deprecated
    public DepartureAddress getLegacyDepartureAddress() {
        return getDepartureAddress();
    }

    public Address getAboardAddress() {
        return this.aboardAddress;
    }

    /**
     * @deprecated Use {@link #getAboardAddress()} instead.
     */
    @Deprecated
    public Address getLegacyAboardAddress() {
        return getAboardAddress();
    }

    public String getOverLapTitle() {
        if (reverseResult != null && reverseResult.overLap != null) {
            return reverseResult.overLap.title;
        }
        return null;
    }

    public DepartureAddress getPreviousDepartureAddress() {
        return previousDepartureAddress;
    }

    public DepartureCityModel getCityModel() {
        return cityModel;
    }

    public int getAddressCount() {
        // getAllAddresses never returns null, so the count is simply its size, and 0 when nothing
        // is stored.
        List<Address> addressList = getAllAddresses();
        if (addressList == null || addressList.isEmpty()) {
            return 0;
        }
        return addressList.size();
    }

    /**
     * 当前所有可选地址
     *
     * @return 近地点（类型为1时），历史地址列表，推荐列表
     */
    public List<Address> getAllAddresses() {
        // The order is: the first nearby address only if its type is 1, then all history, then all
        // recommend. Example: a type-1 nearby, 2 history and 3 recommend give 6 entries.
        List<Address> list = new ArrayList<Address>();
        if (reverseResult != null) {
            List<Address> nearbyAddresses = reverseResult.getNearbyAddresses();
            if (!CollectionUtil.isEmpty(nearbyAddresses)) {
                if (nearbyAddresses.get(0).getType() == 1) {
                    list.add(nearbyAddresses.get(0));
                }
            }
            if (reverseResult.getHistoryAddresses() != null) {
                list.addAll(reverseResult.getHistoryAddresses());
            }
            if (reverseResult.getRecommendAddresses() != null) {
                list.addAll(reverseResult.getRecommendAddresses());
            }
        }
        return list;
    }

    public List<Address> getHistoryList() {
        if (reverseResult == null) {
            return null;
        }
        return reverseResult.getHistoryAddresses();
    }

    /**
     * @deprecated Use {@link #getAddressCount()} instead.
     */
    @Deprecated
    public int getLegacyAddressCount() {
        return getAddressCount();
    }

    public boolean hasRecomRipple() {
        // True only when a result is stored and its recomRipple flag equals 1.
        return reverseResult != null && reverseResult.recomRipple == 1;
    }

    public boolean hasRecommendTag() {
        // Returns true as soon as any address in getAllAddresses has isRecommendTag other than 1;
        // an empty list gives false.
        List<Address> list = getAllAddresses();
        if (list != null && !list.isEmpty()) {
            for (Address address : list) {
                if (1 != address.isRecommendTag) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isDepartureFixed() {
        if (departureAddress == null) {
            return false;
        }
        return departureAddress.isFixed();
    }

    public boolean isHistoryEnabled() {
        return historyEnabled;
    }

    /**
     * Mutates the result's addresses in place for display and does not store the result in this
     * store.
     */
    public void updateAddresses(ReverseResult addressResult, String abflag) {
        if (addressResult == null) {
            return;
        }
        if (!CollectionUtil.isEmpty(addressResult.getNearbyAddresses())) {
            Address nearbyAddress = addressResult.getNearbyAddresses().get(0);
            // 近地点是历史位置点判断
            if (nearbyAddress.isHistory == 1) {
                nearbyAddress.displayName = nearbyAddress.getName();
                nearbyAddress.isSuggestDeparture = true;
            }
        }
        // A non-empty abflag replaces the default address's display name.
        if (addressResult.getDefaultAddress() != null && !TextUtils.isEmpty(abflag)) {
            addressResult.getDefaultAddress().displayName = abflag;
        }
        if (!CollectionUtil.isEmpty(addressResult.getHistoryAddresses())) {
            for (Address historyAddress : addressResult.getHistoryAddresses()) {
                if (historyAddress != null) {
                    // 近地点无数据时直接结束
                    if (addressResult.getNearbyAddresses() != null && !addressResult.getNearbyAddresses().isEmpty()) {
                        historyAddress.displayName = historyAddress.getAddress() + "-" + historyAddress.getName();
                        historyAddress.isSuggestDeparture = true;
                    } else {
                        return;
                    }
                }
            }
        }
        // Reached only when history is empty or nearby is non-empty; it marks every non-null
        // recommendation as suggested.
        if (!CollectionUtil.isEmpty(addressResult.getRecommendAddresses())) {
            for (Address recomendAddress : addressResult.getRecommendAddresses()) {
                if (recomendAddress != null) {
                    recomendAddress.isSuggestDeparture = true;
                }
            }
        }
    }

    public void setDepartureAddress(Address address, boolean isFixed, boolean notfound,
                                    LatLng location, int bizId, boolean notify, String language) {
        // The previous departure is saved first. Its wanliu flag and fast-car info carry over to
        // the new address instead of coming from the result.
        DepartureAddress oldDepartureAddress = departureAddress;
        previousDepartureAddress = oldDepartureAddress;
        boolean isWanliu = false;
        FastCar fastCar = null;
        if (oldDepartureAddress != null) {
            isWanliu = previousDepartureAddress.isWanliu();
            fastCar = previousDepartureAddress.getFastCar();
        }
        // Without a stored result, cityOpen stays 0, no fence or city id is set, and no aboard or
        // special info is copied.
        int cityOpen = 0;
        if (reverseResult != null) {
            cityOpen = reverseResult.cityOpen;
            GeoFence geoFence = reverseResult.geoFence;
            if (geoFence != null) {
                // The address gets the same id array reference as the result, and the fence-change
                // event may fire before the new departure is built.
                address.geofence = geoFence.id;
                updateGeoFence(geoFence);
            } else {
                Logger.getLogger("DepartureLocationStore").d("getGeofence is null");
            }
            if (TextUtils.isEmpty(reverseResult.cityId)) {
                Logger.getLogger("DepartureLocationStore").d("getcityid is null");
            } else {
                // Integer.valueOf throws NumberFormatException for a non-numeric cityId. By then
                // previousDepartureAddress has already been updated, but departureAddress has not.
                address.cityId = Integer.valueOf(reverseResult.cityId);
            }
        }
        departureAddress = new DepartureAddress(address, isFixed, notfound, address.getName(), isWanliu ? 1 : 0, fastCar, cityOpen);
        departureAddress.setLanguage(language);
        this.latLng = location;
        // The matcher is rebuilt from the new address and bizId so that getMatchedLatLng follows
        // the latest departure.
        departureMatcher = new DepartureMatcher(bizId, departureAddress.getAddress());
        if (reverseResult != null) {
            departureAddress.setAboardInfo(reverseResult.aboardInfo);
            departureAddress.setSpecial(reverseResult.special);
        }
        // With notify set, the modify event is published with code 1 and the new departure as
        // payload.
        if (notify) {
            publishEvent(new DefaultEvent(ACTION_MODIFY_ABOARD_ADDRESS, 1, departureAddress));
        }
    }

    public void setReverseResult(ReverseResult reverseResult, LatLng location, String flagMessage, int bizId, boolean notify) {
        // Uses no end point and no fallback, so the result's default address is chosen.
        setReverseResultWithAddress(reverseResult, location, false, null, false, null, flagMessage, bizId, notify);
    }

    public void setReverseResultWithAddress(ReverseResult reverseResult, LatLng location,
                                            boolean endPoint, Address endFixedAddress, boolean nobestMatch, Address noBestMatchAddress,
                                            String flagMessage, int bizId, boolean notify) {
        Address result = null;
        // The result is stored before an address is chosen. Priority: a fixed end-point address,
        // then the no-best-match address, then the result's default. flagMessage, when non-empty,
        // goes into the chosen address's airportStr.
        this.reverseResult = reverseResult;
        if (endPoint && endFixedAddress != null) {
            result = endFixedAddress;
            if (!TextUtils.isEmpty(flagMessage)) {
                result.airportStr = flagMessage;
            }
        } else if (nobestMatch && noBestMatchAddress != null) {
            result = noBestMatchAddress;
            if (!TextUtils.isEmpty(flagMessage)) {
                result.airportStr = flagMessage;
            }
        } else {
            result = reverseResult.getDefaultAddress();
            if (result != null && !TextUtils.isEmpty(flagMessage)) {
                result.airportStr = flagMessage;
            }
        }
        // With no address chosen, code 2 is published. The new result stays stored, but the
        // departure, previous address, location and matcher are unchanged.
        if (result == null) {
            publishEvent(new DefaultEvent(ACTION_MODIFY_ABOARD_ADDRESS, 2));
            return;
        }
        previousDepartureAddress = departureAddress;
        GeoFence geoFence = reverseResult.geoFence;
        if (geoFence != null) {
            result.geofence = geoFence.id;
            updateGeoFence(geoFence);
        } else {
            Logger.getLogger("DepartureLocationStore").d("getGeofence is null");
        }
        if (TextUtils.isEmpty(reverseResult.cityId)) {
            Logger.getLogger("DepartureLocationStore").d("getcityid is null");
        } else {
            result.cityId = Integer.valueOf(reverseResult.cityId);
        }
        // endPoint becomes the fixed flag and nobestMatch the not-found flag. Unlike
        // setDepartureAddress, wanliu and fast-car info come from this result.
        DepartureAddress departureAddress = new DepartureAddress(result,
                endPoint, nobestMatch, result.getName(), reverseResult.isWanliu,
                reverseResult.projectInfo != null ? reverseResult.projectInfo.fastCar : null, reverseResult.cityOpen);
        // For a no-best-match pick, the displayed name becomes the address text when that text is
        // non-empty.
        if (nobestMatch && !TextUtils.isEmpty(result.getAddress())) {
            departureAddress.setName(result.getAddress());
        }
        departureAddress.setLanguage(reverseResult.language);
        departureAddress.setAboardInfo(reverseResult.aboardInfo);
        departureAddress.setSpecial(reverseResult.special);
        // The field is assigned only after all setters have run, so readers never see a half-built
        // departure through this path.
        this.departureAddress = departureAddress;
        this.latLng = location;
        departureMatcher = new DepartureMatcher(bizId, departureAddress.getAddress());
        if (notify) {
            publishEvent(new DefaultEvent(ACTION_MODIFY_ABOARD_ADDRESS, 1, departureAddress));
        }
    }

    public void setAboardAddress(Address aboardAddress) {
        this.aboardAddress = aboardAddress;
    }

    public void setHistoryEnabled(boolean enabled) {
        this.historyEnabled = enabled;
    }

    public void setCityModel(DepartureCityModel model) {
        this.cityModel = model;
    }

    public void setReverseModel(IReverseModel model) {
        this.reverseModel = model;
    }

    /**
     * Replaces only the stored result: no geofence update, no event, and the departure address and
     * matcher stay as they were.
     */
    public void updateReverseResult(ReverseResult reverseResult) {
        this.reverseResult = reverseResult;
    }

    private DepartureLocationStore() {
        // The tag string identifies this store to BaseStore.
        super("framework-DepartureLocationStore");
    }
}
