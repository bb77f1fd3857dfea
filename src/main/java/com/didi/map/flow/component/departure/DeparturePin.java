/*
 * Drives the main-page departure pin. It turns scene parameters, GPS fixes, locate-POI results and
 * the stored last departure in the DepartureDB singleton into calls on a DepartureController. It
 * also relays the controller's address callbacks to pin listeners as model DepartureAddress
 * objects. The lifecycle runs create, then update, then show (status 2), with hide (1) and destroy
 * (0); show picks a start point in updateAndStartDeparture, and moves asked for before show are
 * parked as a PendingMoveTask. Static flags shared by all instances decide whether a business
 * switch reloads the pin instead of just moving it.
 */
package com.didi.map.flow.component.departure;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;
import com.didi.common.map.util.CollectionUtil;
import com.didi.common.tools.MapApolloTools;
import com.didi.loc.business.LocationHelper;
import com.didi.loc.business.locatepoi.LocatePoiListener;
import com.didi.map.flow.R;
import com.didi.map.flow.component.IComponent;
import com.didi.map.flow.model.BusinessConfig;
import com.didi.map.flow.model.LatlngCotype;
import com.didi.map.flow.scene.mainpage.MainPageSceneParam;
import com.didi.map.flow.utils.LatlngUtil;
import com.didi.map.flow.utils.MapFlowApolloUtils;
import com.didi.map.flow.utils.MapFlowOmegaUtils;
import com.didi.map.flow.utils.MapFlowViewCommonUtils;
import com.didi.map.flow.utils.MapUtil;
import com.didi.map.model.AboardInfo;
import com.didi.map.model.Address;
import com.didi.sdk.map.language.LocaleCodeHolder;
import com.didi.sdk.map.mappoiselect.DepartureController;
import com.didi.sdk.map.mappoiselect.bubble.DepartureBubble;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.didi.sdk.map.mappoiselect.gray.GrayMarkerController;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.didi.sdk.map.mappoiselect.model.Location;
import com.didi.sdk.map.mappoiselect.track.DepartureTrack;
import com.didi.sdk.map.mappoiselect.util.DepartureUtil;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.omega.sdk.Omega;
import com.sdk.poibase.L;
import com.sdk.poibase.MapInitStageReporter;
import com.sdk.poibase.PoiBaseLog;
import com.sdk.poibase.TrackMainPageElementLaunch;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.RpcPoiExtendInfo;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.ReverseStationsInfo;
import com.sdk.poibase.model.poi.StationFencePoi;
import com.sdk.poibase.model.poi.StationV2FunctionArea;
import com.sdk.poibase.model.poi.StationV2FunctionAreaList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Registers itself as the controller's address listener in create, so the onAddressChanged,
 * onCityChanged, onLoadingLocation, onReverseFailed and onDragStart callbacks below arrive from
 * the controller.
 */
public class DeparturePin implements IComponent<MainPageSceneParam>, DepartureController.OnDepartureAddressChangedListener {
    public static final String TAG = "DeparturePin";
    public static final int DEFAULT_TYPE = 5;
    private static final int ACCURACY_THRESHOLD = 200;
    /**
     * Business id last acted on. It is static, so it outlives an instance. switchBizForReload
     * returns false while the id is unchanged, and updateRecommendState turns the fence off for
     * ids 261, 309 and 363.
     */
    private static int lastBizId;
    /**
     * Set once a first start station is in place: by a locate result, a resolved address, or a
     * special business in create. While it is false, updateAndStartDeparture tries reverse-station
     * info and the locate-POI listener before anything else.
     */
    private static boolean firstStationSet = false;
    /**
     * Stays true until a business id other than 261, 309 or 363 is seen. While true,
     * onAddressChanged forces the DB absorb flag on, and the first business switch uses the
     * "default" source with changeBizForLocation set.
     */
    private static boolean firstBizPending = true;
    /**
     * When true, needsReverseGeocode refuses every GPS fix, so location updates stop moving the
     * pin, and isLastDepartureUsable keeps an expired timestamp instead of clearing it.
     */
    public boolean cancelLocationRequest = false;
    private DepartureController departureController;
    private MainPageSceneParam sceneParam;
    private LocationHelper.LocationListener locationListener;
    private LocatePoiListener locatePoiListener;
    private BusinessConfig businessConfig;
    private Map map;
    private Context context;
    private MapGestureListener gestureListener;
    /**
     * 0 initially and after destroy, 1 after hide, 2 after show. Only 2 lets setDepartureLocation
     * move the pin at once; location callbacks are dropped only at 0.
     */
    private int status;
    /**
     * update replaces its contents with the scene's listener; add and remove lock on the list
     * itself.
     */
    private ArrayList<IPinPoiChangedListener> pinListeners;
    /**
     * A move asked for while not shown; updateAndStartDeparture takes it once and clears it.
     */
    private PendingMoveTask pendingMoveTask;
    /**
     * True once a GPS fix has been used as the pin point; hide clears it. While false, a fix that
     * needs no reverse geocode records the launch-tracking stages as complete.
     */
    private boolean locationUsed = false;

    /**
     * The controller is built only in create, so the controller-based methods here wait on it. The
     * gesture listener made here is attached in create and detached in destroy.
     */
    public DeparturePin(Context context, Map map) {
        this.context = context;
        this.map = map;
        this.pinListeners = new ArrayList<>();
        this.gestureListener = new MapGestureListener();
    }

    /**
     * Decides whether a new GPS fix should move the pin. It refuses when cancelled, when the user
     * pinned a still-usable point, when the fix is within the Apollo distance threshold of the
     * stored point, or when it lands in an absorbing fence. With no stored point it always
     * accepts. Example: with a 50 m threshold, a fix 30 m from the stored point returns false and
     * one 80 m away goes on to the fence check.
     */
    private boolean needsReverseGeocode(LatLng latLng) {
        PoiBaseLog.info("MapFlowView", "DeparturePin--checkNeedRgeo--isCancelLocationRequest=" + this.cancelLocationRequest);
        if (this.cancelLocationRequest) {
            return false;
        }
        // Called before the pinned check for its side effect. Unless the stamp is expired and the
        // request is cancelled, it zeroes the DB timestamp, so later freshness checks in this
        // session read "no stamp".
        boolean rgeoValid = isLastDepartureUsable();
        if (DepartureDB.getInstance().isPinned() && rgeoValid) {
            return false;
        }
        LatLng dbLatLng = DepartureDB.getInstance().getLatLng();
        if (dbLatLng == null) {
            return true;
        }
        double distance = MapUtil.distanceMeters(dbLatLng, latLng);
        if (distance < MapFlowApolloUtils.getRgeoDistanceThreshold()) {
            return false;
        }
        // Leaving the threshold while the old departure is still usable resets the controller's
        // departure index before the pin is moved.
        if (rgeoValid) {
            DepartureUtil.log(TAG, "checkNeedRgeo---rgeoValid==true");
            DepartureController.resetDepartureIndex();
        }
        if (isInFenceAbsorb(latLng)) {
            return false;
        }
        return true;
    }

    /**
     * Read-only freshness test. A zero stamp counts as valid; otherwise the stamp must be no older
     * than the Apollo threshold. Example: with a 10 min threshold, a stamp 12 min old gives false.
     */
    private boolean isDepartureValid() {
        long lasttime = DepartureDB.getInstance().getTimestamp();
        long currenttime = System.currentTimeMillis();
        if (lasttime == 0) {
            L.debug("departurepin", "checkDepartureValid: lasttime is 0");
            return true;
        } else if (currenttime - lasttime > MapFlowApolloUtils.getDepartureDbTimeThreshold()) {
            L.info("departurepin", "checkDepartureValid: DEPARTURE_DB_TIME_THRESHOLD");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same freshness rule as isDepartureValid, but it consumes the stamp. A fresh stamp is zeroed
     * and reported usable. An expired one is zeroed and reported unusable, unless
     * cancelLocationRequest is set, in which case it is kept and reported usable. A second call
     * therefore usually sees 0 and returns true.
     */
    private boolean isLastDepartureUsable() {
        long lasttime = DepartureDB.getInstance().getTimestamp();
        long currenttime = System.currentTimeMillis();
        if (lasttime == 0) {
            return true;
        }
        if (currenttime - lasttime > MapFlowApolloUtils.getDepartureDbTimeThreshold()) {
            if (!this.cancelLocationRequest) {
                DepartureDB.getInstance().setTimestamp(0L);
                return false;
            }
            return true;
        }
        DepartureDB.getInstance().setTimestamp(0L);
        return true;
    }

    /**
     * Absorb is wanted when there is no stamp or the stamp has expired. Within the threshold it
     * follows the DB enabled flag, so a pin hidden 10 s ago with absorb off restarts without
     * absorbing.
     */
    private boolean needsAbsorb() {
        long lasttime = DepartureDB.getInstance().getTimestamp();
        long currenttime = System.currentTimeMillis();
        if (lasttime == 0) {
            L.debug("departurepin", "checkNeedAsorb: lasttime is 0");
            return true;
        }
        if (currenttime - lasttime <= MapFlowApolloUtils.getDepartureDbTimeThreshold()) {
            L.info("departurepin", "checkNeedAsorb: little than DEPARTURE_DB_TIME_THRESHOLD");
            if (DepartureDB.getInstance().isEnabled()) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Needs a non-null guidance; the only caller checks it first.
     */
    private AboardInfo toAboardInfo(DepartureAddress info) {
        AboardInfo aInfo = new AboardInfo();
        aInfo.type = info.getGuidance().type;
        aInfo.title = info.getGuidance().title;
        aInfo.icon = info.getGuidance().icon;
        aInfo.description = info.getGuidance().description;
        aInfo.guidance = info.getGuidance().guidance;
        return aInfo;
    }

    /**
     * Assumes getPoi() and base_info are non-null, which toModelDepartureAddress checks before
     * calling. isRecommendTag is 1 only for search results. The geofence array is copied so the
     * Address does not share the POI's array.
     */
    private Address toAddress(DepartureAddress info) {
        Address address = new Address();
        address.uid = info.getPoi().base_info.poi_id;
        address.displayName = info.getPoi().base_info.displayname;
        address.address = info.getPoi().base_info.address;
        address.fullName = info.getPoi().base_info.addressAll;
        address.latitude = info.getPoi().base_info.lat;
        address.longitude = info.getPoi().base_info.lng;
        address.srcTag = info.getPoi().base_info.srctag;
        address.isRecommendTag = info.isFromSearch() ? 1 : 0;
        // Turns the POI's coordinate-type string into the Address code; onAddressChanged turns it
        // back with coordSystemNameFromCode for tracking.
        address.cotype = MapUtil.toCoordSystemCode(info.getPoi().base_info.coordinate_type);
        address.weight = info.getPoi().base_info.weight;
        address.cityId = info.getPoi().base_info.city_id;
        address.cityName = info.getPoi().base_info.city_name;
        address.language = info.getAddress();
        address.airportStr = info.getPoi().specialPoiList;
        address.searchId = info.getPoi().searchId;
        address.category = info.getPoi().base_info.category;
        address.categoryCode = info.getPoi().base_info.categoryCode;
        if (info.getPoi().extend_info != null) {
            address.rawtag = info.getPoi().extend_info.rawtag;
        }
        if (info.getPoi().geofence != null && info.getPoi().geofence.length > 0) {
            int[] geofence = new int[info.getPoi().geofence.length];
            System.arraycopy(info.getPoi().geofence, 0, geofence, 0, geofence.length);
            address.geofence = geofence;
        }
        return address;
    }

    /**
     * Builds an Address for a related POI. It takes the parent's searchId and language string,
     * always sets isRecommendTag to 1, and assigns the geofence array reference directly, unlike
     * toAddress.
     */
    private Address toAddressFromPoi(RpcPoi poi, String searchId, String country) {
        Address adds = new Address();
        adds.uid = poi.base_info.poi_id;
        adds.displayName = poi.base_info.displayname;
        adds.address = poi.base_info.address;
        adds.fullName = poi.base_info.addressAll;
        adds.latitude = poi.base_info.lat;
        adds.longitude = poi.base_info.lng;
        adds.srcTag = poi.base_info.srctag;
        adds.cotype = MapUtil.toCoordSystemCode(poi.base_info.coordinate_type);
        adds.weight = poi.base_info.weight;
        adds.cityId = poi.base_info.city_id;
        adds.cityName = poi.base_info.city_name;
        adds.language = country;
        adds.isRecommendTag = 1;
        adds.geofence = poi.geofence;
        adds.searchId = searchId;
        return adds;
    }

    /**
     * Returns null when info, its POI or base_info is missing, and listeners then receive null.
     * Otherwise it merges the main address, related POIs, labels, guidance, a low-accuracy note,
     * extend-info texts, station data, country fields and the shift box into one model.
     */
    private com.didi.map.model.DepartureAddress toModelDepartureAddress(DepartureAddress info) {
        com.didi.map.model.DepartureAddress model = null;
        if (info != null && info.getPoi() != null && info.getPoi().base_info != null) {
            Address address = toAddress(info);
            boolean isFromSearch = info.isFromSearch();
            ArrayList<Address> addresses = new ArrayList<>();
            if (!CollectionUtil.isEmpty(info.getRelatedPois())) {
                for (RpcPoi poi : info.getRelatedPois()) {
                    addresses.add(toAddressFromPoi(poi, info.getPoi().searchId, info.getAddress()));
                }
            }
            ArrayList<String> tags = new ArrayList<>();
            ArrayList<String> labels = info.getLabels();
            if (!CollectionUtil.isEmpty(labels)) {
                tags.addAll(labels);
            }
            model = new com.didi.map.model.DepartureAddress(address, isFromSearch, isFromSearch, address.displayName, 1);
            // isFixed follows the search flag, the same value given twice to the constructor.
            model.isFixed = isFromSearch;
            if (!CollectionUtil.isEmpty(addresses)) {
                model.addressList = addresses;
            }
            if (!CollectionUtil.isEmpty(tags)) {
                model.tagList = tags;
            }
            if (info.getGuidance() != null) {
                model.aboardInfo = toAboardInfo(info);
            }
            DIDILocation location = LocationHelper.getInstance(this.context).getLastLocation();
            // The low-accuracy note is only for a GPS-derived pin. Example: an effective fix with
            // 350 m accuracy and an unpinned DB sets nearbyInfo; at 150 m, or once the user has
            // pinned, it stays unset.
            if (location != null && location.isEffective() && !DepartureDB.getInstance().isPinned()) {
                float accuracy = location.getAccuracy();
                if (accuracy > 200.0f) {
                    model.nearbyInfo = this.context.getResources().getString(R.string.mfv_departure_lowaccuracy);
                }
            }
            if (info.getPoi().extend_info != null) {
                RpcPoiExtendInfo extend_info = info.getPoi().extend_info;
                if (!TextUtils.isEmpty(extend_info.start_parking_property)) {
                    model.nearbyName = extend_info.start_parking_property;
                }
                if (!TextUtils.isEmpty(extend_info.bubble_desc)) {
                    model.districtName = extend_info.bubble_desc;
                }
                if (!TextUtils.isEmpty(extend_info.start_right_side_desc)) {
                    model.subtitle = extend_info.start_right_side_desc;
                }
                // The bottom-side description doubles as the tag and logs a parking_violation
                // event carrying the search id and the text.
                if (!TextUtils.isEmpty(extend_info.start_bottom_side_desc)) {
                    model.tag = extend_info.start_bottom_side_desc;
                    java.util.Map<String, Object> params = new HashMap<>();
                    params.put("from_searchid", model.address.searchId);
                    params.put("show_msg", extend_info.start_bottom_side_desc);
                    Omega.trackEvent("parking_violation", params);
                }
            }
            model.sourceType = info.getCount();
            model.fenceInfo = info.getFenceInfo();
            // Station info is kept only when it lists function areas, and its showStationInfo is
            // set to sourceType (info.getCount()).
            if (info.getStationInfo() == null || CollectionUtil.isEmpty(info.getStationInfo().functionAreas)) {
                model.stationInfo = null;
            } else {
                model.stationInfo = info.getStationInfo();
                model.stationInfo.showStationInfo = model.sourceType;
            }
            // V2 station info is likewise dropped when its station list is empty.
            if (info.getStationV2Info() == null || CollectionUtil.isEmpty(info.getStationV2Info().stationList)) {
                model.stationV2Info = null;
            } else {
                model.stationV2Info = info.getStationV2Info();
            }
            if (info.getPoi() != null && info.getPoi().base_info != null) {
                model.sortIndex = info.getPoi().base_info.countryId;
                model.note = info.getPoi().base_info.countryCode;
            }
            model.shiftBoxInfo = info.getPickUpShiftBoxInfo();
            // True only when a shift box is present and its isShowDeparureCard is 1.
            model.confirmed = info.getPickUpShiftBoxInfo() != null && info.getPickUpShiftBoxInfo().isShowDeparureCard == 1;
            model.poiName = info.getName();
        }
        return model;
    }

    /**
     * Copies a location-SDK fix into the controller's Location type; didiLoc must be non-null.
     */
    @NonNull
    private Location toLocation(DIDILocation didiLoc) {
        Location loc = new Location();
        loc.longitude = didiLoc.getLongitude();
        loc.latitude = didiLoc.getLatitude();
        loc.accuracy = didiLoc.getAccuracy();
        loc.altitude = didiLoc.getAltitude();
        loc.time = didiLoc.getTime();
        loc.provider = didiLoc.getProvider();
        loc.bearing = didiLoc.getBearing();
        loc.speed = didiLoc.getSpeed();
        loc.type = didiLoc.getCoordinateType();
        return loc;
    }

    /**
     * Picks where the pin starts. DB field pairs are used as the code uses them: getLatLng with
     * getName holds the raw point and its coordinate type, and getPosition with getAddress holds
     * the resolved pin point and its type. Returns null when nothing usable exists.
     */
    private LatlngCotype getStartLatlngCotype() {
        LatlngCotype latlngCotype = null;
        LatLng pinLatLng = DepartureDB.getInstance().getPosition();
        LatLng dbLatLng = DepartureDB.getInstance().getLatLng();
        // When the user has not pinned and GPS is effective, GPS wins if there is no stored point,
        // no pin position, or the fix is at least the threshold away. Example: a 500 m jump with a
        // 100 m threshold resets the DB to the fix; a 20 m drift keeps the pin position.
        if (!DepartureDB.getInstance().isPinned()) {
            DIDILocation location = LocationHelper.getInstance(this.context).getLastLocation();
            if (location != null && location.isEffective()) {
                LatLng gpsLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                if (dbLatLng == null || MapUtil.distanceMeters(gpsLatLng, dbLatLng) >= MapFlowApolloUtils.getRgeoDistanceThreshold() || pinLatLng == null) {
                    L.info("departurepin", "loc not set by user, using loc : %s", gpsLatLng.toString());
                    // Coordinate type 0 from the location SDK is stored as "wgs84"; any other
                    // value as "gcj02".
                    String type = location.getCoordinateType() == 0 ? "wgs84" : "gcj02";
                    DepartureDB.getInstance().reset();
                    DepartureDB.getInstance().setName(type);
                    DepartureDB.getInstance().setLatLng(gpsLatLng);
                    this.locationUsed = true;
                    latlngCotype = new LatlngCotype();
                    latlngCotype.latLng = gpsLatLng;
                    latlngCotype.cotype = type;
                    return latlngCotype;
                }
                L.info("departurepin", "loc not set by user, using pin loc : %s", pinLatLng.toString());
                LatlngCotype latlngCotype2 = new LatlngCotype();
                latlngCotype2.latLng = pinLatLng;
                latlngCotype2.cotype = DepartureDB.getInstance().getAddress();
                return latlngCotype2;
            }
        }
        // Reached when pinned or without effective GPS. This call can zero the stamp. An expired,
        // uncancelled stamp makes it return false, and the method then returns null even if a
        // stored point exists.
        boolean locationUsable = isLastDepartureUsable();
        if (pinLatLng != null && locationUsable) {
            LatlngCotype lastPoi = new LatlngCotype();
            lastPoi.latLng = pinLatLng;
            lastPoi.cotype = DepartureDB.getInstance().getAddress();
            return lastPoi;
        } else if (dbLatLng == null || !locationUsable) {
            return latlngCotype;
        } else {
            LatlngCotype lastPoi2 = new LatlngCotype();
            lastPoi2.latLng = dbLatLng;
            lastPoi2.cotype = DepartureDB.getInstance().getName();
            return lastPoi2;
        }
    }

    /**
     * True only when a controller exists, its fence info is present, the point lies inside it,
     * infenceAbsorb equals 2 and the fence is enabled.
     */
    private boolean isInFenceAbsorb(LatLng latLng) {
        DepartureController departureController = this.departureController;
        if (departureController != null) {
            FenceInfo fenceInfo = departureController.getFenceInfo();
            if (fenceInfo != null && MapUtil.isInsideFence(fenceInfo, latLng, this.map) && fenceInfo.infenceAbsorb == 2 && this.departureController.isFenceEnabled()) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * False until a scene with a business-id getter is set; otherwise delegates the id test to
     * MapFlowViewCommonUtils.isTargetCode.
     */
    private boolean isSpecialBiz() {
        MainPageSceneParam mainPageSceneParam = this.sceneParam;
        if (mainPageSceneParam == null || mainPageSceneParam.bizIdGetter == null || !MapFlowViewCommonUtils.isTargetCode(this.sceneParam.bizIdGetter.getBizId())) {
            return false;
        }
        return true;
    }

    /**
     * Requires sceneParam and its bizIdGetter. It records the current id and clears
     * firstBizPending on the first id that is not 261, 309 or 363.
     */
    private void updateBizId() {
        lastBizId = this.sceneParam.bizIdGetter.getBizId();
        if (lastBizId != 261 && lastBizId != 309 && lastBizId != 363 && firstBizPending) {
            firstBizPending = false;
        }
    }

    /**
     * Reads the static lastBizId, so callers run it after the id has been refreshed.
     */
    private void updateRecommendState() {
        if (lastBizId == 261 || lastBizId == 309 || lastBizId == 363) {
            this.departureController.setFenceActive(false);
        } else {
            this.departureController.setFenceActive(true);
        }
    }

    /**
     * Returns true only when it restarted the pin for a new business id. False means the caller
     * must move the pin itself. That happens when latLng is null, cotype is empty, the id equals
     * lastBizId, or the user has not pinned and GPS is not effective.
     */
    private boolean switchBizForReload(int bizId, String cotype, LatLng latLng, float zoomLevel, Padding paddingProvider) {
        if (latLng == null || TextUtils.isEmpty(cotype) || lastBizId == bizId) {
            return false;
        }
        // Stored before any later exit. If the GPS check below fails, a repeat call with the same
        // id returns false at once and does not retry the reload.
        lastBizId = bizId;
        boolean changeBizForLocation = false;
        String op = "";
        // The first id outside 261, 309 and 363 is handled as a default start with the address
        // flag on. Later ids are handled as "change_product" with the fence switched off.
        if (firstBizPending) {
            if (bizId != 261 && bizId != 309 && bizId != 363) {
                firstBizPending = false;
                changeBizForLocation = true;
                op = "default";
                this.departureController.setAddressFlag(true);
                this.departureController.setDepartureSource("default");
            } else {
                this.departureController.setAddressFlag(false);
            }
        } else {
            this.departureController.setAddressFlag(false);
            op = "change_product";
            this.departureController.setFenceActive(false);
            this.departureController.setDepartureSource("change_product");
        }
        if (!this.departureController.isStarted()) {
            this.departureController.startDeparture();
        }
        // Unless the user pinned a point, the caller's point is replaced by the current GPS fix.
        // Without an effective fix it returns false, after the controller has already been started
        // and flagged.
        if (!DepartureDB.getInstance().isPinned()) {
            DIDILocation location = LocationHelper.getInstance(this.context).getLastLocation();
            if (location != null && location.isEffective()) {
                latLng = new LatLng(location.getLatitude(), location.getLongitude());
            } else {
                return false;
            }
        }
        DepartureDB.getInstance().setName(cotype);
        DepartureDB.getInstance().setLatLng(latLng);
        // Source info is cleared for the reload; setBusinessConfig is how it gets set again.
        this.departureController.setSourceInfo(null, null);
        this.departureController.startDepartureAt(changeBizForLocation, cotype, latLng, zoomLevel, paddingProvider);
        L.info("departurepin", "switchBizForReloadPoiinfo start:%s op:%s productid:%d", latLng.toString(), op, Integer.valueOf(lastBizId));
        return true;
    }

    /**
     * With the Google vendor and no Google tile it uses fixed padding: 5 dp left and right, 0 top,
     * 112 dp bottom. Otherwise it uses the bottom-sheet padding. setDepartureLocation and
     * onLocationChanged build the same value inline.
     */
    private Padding getPadding() {
        if (this.map.getMapVendor() == MapVendor.GOOGLE && !MapApolloTools.shouldShowGoogleTile(this.context)) {
            return new Padding(MapUtil.dpToPx(this.context, 5.0f), 0, MapUtil.dpToPx(this.context, 5.0f), MapUtil.dpToPx(this.context, 112.0f));
        }
        return MapUtil.getBottomSheetPadding(this.context);
    }

    public static boolean isFirstStationSet() {
        return firstStationSet;
    }

    /**
     * Removes the locate-POI listener from LocationHelper in a message posted to the calling
     * thread's looper, so removal happens after the current callback returns. The listener is read
     * when the message runs.
     */
    private void registerLocationListenerDelayed() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                LocationHelper.getInstance(DeparturePin.this.context).removeLocatePoiListener(DeparturePin.this.locatePoiListener);
            }
        });
    }

    public static boolean setFirstStationSet(boolean fservice) {
        firstStationSet = fservice;
        return firstStationSet;
    }

    /**
     * Chooses the start point in a fixed priority order. The first that applies wins and returns:
     * a saved DB cotype, the first reverse station, a parked move, the stored start from
     * getStartLatlngCotype, then the current GPS fix. If none applies, the pin is stopped and the
     * map view restored. Each point-based branch first offers the point to switchBizForReload.
     */
    private void updateAndStartDeparture() {
        LatlngCotype latlngCotype = DepartureDB.getInstance().getCotype();
        // A LatlngCotype saved in the DB is used once as a product change and then cleared.
        if (latlngCotype != null) {
            setPinOperation("change_product");
            this.departureController.changeDepartureLocation(latlngCotype.latLng, latlngCotype.cotype, getPadding(), true, true, false, this.sceneParam.zoomLevel);
            DepartureDB.getInstance().setCotype(null);
            return;
        }
        // Before any first station exists, ready reverse-station info is used directly. Otherwise
        // the locate-POI listener is registered so a later result can place it, and the search
        // goes on below.
        if (!firstStationSet) {
            ReverseStationsInfo locationInfo = LocationHelper.getInstance(this.context).getReverseStationsInfo();
            if (locationInfo != null) {
                LatLng latLng = new LatLng(locationInfo.getStartPoi().base_info.lat, locationInfo.getStartPoi().base_info.lng);
                DepartureDB.getInstance().setName(locationInfo.getStartPoi().base_info.coordinate_type);
                DepartureDB.getInstance().setLatLng(latLng);
                DepartureDB.getInstance().setEnabled(locationInfo.getStartPoi().base_info.is_recommend_absorb == 1);
                LocalPoiStore.recordPoi(locationInfo.getStartPoi().base_info.city_id, latLng, LatlngUtil.getCurrentLatLng(this.context));
                this.departureController.changeDepartureByLocationInfo(locationInfo, MapUtil.getBottomSheetPadding(this.context), this.sceneParam.zoomLevel);
                ArrayList<RpcPoi> reverserpois = locationInfo.getRecommendPois();
                L.info("departurepin", "set first reverserStation in updateAndStartDeparturePin departure%s, start:%s", locationInfo.getStartPoi().toString(), reverserpois == null ? "" : reverserpois.toString());
                firstStationSet = true;
                updateBizId();
                updateRecommendState();
                return;
            }
            LocationHelper.getInstance(this.context).addLocatePoiListener(this.locatePoiListener);
        }
        // The controller gets the last effective fix before any move is issued.
        DIDILocation gpsLocation = LocationHelper.getInstance(this.context).getLastLocation();
        if (gpsLocation != null && gpsLocation.isEffective()) {
            this.departureController.setLastLocation(toLocation(gpsLocation));
        }
        // The parked task is cleared before use, so it runs at most once even if the switch fails.
        if (this.pendingMoveTask != null) {
            PendingMoveTask task = this.pendingMoveTask;
            this.pendingMoveTask = null;
            // A null task zoom falls back to the scene zoom for a business reload.
            if (switchBizForReload(this.sceneParam.bizIdGetter.getBizId(), task.cotype, task.latLng, task.zoomLevel != null ? task.zoomLevel : this.sceneParam.zoomLevel, getPadding())) {
                L.info("departurepin", "updateAndStartDeparturePin for first time in pending task: " + task);
                return;
            }
            updateRecommendState();
            // Same argument mapping as the direct path in setDepartureLocation, so a parked
            // request acts as it would have when made.
            this.departureController.changeDepartureLocation(task.latLng, task.cotype, getPadding(), task.absorb, task.needNotify, !task.isUserSet, task.zoomLevel);
            L.info("departurepin", "updateAndStartDeparturePin for pendingtask task: " + task);
            return;
        }
        // Evaluated before getStartLatlngCotype, which may zero the DB stamp; read afterwards,
        // needsAbsorb would always see "no stamp" and return true. A user-pinned point is never
        // absorbed.
        boolean absorb = needsAbsorb();
        if (DepartureDB.getInstance().isPinned()) {
            absorb = false;
        }
        LatlngCotype lastLatlngPoi = getStartLatlngCotype();
        if (lastLatlngPoi != null) {
            L.info("departurepin", "db valid using: %s", lastLatlngPoi.toString());
            if (switchBizForReload(this.sceneParam.bizIdGetter.getBizId(), lastLatlngPoi.cotype, lastLatlngPoi.latLng, this.sceneParam.zoomLevel, getPadding())) {
                L.info("departurepin", "updateAndStartDeparturePin for first time in getStartLocAndCotype start: " + lastLatlngPoi);
                return;
            }
            updateRecommendState();
            this.departureController.changeDepartureLocation(lastLatlngPoi.latLng, lastLatlngPoi.cotype, getPadding(), absorb, true, false, this.sceneParam.zoomLevel);
            L.info("departurepin", "updateAndStartDeparturePin for getStartLocAndCotype start: " + lastLatlngPoi);
            return;
        }
        // No stored start is usable, so stale DB fields are cleared before falling back to GPS.
        DepartureDB.getInstance().reset();
        DIDILocation location = LocationHelper.getInstance(this.context).getLastLocation();
        if (location != null && location.isEffective()) {
            LatLng latLng2 = new LatLng(location.getLatitude(), location.getLongitude());
            L.info("departurepin", "db invalid using loc: %s", latLng2.toString());
            String type = location.getCoordinateType() == 0 ? "wgs84" : "gcj02";
            this.locationUsed = true;
            DepartureDB.getInstance().setName(type);
            DepartureDB.getInstance().setLatLng(latLng2);
            this.departureController.removeDepartureMarker();
            if (switchBizForReload(this.sceneParam.bizIdGetter.getBizId(), type, latLng2, this.sceneParam.zoomLevel, getPadding())) {
                L.info("departurepin", "updateAndStartDeparturePin for first time in getLastLocation latLng2: " + latLng2);
                return;
            }
            updateRecommendState();
            this.departureController.changeDepartureLocation(latLng2, type, getPadding(), true, true, false, this.sceneParam.zoomLevel);
            L.info("departurepin", "updateAndStartDeparturePin for getLastLocation latLng2: " + latLng2);
            return;
        }
        // With no point at all the pin is stopped. The map view is restored with the scene's
        // padding, or null when no padding getter is set.
        this.departureController.stopDeparture();
        L.info("departurepin", "updateAndStartDeparturePin no location at bottom, stop pin");
        MapUtil.restoreMapView(this.context, this.map, this.sceneParam.paddingGetter != null ? this.sceneParam.paddingGetter.getPadding() : null);
    }

    /**
     * Unchecked cast: the caller's T must match cls. Needs create to have run.
     */
    public <T extends DepartureBubble> T getBubble(Class cls) {
        return (T) this.departureController.getBubble(cls);
    }

    /**
     * Does nothing before create; otherwise restarts the pin at the given point, with loadstation
     * passed as the reload flag.
     */
    public void moveDeparture(boolean loadstation, LatLng latlng, String cotype, Float zoom, Padding padding) {
        DepartureController departureController = this.departureController;
        if (departureController != null) {
            departureController.startDepartureAt(loadstation, cotype, latlng, zoom, padding);
        }
    }

    /**
     * Never returns null, but latLng may be null. Online mode uses an effective GPS fix with
     * "wgs84"/"gcj02", or a null point with an empty type. Offline mode prefers the resolved pin
     * position and falls back to the raw stored point, each with its own stored type.
     */
    public LatlngCotype getPinLatlngCotype(boolean isonline) {
        LatLng latlng;
        String coordType = "";
        if (isonline) {
            DIDILocation location = LocationHelper.getInstance(this.context).getLastLocation();
            if (location != null && location.isEffective()) {
                coordType = location.getCoordinateType() == 0 ? "wgs84" : "gcj02";
                latlng = new LatLng(location.getLatitude(), location.getLongitude());
                L.info("departurepin", "pin_loc using loc: %s", latlng.toString());
            } else {
                latlng = null;
            }
        } else {
            coordType = DepartureDB.getInstance().getAddress();
            latlng = DepartureDB.getInstance().getPosition();
            if (latlng == null) {
                coordType = DepartureDB.getInstance().getName();
                latlng = DepartureDB.getInstance().getLatLng();
            }
            L.info("departurepin", "pin_loc using db: %s", latlng == null ? "no_center" : latlng.toString());
        }
        LatlngCotype latlngCotype = new LatlngCotype();
        latlngCotype.latLng = latlng;
        latlngCotype.cotype = coordType;
        return latlngCotype;
    }

    /**
     * Stops the pin without changing status, so show or setDepartureLocation can bring it back.
     */
    public void hideDeparture() {
        DepartureController departureController = this.departureController;
        if (departureController != null) {
            departureController.stopDeparture();
            L.info("departurepin", "hideDeparture");
        }
    }

    public boolean isWithinDistance(int distance) {
        DepartureController departureController = this.departureController;
        if (departureController != null) {
            return departureController.isWithinDistance(distance);
        }
        return false;
    }

    /**
     * Needs create to have run; the controller is used directly.
     */
    public void resetDepartureState() {
        this.departureController.setFenceActive(false);
        this.departureController.clearFenceInfo();
    }

    public void refreshDepartureView() {
        this.departureController.showDepartureMarker();
    }

    public void setDepartureVisible(boolean visible) {
        this.departureController.setDepartureMarkerVisible(visible);
    }

    /**
     * The pin breathes (as while its address loads).
     */
    public void startMarkerAnim() {
        if (departureController != null && departureController.getDepartureMarkerInstance() != null) {
            departureController.getDepartureMarkerInstance().startLoadingAnimation();
        }
    }

    public void clearParkingCallback() {
        DepartureController departureController = this.departureController;
        if (departureController != null) {
            departureController.getGrayMarkerController().removeGrayMarker();
        }
    }

    public void removePinListener(IPinPoiChangedListener listener) {
        synchronized (this.pinListeners) {
            this.pinListeners.remove(listener);
            L.info("departurepin", "removePinListener");
        }
    }

    /**
     * Before create the call is dropped and the config is not stored. A null config restores the
     * defaults: fence enabled and source info cleared.
     */
    public void setBusinessConfig(BusinessConfig config) {
        if (this.departureController != null) {
            this.businessConfig = config;
            if (this.businessConfig != null) {
                this.departureController.setFenceEnabled(this.businessConfig.fenceEnabled);
                this.departureController.setSourceInfo(this.businessConfig.sourceId, this.businessConfig.sourceExtra);
                return;
            }
            this.departureController.setFenceEnabled(true);
            this.departureController.setSourceInfo(null, null);
        }
    }

    /**
     * Overwrites the stored departure with this request. When no reverse geocode is wanted, the
     * point is also stored as the resolved pin position, so a later restart in
     * getStartLatlngCotype reuses it as is.
     */
    public void setDepartureLocation(LatLng departureLocation, boolean isUserSet, Float zoomLevel, boolean isinfenceAbsorb, boolean needReverseGeocode, String cotype) {
        L.info("departurepin", "setDepartureLocation set loc move to: %s", departureLocation == null ? "no_latlng" : departureLocation.toString());
        DepartureDB.getInstance().reset();
        DepartureDB.getInstance().setPinned(isUserSet);
        DepartureDB.getInstance().setName(cotype);
        DepartureDB.getInstance().setLatLng(departureLocation);
        DepartureDB.getInstance().setEnabled(isinfenceAbsorb);
        if (!needReverseGeocode) {
            DepartureDB.getInstance().setAddress(cotype);
            DepartureDB.getInstance().setPosition(departureLocation);
        }
        // Not shown yet, so the request is parked; a newer call replaces an earlier parked one.
        if (this.status != 2) {
            this.pendingMoveTask = new PendingMoveTask();
            this.pendingMoveTask.latLng = departureLocation;
            this.pendingMoveTask.isUserSet = isUserSet;
            this.pendingMoveTask.zoomLevel = zoomLevel;
            this.pendingMoveTask.absorb = isinfenceAbsorb;
            this.pendingMoveTask.needNotify = needReverseGeocode;
            this.pendingMoveTask.cotype = cotype;
            L.info("departurepin", "setDepartureLocation by pending", this.pendingMoveTask.toString());
            return;
        }
        Padding padding = this.map.getMapVendor() == MapVendor.GOOGLE && !MapApolloTools.shouldShowGoogleTile(this.context)
                ? new Padding(MapUtil.dpToPx(this.context, 5.0f), 0, MapUtil.dpToPx(this.context, 5.0f), MapUtil.dpToPx(this.context, 112.0f))
                : MapUtil.getBottomSheetPadding(this.context);
        // A point the user did not set is passed with the sixth argument true; onLocationChanged
        // passes true for GPS moves as well.
        this.departureController.changeDepartureLocation(departureLocation, cotype, padding, isinfenceAbsorb, needReverseGeocode, !isUserSet, zoomLevel);
        L.info("departurepin", "setDepartureLocation latlng:%s", departureLocation == null ? "no_latlng" : departureLocation.toString());
    }

    public void setParkingCallback(GrayMarkerController.DepartureParkingCallBack departureParkingCallBack) {
        DepartureController departureController = this.departureController;
        if (departureController != null) {
            departureController.getGrayMarkerController().setCallBack(departureParkingCallBack);
        }
    }

    /**
     * Marks the DB pinned once a drag starts. From then on needsReverseGeocode ignores GPS while
     * the stamp is usable, and getStartLatlngCotype skips GPS.
     */
    @Override
    public void onDragStart() {
        L.info("departurepin", "onStartDragging");
        DepartureDB.getInstance().setPinned(true);
        if (this.pinListeners != null) {
            Iterator<IPinPoiChangedListener> it = this.pinListeners.iterator();
            while (it.hasNext()) {
                IPinPoiChangedListener listener = it.next();
                listener.onPinDragStarted();
            }
        }
    }

    /**
     * The op string becomes the controller's departure source tag; it is ignored before create.
     */
    public void setPinOperation(String op) {
        if (this.departureController != null) {
            this.departureController.setDepartureSource(op);
            L.info("departurepin", "setPinOperation op:%s", op);
        }
    }

    /**
     * Listeners get the converted address through onDepartureAddressChanged; it may be null when
     * info lacks a POI.
     */
    @Override
    public void onCityChanged(DepartureAddress info) {
        if (this.pinListeners != null) {
            com.didi.map.model.DepartureAddress address = toModelDepartureAddress(info);
            Iterator<IPinPoiChangedListener> it = this.pinListeners.iterator();
            while (it.hasNext()) {
                IPinPoiChangedListener l = it.next();
                l.onDepartureAddressChanged(address);
            }
        }
    }

    /**
     * First records the resolved point in the DB: its coordinate type, position and city id (via
     * setIndex). The absorb flag is forced on while the first business is pending and otherwise
     * follows is_recommend_absorb. Any resolved address also counts as the first station.
     */
    @Override
    public void onAddressChanged(DepartureAddress info) {
        if (info != null && info.getPoi() != null && info.getPoi().base_info != null) {
            LatLng latLng = new LatLng(info.getPoi().base_info.lat, info.getPoi().base_info.lng);
            DepartureDB.getInstance().setAddress(info.getPoi().base_info.coordinate_type);
            DepartureDB.getInstance().setPosition(latLng);
            DepartureDB.getInstance().setIndex(info.getPoi().base_info.city_id);
            if (firstBizPending) {
                DepartureDB.getInstance().setEnabled(true);
            } else {
                DepartureDB.getInstance().setEnabled(info.getPoi().base_info.is_recommend_absorb == 1);
            }
            L.info("departurepin", "onDepartureAddressChanged: %s", info.getPoi().base_info == null ? "no_baseinfo" : info.getPoi().base_info.toString());
            if (!firstStationSet) {
                firstStationSet = true;
                L.info("LocationDeparture", "set first reverserStation by location in DeparturePin");
            }
        }
        // Listeners are notified even when the conversion yields null; the success event is
        // tracked only for a non-null address.
        com.didi.map.model.DepartureAddress address = toModelDepartureAddress(info);
        if (this.pinListeners != null) {
            RpcPoiBaseInfo baseInfo = new RpcPoiBaseInfo();
            if (address != null && address.address != null) {
                baseInfo.poi_id = address.address.uid;
                baseInfo.srctag = address.address.srcTag;
                // Tracks with displayname taken from address.source and is_recommend_absorb fixed
                // at 0.
                baseInfo.displayname = address.source;
                baseInfo.coordinate_type = MapUtil.coordSystemNameFromCode(address.address.cotype);
                baseInfo.lat = address.address.latitude;
                baseInfo.lng = address.address.longitude;
                baseInfo.is_recommend_absorb = 0;
                MapFlowOmegaUtils.trackPinResult("departurepin_sucess", address.address.searchId, baseInfo);
            }
            Iterator<IPinPoiChangedListener> it = this.pinListeners.iterator();
            while (it.hasNext()) {
                IPinPoiChangedListener l = it.next();
                l.onPinAddressResolved(address);
            }
        }
    }

    /**
     * Applied only while the controller is started; otherwise the request is dropped, not queued.
     */
    public void setStationFencePoi(StationFencePoi stationFencePoi, Padding padding, float zoom) {
        DepartureController departureController = this.departureController;
        if (departureController != null && departureController.isStarted()) {
            this.departureController.setStationFencePoi(stationFencePoi, padding, zoom);
        }
    }

    /**
     * Needs create to have run. Status 0 makes late location callbacks return early. The timestamp
     * lets the next instance judge how fresh the stored departure is.
     */
    @Override
    public void destroy() {
        this.status = 0;
        if (this.gestureListener != null) {
            this.map.removeOnMapGestureListener(this.gestureListener);
            this.gestureListener = null;
        }
        DepartureDB.getInstance().setTimestamp(System.currentTimeMillis());
        this.departureController.removeAddressListener(this);
        L.info("departurepin", "destroy removeDepartureAddressChangedListener");
        this.departureController.stopDeparture();
        if (this.locationListener != null) {
            LocationHelper.getInstance(this.context).removeLocationListener(this.locationListener);
            this.locationListener = null;
        }
        if (this.locatePoiListener != null) {
            LocationHelper.getInstance(this.context).removeLocatePoiListener(this.locatePoiListener);
            this.locatePoiListener = null;
        }
    }

    /**
     * Stores the loading point as the pin position before its address arrives, so a restart in
     * between reuses it; listeners get the raw point.
     */
    @Override
    public void onLoadingLocation(LatLng loadingLocation, String addr) {
        L.info("departurepin", "onDepartureLoading: %s", loadingLocation == null ? "no_pinlocation" : loadingLocation.toString());
        DepartureDB.getInstance().setPosition(loadingLocation);
        DepartureDB.getInstance().setAddress(addr);
        if (this.pinListeners != null) {
            Iterator<IPinPoiChangedListener> it = this.pinListeners.iterator();
            while (it.hasNext()) {
                IPinPoiChangedListener l = it.next();
                l.onPinLatLngChanged(loadingLocation);
            }
        }
    }

    /**
     * Like setStationFencePoi, ignored unless the controller is started.
     */
    public void setStationFunctionArea(StationV2FunctionAreaList stationV2FunctionAreaList, StationV2FunctionArea data, Padding padding, float zoom) {
        DepartureController departureController = this.departureController;
        if (departureController != null && departureController.isStarted()) {
            this.departureController.setStationFunctionAreaFence(stationV2FunctionAreaList, data, padding, zoom);
        }
    }

    public void setDeparturePoi(RpcPoi rpcPoi) {
        DepartureController departureController = this.departureController;
        if (departureController != null) {
            departureController.setSelectedPoi(rpcPoi);
        }
    }

    @Override
    public int getStatus() {
        return this.status;
    }

    /**
     * The departure pin is the pin of the default type.
     */
    public boolean hasPinType(int pinType) {
        return pinType == DEFAULT_TYPE;
    }

    /**
     * Unlike destroy, the pin is not stopped and status 1 still lets queued location callbacks
     * through. Clearing locationUsed lets the next unused fix report the launch stages again.
     */
    @Override
    public void hide() {
        this.status = 1;
        DepartureDB.getInstance().setTimestamp(System.currentTimeMillis());
        LocationHelper.getInstance(this.context).removeLocationListener(this.locationListener);
        this.locationUsed = false;
        L.info("departurepin", "hide");
    }

    /**
     * Needs create to have run. The listener list is reset to just the scene's listener, so
     * listeners added earlier through addPinListener are dropped. The marker is hidden on each
     * update.
     */
    @Override
    public void update(MainPageSceneParam param) {
        this.sceneParam = param;
        this.departureController.getCenterLatLngInfo();
        DepartureDB.getInstance();
        if (this.pinListeners != null) {
            this.pinListeners.clear();
            this.pinListeners.add(this.sceneParam.pinListener);
        }
        this.departureController.setRecommendClickEnabled(this.sceneParam.pinInfo.isRecommendClickEnabled());
        this.departureController.setDepartureMarkerVisible(false);
    }

    /**
     * Builds a placeholder address titled with the current-location string, with id "rgeo_default"
     * and type "gcj02" whatever the point's system; loc must be non-null. Listeners receive it
     * through onPinAddressSelected.
     */
    @Override
    public void onReverseFailed(LatLng loc) {
        L.info("departurepin", "onFetchAddressFailed");
        String displayname = this.context.getResources().getString(R.string.mfv_current_location);
        Address address = new Address();
        address.displayName = displayname;
        address.address = displayname;
        address.fullName = displayname;
        address.uid = "rgeo_default";
        address.srcTag = "android_default";
        address.latitude = loc.latitude;
        address.longitude = loc.longitude;
        address.language = LocaleCodeHolder.getInstance().getLocaleCode();
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.poi_id = "rgeo_default";
        info.srctag = "android_default";
        info.displayname = displayname;
        info.coordinate_type = "gcj02";
        info.lat = loc.latitude;
        info.lng = loc.longitude;
        info.is_recommend_absorb = 0;
        DepartureTrack.trackDepartureResult(false, false, "fetchfail", "fetchfail", "fetchfail", info);
        com.didi.map.model.DepartureAddress addInfo = new com.didi.map.model.DepartureAddress(address, false, false, displayname);
        if (this.pinListeners != null) {
            Iterator<IPinPoiChangedListener> it = this.pinListeners.iterator();
            while (it.hasNext()) {
                IPinPoiChangedListener l = it.next();
                // Tracked inside the loop, so one failure event is sent per listener.
                MapFlowOmegaUtils.trackPinResult("departurepin_fail", "fetchfail", info);
                l.onPinAddressSelected(addInfo);
            }
        }
    }

    /**
     * Location updates are registered and status set to 2 before choosing a start point, so later
     * setDepartureLocation calls move the pin directly.
     */
    @Override
    public void show() {
        LocationHelper.getInstance(this.context).addLocationListener(this.locationListener);
        this.status = 2;
        updateAndStartDeparture();
    }

    /**
     * Null listeners are ignored.
     */
    public void addPinListener(IPinPoiChangedListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (this.pinListeners) {
            this.pinListeners.add(listener);
            L.info("departurepin", "addPinListener");
        }
    }

    @Override
    public String getId() {
        return "DEPARTURE_ID";
    }

    /**
     * Builds the controller and both location listeners without registering either location
     * listener. show registers location updates, and updateAndStartDeparture registers the
     * locate-POI listener.
     */
    @Override
    public boolean create(MainPageSceneParam param) {
        this.sceneParam = param;
        this.map.addOnMapGestureListener(this.gestureListener);
        // A special business counts as already having its first station, which skips the
        // reverse-station and locate-POI steps in updateAndStartDeparture.
        if (isSpecialBiz()) {
            firstStationSet = true;
        }
        // Each getter reads sceneParam at call time, so scenes swapped in by update are seen by
        // the controller.
        IDepartureParamModel departureParamOmega = new IDepartureParamModel() {
            @Override
            public String getMapVendorName() {
                return MapUtil.getVendorPrefix(DeparturePin.this.map.getMapVendor());
            }

            @Override
            public boolean isEnabled() {
                return DeparturePin.this.sceneParam.isEnabled;
            }

            @Override
            public Context getContext() {
                return DeparturePin.this.context;
            }

            @Override
            public Map getMap() {
                return DeparturePin.this.map;
            }

            @Override
            public boolean isMainPage() {
                return true;
            }

            @Override
            public String getBizName() {
                return DeparturePin.this.sceneParam.bizIdGetter.getBizName();
            }

            @Override
            public int getBizId() {
                return DeparturePin.this.sceneParam.bizIdGetter.getBizId();
            }

            @Override
            public long getUid() {
                return DeparturePin.this.sceneParam.pinInfo.getUid();
            }

            @Override
            public String getPhone() {
                return DeparturePin.this.sceneParam.pinInfo.getPhoneNum();
            }

            @Override
            public String getPassengerId() {
                return DeparturePin.this.sceneParam.pinInfo.getPassengerId();
            }

            @Override
            public String getToken() {
                return DeparturePin.this.sceneParam.pinInfo.getToken();
            }
        };
        this.departureController = new DepartureController(departureParamOmega);
        this.departureController.setRecommendClickEnabled(this.sceneParam.pinInfo.isRecommendClickEnabled());
        this.departureController.addAddressListener(this);
        L.info("departurepin", "create addDepartureAddressChangedListener");
        this.locationListener = new LocationHelper.LocationListener() {
            @Override
            public void onStatusUpdate(String name, int statusCode, String desc) {
            }

            @Override
            public void onLocationError(int errCode, ErrInfo errInfo) {
            }

            @Override
            public void onLocationStart() {
            }

            // Ignored after destroy. Each fix goes to the controller and launch tracking first. A
            // fix that needs a reverse geocode resets the DB to itself, is offered to
            // switchBizForReload, and otherwise moves the pin with the "follow_location" source
            // and absorb on.
            @Override
            public void onLocationChanged(DIDILocation location) {
                if (DeparturePin.this.status != 0) {
                    LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());
                    DeparturePin.this.departureController.setLastLocation(toLocation(location));
                    TrackMainPageElementLaunch.getInstance().recordLocation(location.getLongitude(), location.getLatitude());
                    MapInitStageReporter.getInstance().reportStage(3);
                    if (needsReverseGeocode(latlng)) {
                        String type = location.getCoordinateType() == 0 ? "wgs84" : "gcj02";
                        DepartureDB.getInstance().reset();
                        DepartureDB.getInstance().setName(type);
                        DepartureDB.getInstance().setLatLng(latlng);
                        Padding padding = DeparturePin.this.map.getMapVendor() == MapVendor.GOOGLE && !MapApolloTools.shouldShowGoogleTile(DeparturePin.this.context)
                                ? new Padding(MapUtil.dpToPx(DeparturePin.this.context, 5.0f), 0, MapUtil.dpToPx(DeparturePin.this.context, 5.0f), MapUtil.dpToPx(DeparturePin.this.context, 112.0f))
                                : MapUtil.getBottomSheetPadding(DeparturePin.this.context);
                        if (!DeparturePin.this.switchBizForReload(DeparturePin.this.sceneParam.bizIdGetter.getBizId(), type, latlng, DeparturePin.this.sceneParam.zoomLevel, padding)) {
                            DeparturePin.this.departureController.setDepartureSource("follow_location");
                            DeparturePin.this.updateRecommendState();
                            DeparturePin.this.departureController.changeDepartureLocation(latlng, type, padding, true, true, true, DeparturePin.this.sceneParam.zoomLevel);
                            L.info("departurepin", "loc change move op:%s latlng:%s", "follow_location", latlng.toString());
                        }
                        // Set whether the business switch or the plain move handled the fix.
                        DeparturePin.this.locationUsed = true;
                        return;
                    }
                    // A fix that did not move the pin, while no fix has yet been used, still
                    // closes launch tracking: reverse-geocode start and result, then pin show, all
                    // with -1 values, then finish.
                    if (!DeparturePin.this.locationUsed) {
                        TrackMainPageElementLaunch.getInstance().recordRgeoStart(location.getLongitude(), location.getLatitude(), -1L);
                        TrackMainPageElementLaunch.getInstance().recordRgeoResult(location.getLongitude(), location.getLatitude(), -1, -1L);
                        MapInitStageReporter.getInstance().reportStage(4);
                        TrackMainPageElementLaunch.getInstance().recordPinShow(location.getLongitude(), location.getLatitude(), -1L);
                        MapInitStageReporter.getInstance().reportStage(5);
                        TrackMainPageElementLaunch.getInstance().finish();
                    }
                }
            }
        };
        // Places the first start station from a locate result, like the reverse-station branch in
        // updateAndStartDeparture but without setting the DB absorb flag. Success and failure both
        // unhook the listener afterwards.
        this.locatePoiListener = new LocatePoiListener() {
            @Override
            public void onLocateSuccess(ReverseStationsInfo locationInfo) {
                // Another path may already have set the first station, such as a resolved address;
                // then the result is only used to unhook.
                if (!isFirstStationSet()) {
                    LatLng latLng = new LatLng(locationInfo.getStartPoi().base_info.lat, locationInfo.getStartPoi().base_info.lng);
                    DepartureDB.getInstance().setName(locationInfo.getStartPoi().base_info.coordinate_type);
                    DepartureDB.getInstance().setLatLng(latLng);
                    LocalPoiStore.recordPoi(locationInfo.getStartPoi().base_info.city_id, latLng, LatlngUtil.getCurrentLatLng(DeparturePin.this.context));
                    DeparturePin.this.updateBizId();
                    DeparturePin.this.updateRecommendState();
                    DeparturePin.this.departureController.changeDepartureByLocationInfo(locationInfo, MapUtil.getBottomSheetPadding(DeparturePin.this.context), DeparturePin.this.sceneParam.zoomLevel);
                    ArrayList<RpcPoi> reverserpois = locationInfo.getRecommendPois();
                    L.info("departurepin", "set first reverserStation in listener of DeparturePin departure%s, start:%s", locationInfo.getStartPoi().toString(), reverserpois == null ? "" : reverserpois.toString());
                    setFirstStationSet(true);
                }
                DeparturePin.this.registerLocationListenerDelayed();
            }

            @Override
            public void onLocateFailed(int errcode) {
                DeparturePin.this.registerLocationListenerDelayed();
            }
        };
        return true;
    }

    /**
     * On the first scroll of a gesture it starts a stopped pin by posting startDeparture to the
     * main looper. hasScrolled blocks repeats until onMapStable. Every handler returns false.
     */
    public class MapGestureListener implements Map.OnMapGestureListener {
        private boolean hasScrolled = false;

        @Override
        public boolean onScroll(float x, float y) {
            if (!this.hasScrolled && !DeparturePin.this.departureController.isStarted()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        DeparturePin.this.departureController.startDeparture();
                    }
                });
            }
            this.hasScrolled = true;
            return false;
        }

        @Override
        public void onMapStable() {
            this.hasScrolled = false;
        }

        @Override
        public boolean onSingleTap(float x, float y) {
            return false;
        }

        @Override
        public boolean onDoubleTap(float x, float y) {
            return false;
        }

        @Override
        public boolean onDown(float x, float y) {
            return false;
        }

        @Override
        public boolean onUp(float x, float y) {
            return false;
        }

        @Override
        public boolean onFling(float x, float y) {
            return false;
        }

        @Override
        public boolean onLongPress(float x, float y) {
            return false;
        }
    }

    /**
     * Holds the arguments of a setDepartureLocation call made before show, until
     * updateAndStartDeparture replays them.
     */
    public static class PendingMoveTask {
        public LatLng latLng;
        public boolean isUserSet;
        public String cotype;
        /**
         * Null leaves the zoom as it is; a business switch then uses the scene's zoom.
         */
        public Float zoomLevel = null;
        /**
         * Defaults to absorbing and notifying; setDepartureLocation always overwrites both.
         */
        public boolean absorb = true;
        public boolean needNotify = true;

        /**
         * Used only in log lines.
         */
        @Override
        public String toString() {
            return "PendingMoveTask{latLng=" + this.latLng + ", isUserSet=" + this.isUserSet + ", zoomLevel=" + this.zoomLevel + ", absorb=" + this.absorb + ", needNotify=" + this.needNotify + ", cotype='" + this.cotype + "'}";
        }
    }
}
