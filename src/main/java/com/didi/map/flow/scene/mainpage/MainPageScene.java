/*
 * Base for the main-page map scene: it owns a departure pin and relays pin callbacks, location
 * events and local broadcasts into the caller's listeners and into hook methods that subclasses
 * override. enterScene registers the location listener, shows components, creates and shows the
 * pin when the pin info says it is visible, registers the broadcast receiver and only then marks
 * the scene active. leaveScene clears that flag first and then detaches each listener. Several
 * public operations return early while the scene is inactive. The fields pinLocation, lastPoiInfo
 * and addressType are state shared between the broadcast handlers and the pin callbacks.
 */
package com.didi.map.flow.scene.mainpage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.common.map.MapVendor;
import com.didi.common.map.MapView;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;
import com.didi.loc.business.LocationHelper;
import com.didi.map.flow.component.ComponentManager;
import com.didi.map.flow.component.departure.DepartureDB;
import com.didi.map.flow.component.departure.DeparturePin;
import com.didi.map.flow.component.departure.IPinPoiChangedListener;
import com.didi.map.flow.component.departure.LocalPoiStore;
import com.didi.map.flow.model.LatlngCotype;
import com.didi.map.flow.scene.IScene;
import com.didi.map.flow.scene.global.IPaddingGetter;
import com.didi.map.flow.utils.LatlngUtil;
import com.didi.map.flow.utils.MapFlowApolloUtils;
import com.didi.map.flow.utils.MapFlowOmegaUtils;
import com.didi.map.flow.utils.MapUtil;
import com.didi.map.model.DepartureAddress;
import com.didi.sdk.map.mappoiselect.DepartureController;
import com.didi.sdk.map.mappoiselect.DepartureLocationStore;
import com.didi.sdk.map.mappoiselect.util.DepartureApollo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.sdk.poibase.L;
import com.sdk.poibase.MapInitStageReporter;
import com.sdk.poibase.PoiBaseLog;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;

import java.util.Arrays;
import java.util.List;

/**
 * Scene for mainpage.
 */
public abstract class MainPageScene<T extends MainPageSceneParam> implements IScene {
    /**
     * Tag text is the simple name of DepartureLocationStore, not of this class.
     */
    public final String tag = DepartureLocationStore.class.getSimpleName();

    /**
     * Shows components by pin id and creates the departure pin in enterScene; it is final, so it
     * stays fixed for the scene's lifetime.
     */
    public final ComponentManager componentManager;

    /**
     * Null until enterScene runs with a visible pin; each use outside enterScene checks it for
     * null first.
     */
    public DeparturePin departurePin;
    /**
     * params for create the scene.
     */
    public T param;

    public MapView mapView;

    /**
     * Set from pin callbacks, and cleared to null when a drag starts or before the scene moves the
     * pin itself, until the next resolution fills it again.
     */
    public LatLng pinLocation;

    public BroadcastReceiver broadcastReceiver;
    public LocalBroadcastManager localBroadcastManager;

    /**
     * Base info of the last address picked through the address broadcast with addressType 1; it is
     * cleared on a failed fetch or when the pin resolves 5 m or more away.
     */
    private RpcPoiBaseInfo lastPoiInfo;
    /**
     * Governs the next picked-address broadcast: 1 moves the departure pin, 2 goes to
     * onDepartureAddressChanged, and any other value does neither; handleAddressChange resets it
     * to 0 each time.
     */
    public int addressType = 0;
    /**
     * Set only by onPause; onResume reshows the pin only when it is true.
     */
    private boolean isPaused = false;

    /**
     * Whether the scene is active, cleared when leaving the scene.
     */
    public boolean isSceneActive;
    /**
     * Attached to the departure pin in enterScene; it updates scene state and forwards each
     * callback to param.pinListener when that is set.
     */
    public IPinPoiChangedListener pinPoiChangedListener;
    /**
     * Registered with the location helper on enter and resume; it forwards events to
     * param.locationListener and also feeds position changes to onLocationUpdated.
     */
    public LocationHelper.LocationListener locationListener;
    public Handler mainHandler;
    public IPaddingGetter paddingGetter;

    public MainPageScene(T param, MapView mapView, ComponentManager componentManager) {
        this.param = param;
        this.mapView = mapView;
        this.componentManager = componentManager;
        // Copies the getter reference once; assigning a new param.paddingGetter later does not
        // change this field.
        paddingGetter = param.paddingGetter;
        // Registered in enterScene for exactly the two actions tested below.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    if ("sdk_address_address_selected_action".equals(intent.getAction())) {
                        int code = intent.getIntExtra("code", 0);

                        // Only result code -1 (the value of Activity.RESULT_OK) reaches
                        // handleAddressChange; any other code, including the default 0 when the
                        // extra is absent, ends here.
                        if (code != -1) {
                            L.info("mainpage", "mBroadcastReceiver onReceive");
                            return;
                        }
                        handleAddressChange(intent);
                    }

                    if ("sdk_address_city_selected_action".equals(intent.getAction())) {
                        handleCityChange(intent);
                    }
                }
            }
        };
        pinPoiChangedListener = new IPinPoiChangedListener() {
            @Override
            public void onPinLatLngChanged(LatLng latLng) {
                // pinLocation is updated even when no pinListener is set; only the forwarding
                // depends on it.
                pinLocation = latLng;
                if (MainPageScene.this.param.pinListener != null) {
                    MainPageScene.this.param.pinListener.onPinLatLngChanged(latLng);
                    L.info("mainpage", "onPinLoading pinLocation:%s", latLng == null ? "no_latlng" : latLng.toString());
                }
            }

            @Override
            public void onPinDragStarted() {
                // onPinDragStart runs after the caller's listener, whether or not one is set.
                pinLocation = null;
                if (MainPageScene.this.param.pinListener != null) {
                    MainPageScene.this.param.pinListener.onPinDragStarted();
                    L.info("mainpage", "onStartDragging");
                }
                onPinDragStart();
            }

            @Override
            public void onDepartureAddressChanged(DepartureAddress departureAddress) {
                if (MainPageScene.this.param.pinListener != null) {
                    MainPageScene.this.param.pinListener.onDepartureAddressChanged(departureAddress);
                    L.info("mainpage", "onPinCityChanged citychange");
                }
            }

            @Override
            public void onPinAddressResolved(DepartureAddress departureAddress) {
                if (departureAddress != null && departureAddress.address != null) {
                    // Even without a pinListener, the resolved point becomes pinLocation and is
                    // recorded together with the device's current position.
                    pinLocation = new LatLng(departureAddress.address.latitude, departureAddress.address.longitude);
                    //存储最近选择位置点
                    LocalPoiStore.recordPoi(departureAddress.address.cityId, pinLocation, LatlngUtil.getCurrentLatLng(MainPageScene.this.mapView.getContext()));
                }

                // Everything in this block, including the onDepartureRecCardShow and
                // onDepartureFetched hooks, runs only when a pinListener is set;
                // onPinAddressFetched below runs in every case.
                if (MainPageScene.this.param.pinListener != null) {
                    /**
                     * 如果上次选择的poi与这次反查位置的距离小于5米，沿用上次poi的信息，否则清除上次poi
                     */
                    if (lastPoiInfo != null && departureAddress != null && departureAddress.address != null
                            && !departureAddress.isAvailable()
                            && !DepartureApollo.isLastPoiReuseDisabled()
                            && pinLocation != null
                    ) {
                        // Reuse is tried only for an address that is not available while the reuse
                        // switch is not disabled. Example: a POI picked at the exact point the pin
                        // resolved to gives 0 < 5, so the address keeps the POI's name, uid, tag
                        // and search id; a POI 12 m away clears lastPoiInfo instead.
                        LatLng lastPoiLatLng = new LatLng(lastPoiInfo.lat, lastPoiInfo.lng);
                        if (MapUtil.distanceMeters(lastPoiLatLng, pinLocation) < 5) {
                            departureAddress.address.address = lastPoiInfo.address;
                            departureAddress.address.displayName = lastPoiInfo.displayname;
                            departureAddress.address.uid = lastPoiInfo.poi_id;
                            departureAddress.address.srcTag = lastPoiInfo.srctag;
                            departureAddress.address.searchId = lastPoiInfo.searchId;

                        } else {
                            lastPoiInfo = null;
                        }
                    }

                    if (departureAddress != null && departureAddress.address != null) {
                        // Tracking record built from the resolved address: the display name comes
                        // from the address source, not displayName, and is_recommend_absorb is
                        // fixed at 0.
                        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
                        info.poi_id = departureAddress.address.uid;
                        info.srctag = departureAddress.address.srcTag;
                        info.displayname = departureAddress.source;
                        info.coordinate_type = MapUtil.coordSystemNameFromCode(departureAddress.address.cotype);
                        info.lat = departureAddress.address.latitude;
                        info.lng = departureAddress.address.longitude;
                        info.is_recommend_absorb = 0;
                        info.searchId = departureAddress.address.searchId;
                        MapFlowOmegaUtils.trackDeparturePoi("mainpagescene_success", info.searchId, info);
                        L.info("mainpage", "onPinPoiChanged fetch_success address:%s", info.toString() + "--isShowDepartureRecCard==" + departureAddress.confirmed);
                        // 反查成功后逻辑，子类复写
                        onDepartureRecCardShow(departureAddress, info, param.context);
                    }
                    // Receives the address as delivered, which may be null, before the caller's
                    // listener is told.
                    onDepartureFetched(departureAddress, param.context);
                    MainPageScene.this.param.pinListener.onPinAddressResolved(departureAddress);
                }
                onPinAddressFetched(departureAddress);
                // 打点日志
                MapInitStageReporter.getInstance().reportStage(4);
            }

            @Override
            public void onPinAddressSelected(DepartureAddress departureAddress) {
                // Reported as a failed fetch: the record uses fixed default ids and the gcj02
                // type, and keeps zero coordinates when the address is null.
                RpcPoiBaseInfo info = new RpcPoiBaseInfo();
                info.poi_id = "rgeo_default";
                info.srctag = "android_default";
                info.displayname = departureAddress != null ? departureAddress.source : null;
                info.coordinate_type = "gcj02";
                if (departureAddress != null && departureAddress.getAddress() != null) {
                    info.lat = departureAddress.getAddress().latitude;
                    info.lng = departureAddress.getAddress().longitude;
                }
                info.is_recommend_absorb = 0;
                if (MainPageScene.this.param.pinListener != null) {
                    // Forwards to onPinAddressResolved, so the caller gets both success and
                    // failure through that one method.
                    MainPageScene.this.param.pinListener.onPinAddressResolved(departureAddress);
                    MapFlowOmegaUtils.trackDeparturePoi("mainpagescene_fail", "fetchfail", info);
                    L.info("mainpage", "onPinFetchPoiFailed fetch_fail address:%s", info.toString());
                }
                // Drops any remembered pick so a later resolution cannot reuse its details.
                lastPoiInfo = null;
                onPinAddressFetched(departureAddress);
                // 打点日志
                MapInitStageReporter.getInstance().reportStage(4);
            }
        };
        locationListener = new LocationHelper.LocationListener() {
            @Override
            public void onLocationError(int errno, ErrInfo errInfo) {
                // param.locationListener is read again on every event, so a listener assigned into
                // param later is still picked up.
                LocationHelper.LocationListener locationListener = MainPageScene.this.param.locationListener;
                if (locationListener != null) {
                    locationListener.onLocationError(errno, errInfo);
                }
            }

            @Override
            public void onLocationStart() {
                LocationHelper.LocationListener locationListener = MainPageScene.this.param.locationListener;
                if (locationListener != null) {
                    locationListener.onLocationStart();
                }
            }

            @Override
            public void onLocationChanged(DIDILocation location) {
                LocationHelper.LocationListener locationListener = MainPageScene.this.param.locationListener;
                if (locationListener != null) {
                    locationListener.onLocationChanged(location);
                }
                // The subclass hook runs after the caller's listener, whether or not one is set.
                onLocationUpdated(location);
            }

            @Override
            public void onStatusUpdate(String provider, int status, String msg) {
                LocationHelper.LocationListener locationListener = MainPageScene.this.param.locationListener;
                if (locationListener != null) {
                    locationListener.onStatusUpdate(provider, status, msg);
                }
            }
        };

        mainHandler = new Handler(Looper.getMainLooper());
    }

    /***********************************************************************
     Override methods if needed.
     */
    public void onDepartureFetched(DepartureAddress departureAddress, Context context) {
    }

    /**
     * 出发点反查成功后调用，子类按需复写
     */
    public void onDepartureRecCardShow(DepartureAddress departureAddress, RpcPoiBaseInfo info, Context context) {
    }

    public void onCityChanged(RpcCity city) {
    }

    public void onLocationUpdated(DIDILocation location) {
    }

    public void onPinDragStart() {
    }

    public void setCancelLocationRequest(boolean isCancelLocationRequest) {
        PoiBaseLog.info("MapFlowView", "MainPageScene--setIsCancelLocationRequest--!isSceneValid" + isSceneActive + "--(mPin != null)=" + (departurePin != null) + "isCancelLocationRequest" + isCancelLocationRequest);
        // Ignored before enterScene and after leaveScene; otherwise the flag is written straight
        // onto an existing pin.
        if (!isSceneActive) {
            return;
        }
        if (departurePin != null) {
            departurePin.cancelLocationRequest = isCancelLocationRequest;
        }
    }

    private void resetToLocation(Padding padding) {
        if (!isSceneActive || departurePin == null) {
            return;
        }

        L.info("mainpage", "reset op: back_to_loc");
        // The departure view is hidden first. The pin is moved only if getPinLatlngCotype(true)
        // returns a coordinate; otherwise only the hide and the scrolling reset happen.
        LatlngCotype entity = departurePin.getPinLatlngCotype(true);
        departurePin.setDepartureVisible(false);
        if (entity != null) {
            pinLocation = null;
            departurePin.setPinOperation("back_to_loc");
            departurePin.setDepartureLocation(entity.latLng, false, getZoomLevel(), false, true, entity.cotype);
            L.info("mainpage", "reset op:%s center:%s", "back_to_loc", entity);
        }
        // Reset even when no coordinate was found.
        DepartureController.setUserScrolling(false);
    }

    public abstract void onPinAddressFetched(DepartureAddress departureAddress);

    /*******************************************************************************************************
     RpcPoi
     */
    private void handleAddressChange(Intent intent) {
        // The intent must carry a non-null RpcPoi under addr. Its city id becomes the DepartureDB
        // index and the key under which the point is recorded.
        RpcPoi addr = (RpcPoi) intent.getSerializableExtra("addr");
        int index = addr.base_info.city_id;
        DepartureDB.getInstance().setIndex(index);

        RpcPoiBaseInfo base = addr.base_info;
        double lat = base.lat;
        double lng = base.lng;
        //存储最近选择位置点
        LocalPoiStore.recordPoi(index, new LatLng(lat, lng), LatlngUtil.getCurrentLatLng(mapView.getContext()));

        L.info("mainpage", "receive address change addresstype: " + addressType);
        // With addressType 1 the pick becomes the new departure and is kept in lastPoiInfo for
        // later reuse. The rec extra picks the label: true gives rec_poi, false gives sug_poi.
        if (addressType == 1 && departurePin != null) {
            lastPoiInfo = addr.base_info;
            pinLocation = null;
            boolean isRecop = (Boolean) intent.getSerializableExtra("rec");
            String operation = isRecop ? "rec_poi" : "sug_poi";
            departurePin.setPinOperation(operation);
            departurePin.setDeparturePoi(addr);
            // The pin is moved in the picked POI's own coordinate type, not an assumed one.
            departurePin.setDepartureLocation(new LatLng(lat, lng), true, getZoomLevel(), false, true, lastPoiInfo.coordinate_type);
            L.info("mainpage", "receive address change op:%s address:%s", operation, lastPoiInfo == null ? "no_address" : lastPoiInfo.toString());
            DepartureController.setUserScrolling(false);
        }

        if (addressType == 2) {
            onDepartureAddressChanged(addr.base_info);
        }

        // 清除addressType
        addressType = 0;
    }
    /******************************************************************************************************/

    /**City*********************************************************************************************
     *
     */
    private void handleCityChange(Intent intent) {
        RpcCity city = (RpcCity) intent.getSerializableExtra("city");
        // Picking the city that already matches the DepartureDB index does nothing: the pin is
        // untouched and onCityChanged is not called.
        if (city != null && DepartureDB.getInstance().getIndex() == city.cityId) {
            L.info("mainpage", "The same city id: %s", city.cityId);
            return;
        }

        String cotpe = "";
        LatLng latLng = null;

        // Target point: for the city last recorded in LocalPoiStore, the device's last fix is
        // preferred, with coordinate type 0 read as wgs84 and any other as gcj02, falling back to
        // the stored point. Any other city uses its own lat/lng and type.
        if (city != null && city.cityId == LocalPoiStore.lastPoiIndex && LocalPoiStore.lastPoiLatLng != null) {
            DIDILocation location = LocationHelper.getInstance(mapView.getContext()).getLastLocation();
            if (location != null) {
                latLng = new LatLng(location.getLatitude(), location.getLongitude());
                if (location.getCoordinateType() == 0) {
                    cotpe = "wgs84";
                } else {
                    cotpe = "gcj02";
                }
            } else {
                latLng = LocalPoiStore.lastPoiLatLng;
                cotpe = city.coordinate_type;
            }
        } else if (city != null) {
            latLng = new LatLng(city.lat, city.lng);
            cotpe = city.coordinate_type;
        }

        // An empty type falls back by map vendor. Example: a city with no coordinate_type shown on
        // a Google map yields wgs84, on any other vendor gcj02.
        if (TextUtils.isEmpty(cotpe)) {
            if (mapView.getMapVendor() == MapVendor.GOOGLE) {
                cotpe = "wgs84";
            } else {
                cotpe = "gcj02";
            }
        }

        // A null city reaches this point with latLng still null, and that null is passed on as
        // well.
        if (departurePin != null) {
            pinLocation = null;
            departurePin.setPinOperation("change_city");
            departurePin.setDepartureLocation(latLng, true, getZoomLevel(), true, true, cotpe);
            L.info("mainpage", "receive city change op:%s city:%s", "change_city", city != null ? city.toString() : "");
        } else { // 当前还没有departurePin，直接存下city信息
            // With no pin yet, the choice is staged in DepartureDB as a pinned, enabled entry; the
            // coordinate type name is stored through setName.
            DepartureDB.getInstance().reset();
            DepartureDB.getInstance().setPinned(true);
            DepartureDB.getInstance().setName(cotpe);
            DepartureDB.getInstance().setLatLng(latLng);
            DepartureDB.getInstance().setEnabled(true);
        }

        // Runs for each city change that passed the same-city check, with or without a pin.
        onCityChanged(city);
    }

    /********************************************************************************************************/

    public abstract void onDepartureAddressChanged(RpcPoiBaseInfo base);

    /**
     * 设置大头针所在位置，坐标类型为GCJ-02
     */
    public void setPinPosition(LatLng location) {
        setPinPositionWithCotype(location, "gcj02");
    }

    /**
     * Moves an existing pin at the scene zoom and clears pinLocation until the pin resolves again;
     * does nothing while inactive or before the pin exists.
     */
    public void setPinPositionWithCotype(LatLng location, String cotype) {
        if (!isSceneActive) {
            return;
        }

        if (departurePin != null) {
            pinLocation = null;
            departurePin.setDepartureLocation(location, true, getZoomLevel(), false, true, cotype);
            L.info("mainpage", "setPinPosition latlng:%s", location == null ? "no_latlng" : location.toString());
        }
    }

    public List<String> getPinIds() {
        // Together with getExtraPinIds, this one-entry list chooses which components enterScene
        // shows.
        return Arrays.asList("DEPARTURE_ID");
    }

    /**
     * Extra pin ids, none by default.
     */
    public List<String> getExtraPinIds() {
        // The null result is passed as is to showComponents.
        return null;
    }

    /**
     * Get zoom level for the scene.
     */
    public abstract Float getZoomLevel();

    public boolean hasPinType(int pinType) {
        // False when no pin exists yet; otherwise the pin decides, whether or not the scene is
        // active.
        return (departurePin != null) ? departurePin.hasPinType(pinType) : false;
    }

    @Deprecated
    public void onPaddingChanged(Padding padding) {
        // Always tracks the reset, even when resetToLocation returned early.
        resetToLocation(padding);
        MapFlowOmegaUtils.trackResetToLocation(param);
    }

    /**
     * Recentering is skipped while inactive or without a pin, but tracking still happens whenever
     * needLog is true.
     */
    public void onPaddingChangedWithLog(Padding padding, boolean needLog) {
        resetToLocation(padding);
        if (needLog) {
            MapFlowOmegaUtils.trackResetToLocation(param);
        }
    }

    @Override
    public void enterScene() {
        // Location registration and component display happen before the scene is marked active.
        LocationHelper.getInstance(mapView.getContext()).registerListener(locationListener);
        componentManager.showComponents(getPinIds(), getExtraPinIds());


        L.info("mainpage", "enter productid:%s", param.bizIdGetter == null ? "no_biz" : param.bizIdGetter.getBizId());

        if (MapFlowApolloUtils.isUserInfoTrackEnabled()) {
            // param.pinInfo must be non-null, since it is used here and again before the pin is
            // created.
            MapFlowOmegaUtils.trackUserInfo(param.pinInfo.getPassengerId(), param.pinInfo.getPhoneNum());
        }

        if (param.pinInfo.isPinVisible()) {
            /**
             *  Show the departure pin.
             */
            param.zoomLevel = getZoomLevel();
            departurePin = componentManager.createDeparturePin(mapView.getContext(), mapView.getMap(), param);
            // Removing before adding keeps the same listener from being attached twice.
            departurePin.removePinListener(pinPoiChangedListener);
            departurePin.cancelLocationRequest = param.cancelLocationRequest;
            if (param.cancelLocationRequest ) {
                PoiBaseLog.info("MapFlowView", "MainPageScene--enter--mParam.isCancelLocationRequest" +param.cancelLocationRequest );
            }
            L.info("mainpage", "enter remove pinlistener");
            departurePin.addPinListener(pinPoiChangedListener);
            L.info("mainpage", "enter add pinlistener");
            departurePin.show();
        }

        IntentFilter departureDataFilter = new IntentFilter();
        departureDataFilter.addAction("sdk_address_address_selected_action");
        departureDataFilter.addAction("sdk_address_city_selected_action");
        localBroadcastManager = LocalBroadcastManager.getInstance(param.context);
        localBroadcastManager.registerReceiver(broadcastReceiver, departureDataFilter);
        // Set last, so calls made during entry that check the flag still return early.
        isSceneActive = true;
    }

    @Override
    public void leaveScene() {
        // Deactivates first. Each listener is then detached and nulled, so a second call skips
        // those steps. leaveScene expects enterScene to have run, because the receiver exists from
        // construction and is unregistered through the manager set there. The pin itself is
        // neither hidden nor removed here.
        isSceneActive = false;
        L.info("mainpage", "leave");
        if (departurePin != null && pinPoiChangedListener != null) {
            departurePin.removePinListener(pinPoiChangedListener);
            L.info("mainpage", "leave remove pinlistener");
            pinPoiChangedListener = null;
        }

        if (broadcastReceiver != null) {
            localBroadcastManager.unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }

        if (locationListener != null) {
            LocationHelper.getInstance(mapView.getContext()).unregisterListener(locationListener);
            locationListener = null;
        }
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void onPause() {
        L.info("mainpage", "onPause");
        if (!isSceneActive) {
            return;
        }
        // Pausing stops location updates and hides the pin, but keeps the pin listener and the
        // broadcast receiver.
        LocationHelper.getInstance(mapView.getContext()).unregisterListener(locationListener);
        isPaused = true;
        if (departurePin != null) {
            departurePin.hide();
        }
    }

    @Override
    public void onResume() {
        L.info("mainpage", "onResume");
        if (!isSceneActive) {
            return;
        }
        LocationHelper.getInstance(mapView.getContext()).registerListener(locationListener);
        // isPaused stays true once set, so every resume after the first pause reshows an existing
        // pin.
        if (isPaused) {
            if (departurePin != null) {
                departurePin.show();
            }
        }
    }
}
