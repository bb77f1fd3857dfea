/*
 * Shows nearby drivers as map markers around the departure pin on the driver main page. Each
 * fetched pin address is passed to the param's driverQuery. Its callback discards results that
 * arrive while the scene is inactive or that belong to an address other than the current pin
 * location; otherwise it hands the list to updateDriverMarkers, which diffs it against the markers
 * already on the map. The POI selector methods store the chosen addressParam, which
 * onDepartureAddressChanged later uses to send or report the edited address, so one of those
 * methods must run first. Leaving the scene removes every driver marker and drops the list.
 */
package com.didi.map.flow.scene.mainpage.ddriver;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.didi.common.map.Map;
import com.didi.common.map.MapView;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.Padding;
import com.didi.common.map.util.CollectionUtil;
import com.didi.map.flow.component.ComponentManager;
import com.didi.map.flow.model.BusinessConfig;
import com.didi.map.flow.scene.mainpage.MainPageScene;
import com.didi.map.flow.scene.mainpage.MainPageSceneParam;
import com.didi.map.flow.scene.mainpage.ddriver.contract.IDriverDataCallback;
import com.didi.map.flow.scene.mainpage.ddriver.model.DDriver;
import com.didi.map.flow.scene.mainpage.ddriver.model.DriverMarker;
import com.didi.map.flow.utils.ZIndexUtil;
import com.didi.map.model.DepartureAddress;
import com.didi.sdk.map.mappoiselect.bubble.DepartureBubble;
import com.sdk.address.DidiAddressApiFactory;
import com.sdk.address.IDidiAddressApi;
import com.sdk.address.address.AddressException;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.IPoiBaseApi;
import com.sdk.poibase.L;
import com.sdk.poibase.PoiBaseApiFactory;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.StationFencePoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页场景，场景参数见 {@link DDriverMainPageSceneParam}
 */

public class DDriverMainPageScene extends MainPageScene<DDriverMainPageSceneParam> implements IDDriverMainPageController {
    private IDidiAddressApi addressApi;
    private IPoiBaseApi poiBaseApi;
    /**
     * Markers currently on the map, each paired with its driver; leaveScene sets this to null and
     * the next update recreates it.
     */
    private List<DriverMarker> driverMarkers = new ArrayList<>();
    /**
     * Set by the POI selector calls and read by onDepartureAddressChanged; it is null until a
     * selector has been opened.
     */
    private AddressParam addressParam;

    public DDriverMainPageScene(DDriverMainPageSceneParam param,
                                MapView mapView,
                                ComponentManager componentManager) {
        super(param, mapView, componentManager);
        // Both APIs are built once from the scene param's context and reused for the selector and
        // address calls.
        addressApi = DidiAddressApiFactory.createApi(param.context);
        poiBaseApi = PoiBaseApiFactory.createPoiBaseApi(param.context);
    }

    @Override
    public String getTitle() {
        return "DRV_MAINPAGE_SCENE_ID";
    }

    @Override
    public void startPoiSelectorForActivity(Activity activity, AddressParam addressParam, int requestCode, RpcRecSug recSug) throws AddressException {
    }

    @Override
    public void startPoiSelectorForFragment(Fragment fragment, AddressParam addressParam, int requestCode) throws AddressException {
        // An inactive scene opens no selector and leaves addressType and addressParam unchanged.
        if (!isSceneActive) {
            return;
        }
        L.info("drivermainpage", "startPoiSelector fragment param.addressType: " + addressParam.addressType + ", requestCode: "
                + requestCode);
        addressType = addressParam.addressType;
        this.addressParam = addressParam;
        addressApi.openAddressFragment(fragment, addressParam, requestCode);
    }

    @Override
    public void startPoiSelectorWithActivity(Activity activity, AddressParam addressParam, int requestCode) throws AddressException {
        if (!isSceneActive) {
            return;
        }
        L.info("drivermainpage", "startPoiSelector activity param.addressType: " + addressParam.addressType + ", requestCode: "
                + requestCode);
        addressType = addressParam.addressType;
        this.addressParam = addressParam;
        addressApi.startAddressPicker(activity, addressParam, requestCode);
    }

    @Override
    public void startPoiSelectorWithSug(Fragment fragment, AddressParam addressParam, int requestCode, RpcRecSug recSug) throws AddressException {

    }

    @Override
    public Float getZoomLevel() {
        // A fixed zoom level, returned whatever the scene state.
        return 18.0F;
    }

    @Override
    public void onPinAddressFetched(DepartureAddress address) {
        // Every fetched pin address triggers a fresh driver query; the callback sorts out
        // overlapping responses.
        queryDrivers(address);
    }

    @Override
    public void onPaddingUpdate(Padding padding) {
        // driverMarkers is null after leaveScene, so this guard also covers padding updates that
        // arrive after the scene was left.
        if (!isSceneActive || driverMarkers == null) {
            return;
        }
        List<LatLng> latLngs = new ArrayList<>();
        for (DriverMarker driverMarker : driverMarkers) {
            latLngs.add(driverMarker.driver.position);
        }
    }

    /**
     * Requires addressParam from an earlier selector call. isGlobalRequest chooses sendAddressInfo
     * over reportAddress, and both are called without a callback.
     */
    @Override
    public void onDepartureAddressChanged(RpcPoiBaseInfo rpcPoiBaseInfo) {
        //编辑地址逻辑处理
        if (addressParam.isGlobalRequest) {
            poiBaseApi.sendAddressInfo(addressParam, rpcPoiBaseInfo, null);
        } else {
            poiBaseApi.reportAddress(addressParam, rpcPoiBaseInfo, null);
        }
    }

    @Override
    public void drawFencePolygons(List<FenceInfo> fenceInfos) {
    }

    @Override
    public void showStationFence(StationFencePoi poi, Padding padding) {
    }

    @Override
    public void updateSlidingRadius(int nHeightEx) {
    }

    @Override
    public void updateBusinessConfig(BusinessConfig businessConfig, LatLng pickupPoint, String oid,
                                     Padding padding, boolean bgBlur) {
    }

    private void queryDrivers(DepartureAddress departureAddress) {
        // The callback may run after the pin has moved, so the checks below read the scene's
        // current state through the static accessors.
        param.driverQuery.queryDrivers(departureAddress, new IDriverDataCallback() {
            @Override
            public void onDriversLoaded(DepartureAddress forDepartureAddress, List<DDriver> drivers) {
                //场景未激活时不刷新数据
                if (!isActive(DDriverMainPageScene.this)) {
                    return;
                }
                // A missing address or an unknown pin location leaves the current markers as they
                // are.
                if (forDepartureAddress == null || forDepartureAddress.getAddress() == null || getLatLng(DDriverMainPageScene.this) == null) {
                    return;
                }
                //防止请求来回延时，导致晃动Pin点，后请求先返回，然后先请求后返回造成的数据错乱
                if (!new LatLng(forDepartureAddress.getAddress().latitude, forDepartureAddress.getAddress().longitude).equals(getTargetLatLng(DDriverMainPageScene.this))) {
                    return;
                }
                updateDrivers(DDriverMainPageScene.this, drivers);
            }
        });
    }

    /**
     * A static entry point used by the query callback; it only delegates to the instance method.
     */
    public static void updateDrivers(DDriverMainPageScene scene, List<DDriver> drivers) {
        scene.updateDriverMarkers(drivers);
    }

    /**
     * Diffs by DDriver equality. A marker whose driver is still in the list is kept and given the
     * new icon, position and driver object; the other markers are removed, and each leftover
     * driver gets a new marker. For example, with markers for A and B and incoming [B', C] where
     * B' equals B, A's marker is removed, B's marker moves to B', and C gets a new marker, giving
     * [B', C].
     */
    private void updateDriverMarkers(List<DDriver> drivers) {
        if (drivers == null) {
            drivers = new ArrayList<>();
        }
        if (driverMarkers == null) {
            driverMarkers = new ArrayList<>();
        }
        List<DriverMarker> newDriverMarker = new ArrayList<>();
        for (DriverMarker driverMarker : driverMarkers) {
            if (drivers.contains(driverMarker.driver)) {
                DDriver newDriver = drivers.get(drivers.indexOf(driverMarker.driver));
                driverMarker.marker.setIcon(mapView.getContext(), newDriver.icon);
                driverMarker.marker.setPosition(newDriver.position);
                driverMarker.driver = newDriver;
                newDriverMarker.add(driverMarker);
                // Removing the matched driver from the caller's list leaves only unmatched drivers
                // for the second loop; the passed list is modified in place.
                drivers.remove(newDriver);
            } else {
                mapView.getMap().removeElement2(driverMarker.marker);
            }
        }
        for (DDriver driver : drivers) {
            MarkerOptions options = createMarkerOptions(driver);
            DriverMarker driverMarker = new DriverMarker();
            driverMarker.marker = mapView.getMap().addMarkerToDefault(options);
            driverMarker.driver = driver;
            // The listener reads driverMarker.driver when the marker is tapped, so it reports the
            // latest driver after later updates; with no listener set, the click returns false.
            driverMarker.marker.setOnMarkerClickListener(new Map.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    if (((DDriverMainPageSceneParam) getSceneParam(DDriverMainPageScene.this)).driverClickedListener != null) {
                        return ((DDriverMainPageSceneParam) getSceneParamRef(DDriverMainPageScene.this)).driverClickedListener.onDriverClicked(marker, driverMarker.driver);
                    }
                    return false;
                }
            });
            newDriverMarker.add(driverMarker);
        }
        // Replacing the list drops the entries whose markers were just removed from the map.
        driverMarkers = newDriverMarker;
    }

    /**
     * 创建司机marker
     */
    private MarkerOptions createMarkerOptions(DDriver driver) {
        MarkerOptions options = new MarkerOptions();
        // Anchor (0.5, 1) puts the bottom center of the icon on the driver's position; markers
        // appear without animation.
        options.setPosition(driver.position).setAnchor(0.5f, 1f).setIcon(driver.icon).setAnimated(false);
        options.zIndex(ZIndexUtil.getZIndex(70));
        return options;
    }

    /**
     * getLatLng and getTargetLatLng both return the current pin location, which the callback uses
     * for its null check and its staleness check.
     */
    public static LatLng getLatLng(DDriverMainPageScene scene) {
        return scene.pinLocation;
    }

    public static LatLng getTargetLatLng(DDriverMainPageScene scene) {
        return scene.pinLocation;
    }

    public static boolean isActive(DDriverMainPageScene scene) {
        return scene.isSceneActive;
    }

    /**
     * Both accessors return the same scene param; the click listener casts it to read
     * driverClickedListener.
     */
    public static MainPageSceneParam getSceneParamRef(DDriverMainPageScene scene) {
        return scene.param;
    }

    public static MainPageSceneParam getSceneParam(DDriverMainPageScene scene) {
        return scene.param;
    }

    @Override
    public void enterScene() {
        super.enterScene();
    }

    @Override
    public void leaveScene() {
        // Listeners are detached before each marker is removed, and the list is then set to null;
        // updateDriverMarkers recreates it on the next result.
        if (!CollectionUtil.isEmpty(driverMarkers)) {
            for (DriverMarker driverMarker : driverMarkers) {
                driverMarker.marker.setOnMarkerClickListener(null);
                mapView.getMap().removeElement2(driverMarker.marker);
            }
            driverMarkers.clear();
            driverMarkers = null;
        }
        super.leaveScene();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showDeparturePin() {
        departurePin.setDepartureVisible(true);
    }

    @Override
    public void hideDeparturePin() {
    }

    @Override
    public <T extends DepartureBubble> T getBubble(Class<T> clazz) {
        return departurePin.getBubble(clazz);
    }
}
