/*
 * Wraps one NavigationWrapper implementation in a single shared instance that writes a trace line
 * through NavUtils2.logKeepNav and then forwards each interface call unchanged. getInstance builds
 * that instance on its first call from the wrapper passed then; on later calls the argument is
 * only logged. Every override puts its method name and its arguments, joined by commas, into a
 * message with the same fixed prefix, then calls the same-named method on the held delegate and
 * returns its result as is. The only state is the static instance and its final delegate, and this
 * class adds no call-order rules of its own.
 */
package com.didi.hawiinav.outer.navigation;

import androidx.annotation.NonNull;

import com.didi.hawaii.apiinject.annotations.ClassLogInject;
import com.didi.hawiinav.camera.NavUtils2;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.travel.DriverProperty;
import com.didi.map.travel.SameRouteAdapter;
import com.didi.navi.core.model.NavMatchedRouteInfo;
import com.didi.navi.outer.json.NavigationData;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.json.PassengerRouteReq;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.IDayNightNotify;
import com.didi.navi.outer.navigation.NavigationExtendInfo;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationLogger;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.navigation.OnLastLocationGetter;
import com.didi.navi.outer.navigation.OnNavigationOverSpeedListener;
import com.didi.navi.outer.navigation.OnNavigationTtsListener;

import java.lang.reflect.Modifier;
import java.util.List;

/**
 * Process-wide singleton that logs every call and then delegates it to the wrapped {@link NavigationWrapper}.
 */
@ClassLogInject(methodModifiers = Modifier.PUBLIC, methodReg = "\\w*")
public class NavigationWrapperSingle implements NavigationWrapper {

    /**
     * Volatile, so a thread that reads a non-null reference also sees the fully built object with
     * its delegate set. Together with the locked re-check in getInstance, this yields one instance
     * per class loader.
     */
    private static volatile NavigationWrapperSingle instance;

    /**
     * Assigned once in the constructor and final, so the delegate never changes for the life of
     * the singleton. NonNull states the precondition: a null delegate would only show up as a
     * NullPointerException on the first forwarded call.
     */
    @NonNull
    private final NavigationWrapper wrapped;

    /**
     * Private, so getInstance is the only way to create an instance.
     */
    private NavigationWrapperSingle(NavigationWrapper wrapped) {
        this.wrapped = wrapped;
    }

    /**
     * Only the first call's argument is kept. For example, getInstance(a) followed by
     * getInstance(b) returns the wrapper around a both times, and b appears only in the log line.
     */
    public static NavigationWrapperSingle getInstance(NavigationWrapper wrapped) {
        // Logged before the null check, so the trace records every requested delegate, even one
        // that will be ignored.
        NavUtils2.logKeepNav("NavigationWrapperV3Single: getInstance (" + wrapped + ")");
        // Fast path: once the instance exists, callers skip the lock and read only the volatile
        // field.
        if (instance == null) {
            synchronized (NavigationWrapperSingle.class) {
                // Re-checked under the lock because two threads can both pass the outer check. The
                // second thread to enter then finds the instance set and does not build another.
                if (instance == null) {
                    instance = new NavigationWrapperSingle(wrapped);
                }
            }
        }
        // Returns whatever the volatile read gives, which is non-null at this point on every path.
        return instance;
    }

    /**
     * An int is concatenated as a decimal, so FullScreen2D(2) logs "NavigationWrapperV3Single:
     * FullScreen2D (2)" and then passes the same 2 on.
     */
    @Override
    public void FullScreen2D(int i) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: FullScreen2D (" + i + ")");
        wrapped.FullScreen2D(i);
    }

    /**
     * The boolean is returned untouched, and it does not appear in the trace, which records only
     * the call.
     */
    @Override
    public boolean IsMandatoryLocalNav() {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: IsMandatoryLocalNav ()");
        return wrapped.IsMandatoryLocalNav();
    }

    /**
     * String concatenation turns a null notifier into the text "null", so logging never fails on
     * null, and the null still reaches the delegate.
     */
    @Override
    public void SetDayNightNotify(IDayNightNotify iDayNightNotify) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: SetDayNightNotify (" + iDayNightNotify + ")");
        wrapped.SetDayNightNotify(iDayNightNotify);
    }

    @Override
    public void SwitchToRoadType(int i) {
        // No range check happens here, so any int, negative ones included, is logged and forwarded
        // as given.
        NavUtils2.logKeepNav("NavigationWrapperV3Single: SwitchToRoadType (" + i + ")");
        wrapped.SwitchToRoadType(i);
    }

    @Override
    public void animateToCarPosition() {
        // With no arguments the trace shows empty parentheses, "animateToCarPositionAndLevel ()"
        // style, as in every no-argument forwarder in this class.
        NavUtils2.logKeepNav("NavigationWrapperV3Single: animateToCarPosition ()");
        wrapped.animateToCarPosition();
    }

    @Override
    public void animateToCarPositionAndLevel(int i) {
        // The level is forwarded as given. Any clamping or validation is left to the delegate.
        NavUtils2.logKeepNav("NavigationWrapperV3Single: animateToCarPositionAndLevel (" + i + ")");
        wrapped.animateToCarPositionAndLevel(i);
    }

    @Override
    public boolean calculatePassengerRoute(PassengerRouteReq passengerRouteReq) {
        // The request is logged through its own toString, so the trace shows whatever text that
        // method produces, and "null" for a null request.
        NavUtils2.logKeepNav("NavigationWrapperV3Single: calculatePassengerRoute (" + passengerRouteReq + ")");
        return wrapped.calculatePassengerRoute(passengerRouteReq);
    }

    /**
     * Overloads share one log name and differ only in the parentheses: "calculateRoute ()" here
     * versus, for example, "calculateRoute (5)" for the int form below.
     */
    @Override
    public boolean calculateRoute() {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: calculateRoute ()");
        return wrapped.calculateRoute();
    }

    @Override
    public boolean calculateRoute(int i) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: calculateRoute (" + i + ")");
        return wrapped.calculateRoute(i);
    }

    @Override
    public void chooseNewRoute() {
        // The trace is written before delegating, so it appears even if the delegate throws.
        // Nothing here catches, so any exception reaches the caller unchanged.
        NavUtils2.logKeepNav("NavigationWrapperV3Single: chooseNewRoute ()");
        wrapped.chooseNewRoute();
    }

    @Override
    public void chooseOldRoute() {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: chooseOldRoute ()");
        wrapped.chooseOldRoute();
    }

    @Override
    public void dynamicRouteChoose() {
        // As with the other no-argument forwarders, the call has no effect on this class beyond
        // the log line.
        NavUtils2.logKeepNav("NavigationWrapperV3Single: dynamicRouteChoose ()");
        wrapped.dynamicRouteChoose();
    }

    @Override
    public void forcePassNext() {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: forcePassNext ()");
        wrapped.forcePassNext();
    }

    @Override
    public LatLng getCarPosition() {
        // The LatLng reference is handed back as the delegate returned it. No copy is made here,
        // and a null result passes through.
        NavUtils2.logKeepNav("NavigationWrapperV3Single: getCarPosition ()");
        return wrapped.getCarPosition();
    }

    @Override
    public NavigationPlanDescriptor getCurrentRoute() {
        // Returns the delegate's route descriptor object directly, so callers share it with the
        // delegate.
        NavUtils2.logKeepNav("NavigationWrapperV3Single: getCurrentRoute ()");
        return wrapped.getCurrentRoute();
    }

    @Override
    public NavMatchedRouteInfo getMatchedRouteInfo() {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: getMatchedRouteInfo ()");
        return wrapped.getMatchedRouteInfo();
    }

    @Override
    public int getNaviBarHight() {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: getNaviBarHight ()");
        // The method name is kept as the interface spells it; renaming it here would stop it
        // overriding the interface method.
        return wrapped.getNaviBarHight();
    }

    @Override
    public long getNaviDestinationId() {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: getNaviDestinationId ()");
        // The long result passes back without narrowing.
        return wrapped.getNaviDestinationId();
    }

    @Override
    public int getNaviTime() {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: getNaviTime ()");
        // The trace line never includes the returned value, so the log cannot be used to read back
        // times.
        return wrapped.getNaviTime();
    }

    @Override
    public int getRecentlyPassedIndex() {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: getRecentlyPassedIndex ()");
        return wrapped.getRecentlyPassedIndex();
    }

    @Override
    public int getRemainTime() {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: getRemainTime ()");
        return wrapped.getRemainTime();
    }

    /**
     * The int argument is logged and forwarded, while the returned distance is not logged.
     */
    @Override
    public int getRemainingDistance(int i) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: getRemainingDistance (" + i + ")");
        return wrapped.getRemainingDistance(i);
    }

    @Override
    public int getRemainingTime(int i) {
        // Same shape as getRemainingDistance: argument logged, result returned untouched.
        NavUtils2.logKeepNav("NavigationWrapperV3Single: getRemainingTime (" + i + ")");
        return wrapped.getRemainingTime(i);
    }

    @Override
    public int getRouteABTest() {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: getRouteABTest ()");
        return wrapped.getRouteABTest();
    }

    @Override
    public LatLngBounds getRouteBounds(List<LatLng> list) {
        // For a standard list such as ArrayList, concatenation logs the elements in "[a, b]" form,
        // an empty list as "[]" and null as "null". The list itself is forwarded by reference.
        NavUtils2.logKeepNav("NavigationWrapperV3Single: getRouteBounds (" + list + ")");
        return wrapped.getRouteBounds(list);
    }

    @Override
    public OnNavigationDataDownloaderJson getRouteDownloader() {
        // Reports only the downloader the delegate holds, because this class stores none itself.
        NavUtils2.logKeepNav("NavigationWrapperV3Single: getRouteDownloader ()");
        return wrapped.getRouteDownloader();
    }

    @Override
    public String getVersion() {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: getVersion ()");
        return wrapped.getVersion();
    }

    @Override
    public void hideCarMarkerInfoWindow() {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: hideCarMarkerInfoWindow ()");
        wrapped.hideCarMarkerInfoWindow();
    }

    @Override
    public boolean isNight() {
        // Pure pass-through query with no caching, so each call reaches the delegate afresh.
        NavUtils2.logKeepNav("NavigationWrapperV3Single: isNight ()");
        return wrapped.isNight();
    }

    @Override
    public void onDestroy() {
        // Only the delegate is told to destroy. The static instance is not cleared, so getInstance
        // keeps returning this same wrapper around the same delegate afterwards.
        NavUtils2.logKeepNav("NavigationWrapperV3Single: onDestroy ()");
        wrapped.onDestroy();
    }

    @Override
    public void onLocationChanged(NavigationGpsDescriptor navigationGpsDescriptor, int i, String str) {
        // Three arguments are joined with commas and no spaces, in declaration order, e.g.
        // "onLocationChanged (gps,1,src)" where gps is the descriptor's toString.
        NavUtils2.logKeepNav("NavigationWrapperV3Single: onLocationChanged (" + navigationGpsDescriptor + "," + i + "," + str + ")");
        wrapped.onLocationChanged(navigationGpsDescriptor, i, str);
    }

    @Override
    public void onStatusUpdate(String str, int i, String str2) {
        // Both strings are logged verbatim, with null as "null", and forwarded in the same order
        // as the int between them.
        NavUtils2.logKeepNav("NavigationWrapperV3Single: onStatusUpdate (" + str + "," + i + "," + str2 + ")");
        wrapped.onStatusUpdate(str, i, str2);
    }

    @Override
    public boolean playMannalVoice() {
        // The boolean result comes straight from the delegate.
        NavUtils2.logKeepNav("NavigationWrapperV3Single: playMannalVoice ()");
        return wrapped.playMannalVoice();
    }

    @Override
    public void removeNavigationOverlay() {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: removeNavigationOverlay ()");
        wrapped.removeNavigationOverlay();
    }

    @Override
    public void resumeCalcuteRouteTaskStatus() {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: resumeCalcuteRouteTaskStatus ()");
        // Log name and delegate call use the interface spelling, which must match exactly for the
        // override to hold.
        wrapped.resumeCalcuteRouteTaskStatus();
    }

    @Override
    public void set3D(boolean z) {
        // A boolean concatenates as "true" or "false", so set3D(true) logs "set3D (true)".
        NavUtils2.logKeepNav("NavigationWrapperV3Single: set3D (" + z + ")");
        wrapped.set3D(z);
    }

    @Override
    public void setAutoChooseNaviRoute(boolean z) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setAutoChooseNaviRoute (" + z + ")");
        wrapped.setAutoChooseNaviRoute(z);
    }

    @Override
    public void setAutoDayNight(boolean z, boolean z2) {
        // Argument order is preserved in both log and call: setAutoDayNight(true, false) logs
        // "(true,false)".
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setAutoDayNight (" + z + "," + z2 + ")");
        wrapped.setAutoDayNight(z, z2);
    }

    @Override
    public void setAutoSetNaviMode(boolean z) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setAutoSetNaviMode (" + z + ")");
        wrapped.setAutoSetNaviMode(z);
    }

    @Override
    public void setAvoidHighway(boolean z) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setAvoidHighway (" + z + ")");
        // Each route preference is a separate forwarded setter, so setting one here does not touch
        // the others.
        wrapped.setAvoidHighway(z);
    }

    @Override
    public void setAvoidToll(boolean z) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setAvoidToll (" + z + ")");
        wrapped.setAvoidToll(z);
    }

    @Override
    public void setBusUserPoints(List<LatLng> list) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setBusUserPoints (" + list + ")");
        // The list is forwarded by reference, so later changes the caller makes to it are visible
        // to the delegate.
        wrapped.setBusUserPoints(list);
    }

    @Override
    public void setCarMarkerBitmap(BitmapDescriptor bitmapDescriptor) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setCarMarkerBitmap (" + bitmapDescriptor + ")");
        wrapped.setCarMarkerBitmap(bitmapDescriptor);
    }

    @Override
    public void setCarMarkerZIndex(float f) {
        // A float concatenates via Float.toString, so 1.5f logs "1.5" and 2f logs "2.0".
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setCarMarkerZIndex (" + f + ")");
        wrapped.setCarMarkerZIndex(f);
    }

    @Override
    public void setConfig(NavigationPlanConfig navigationPlanConfig) {
        // The config object is passed on by reference after its toString is logged.
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setConfig (" + navigationPlanConfig + ")");
        wrapped.setConfig(navigationPlanConfig);
    }

    @Override
    public void setCrossingEnlargePictureEnable(boolean z) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setCrossingEnlargePictureEnable (" + z + ")");
        wrapped.setCrossingEnlargePictureEnable(z);
    }

    @Override
    public void setCurRouteNameViewSpaceY(float f) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setCurRouteNameViewSpaceY (" + f + ")");
        // The float offset is forwarded unchanged. No unit conversion happens here.
        wrapped.setCurRouteNameViewSpaceY(f);
    }

    @Override
    public void setDebug(boolean z) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setDebug (" + z + ")");
        // The debug flag reaches only the delegate; it does not affect the logKeepNav trace
        // written by this class.
        wrapped.setDebug(z);
    }

    @Override
    public void setDefaultRouteDownloader(OnNavigationDataDownloaderJson onNavigationDataDownloaderJson) {
        // This setter and setRouteDownloader forward to two different delegate methods, so neither
        // overwrites the other at this layer.
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setDefaultRouteDownloader (" + onNavigationDataDownloaderJson + ")");
        wrapped.setDefaultRouteDownloader(onNavigationDataDownloaderJson);
    }

    @Override
    public void setDestinationPosition(LatLng latLng) {
        // A null destination logs "null" and is still forwarded.
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setDestinationPosition (" + latLng + ")");
        wrapped.setDestinationPosition(latLng);
    }

    @Override
    public void setDidiDriverPhoneNumber(String str) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setDidiDriverPhoneNumber (" + str + ")");
        // The string is logged exactly as passed, then forwarded.
        wrapped.setDidiDriverPhoneNumber(str);
    }

    @Override
    public void setDidiOrder(NavigationExtendInfo navigationExtendInfo) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setDidiOrder (" + navigationExtendInfo + ")");
        wrapped.setDidiOrder(navigationExtendInfo);
    }

    @Override
    public void setDynamicRouteListener(DynamicRouteListener dynamicRouteListener) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setDynamicRouteListener (" + dynamicRouteListener + ")");
        // Listener registration is left entirely to the delegate; this class keeps no reference to
        // the listener.
        wrapped.setDynamicRouteListener(dynamicRouteListener);
    }

    @Override
    public void setDynamicRouteState(boolean z) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setDynamicRouteState (" + z + ")");
        // The boolean is forwarded as is.
        wrapped.setDynamicRouteState(z);
    }

    @Override
    public void setElectriEyesPictureEnable(boolean z) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setElectriEyesPictureEnable (" + z + ")");
        wrapped.setElectriEyesPictureEnable(z);
    }

    @Override
    public void setGetLatestLocationListener(OnLastLocationGetter onLastLocationGetter) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setGetLatestLocationListener (" + onLastLocationGetter + ")");
        // The getter object is handed to the delegate. Any later calls it receives come from
        // there, not from this class.
        wrapped.setGetLatestLocationListener(onLastLocationGetter);
    }

    @Override
    public void setGuidelineDest(LatLng latLng) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setGuidelineDest (" + latLng + ")");
        wrapped.setGuidelineDest(latLng);
    }

    @Override
    public void setKeDaXunFei(boolean z) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setKeDaXunFei (" + z + ")");
        // Forwarded as is, like the other boolean switches.
        wrapped.setKeDaXunFei(z);
    }

    @Override
    public void setLostListener(OnNavigationLostListener onNavigationLostListener) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setLostListener (" + onNavigationLostListener + ")");
        wrapped.setLostListener(onNavigationLostListener);
    }

    @Override
    public void setMapView(MapView mapView) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setMapView (" + mapView + ")");
        // The MapView is logged through its toString, then passed by reference.
        wrapped.setMapView(mapView);
    }

    @Override
    public void setMarkerOvelayVisible(boolean z) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setMarkerOvelayVisible (" + z + ")");
        wrapped.setMarkerOvelayVisible(z);
    }

    @Override
    public void setMaxNaviLevel(int i) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setMaxNaviLevel (" + i + ")");
        wrapped.setMaxNaviLevel(i);
    }

    @Override
    public void setMinNaviLevel(int i) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setMinNaviLevel (" + i + ")");
        wrapped.setMinNaviLevel(i);
    }

    @Override
    public void setMultipleRoutes(boolean z) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setMultipleRoutes (" + z + ")");
        wrapped.setMultipleRoutes(z);
    }

    @Override
    public void setNavLogger(NavigationLogger navigationLogger) {
        // Trace lines in this class go through NavUtils2.logKeepNav, which is called without this
        // logger, so the logger argument is only forwarded.
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setNavLogger (" + navigationLogger + ")");
        wrapped.setNavLogger(navigationLogger);
    }

    @Override
    public void setNavOverlayVisible(boolean z) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setNavOverlayVisible (" + z + ")");
        wrapped.setNavOverlayVisible(z);
    }

    @Override
    public void setNaviBarHighAndBom(int i, int i2) {
        // Two ints logged and passed in declaration order: (120, 40) logs "(120,40)".
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setNaviBarHighAndBom (" + i + "," + i2 + ")");
        wrapped.setNaviBarHighAndBom(i, i2);
    }

    @Override
    public void setNaviCallback(OnNavigationListener onNavigationListener) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setNaviCallback (" + onNavigationListener + ")");
        // Callback registration belongs to the delegate, so replacing this singleton's delegate
        // would require a new instance, which getInstance never creates once one exists.
        wrapped.setNaviCallback(onNavigationListener);
    }

    @Override
    public void setNaviFixingProportion(float f, float f2) {
        // Two floats in order, e.g. (0.5f, 0.75f) logs "(0.5,0.75)".
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setNaviFixingProportion (" + f + "," + f2 + ")");
        wrapped.setNaviFixingProportion(f, f2);
    }

    @Override
    public void setNaviFixingProportion2D(float f, float f2) {
        // The 2D variant forwards to its own delegate method, separate from
        // setNaviFixingProportion.
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setNaviFixingProportion2D (" + f + "," + f2 + ")");
        wrapped.setNaviFixingProportion2D(f, f2);
    }

    @Override
    public void setNaviRoute(NavigationPlanDescriptor navigationPlanDescriptor) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setNaviRoute (" + navigationPlanDescriptor + ")");
        // The route descriptor is forwarded after its toString is logged. No copy is made.
        wrapped.setNaviRoute(navigationPlanDescriptor);
    }

    @Override
    public void setNavigationLineMargin(int i, int i2, int i3, int i4) {
        // Four ints, logged and passed as i, i2, i3, i4 in order, e.g. "(10,20,10,20)".
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setNavigationLineMargin (" + i + "," + i2 + "," + i3 + "," + i4 + ")");
        wrapped.setNavigationLineMargin(i, i2, i3, i4);
    }

    @Override
    public void setNavigationLineMargin3DOffset(int i, int i2, int i3, int i4) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setNavigationLineMargin3DOffset (" + i + "," + i2 + "," + i3 + "," + i4 + ")");
        // Same four-int order as setNavigationLineMargin, sent to the 3D-offset method instead.
        wrapped.setNavigationLineMargin3DOffset(i, i2, i3, i4);
    }

    @Override
    public void setNavigationLineWidth(int i) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setNavigationLineWidth (" + i + ")");
        // The width is forwarded with no bounds check at this layer.
        wrapped.setNavigationLineWidth(i);
    }

    @Override
    public void setNavigationOverlayEnable(boolean z) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setNavigationOverlayEnable (" + z + ")");
        wrapped.setNavigationOverlayEnable(z);
    }

    @Override
    public void setOffRouteEnable(boolean z) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setOffRouteEnable (" + z + ")");
        // Forwarded as is.
        wrapped.setOffRouteEnable(z);
    }

    @Override
    public void setOverSpeedListener(OnNavigationOverSpeedListener onNavigationOverSpeedListener) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setOverSpeedListener (" + onNavigationOverSpeedListener + ")");
        // The listener is logged through its toString, then passed by reference.
        wrapped.setOverSpeedListener(onNavigationOverSpeedListener);
    }

    @Override
    public boolean setPassPointNavMode(int i) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setPassPointNavMode (" + i + ")");
        // The int mode is passed on, and the delegate's boolean result is returned unchanged.
        return wrapped.setPassPointNavMode(i);
    }

    @Override
    public void setRoadNameMarkerVisible(boolean z) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setRoadNameMarkerVisible (" + z + ")");
        wrapped.setRoadNameMarkerVisible(z);
    }

    @Override
    public void setRouteDownloader(OnNavigationDataDownloaderJson onNavigationDataDownloaderJson) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setRouteDownloader (" + onNavigationDataDownloaderJson + ")");
        // See setDefaultRouteDownloader: a separate delegate call.
        wrapped.setRouteDownloader(onNavigationDataDownloaderJson);
    }

    @Override
    public void setSearchRouteCallbck(OnNavigationPlanListener onNavigationPlanListener) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setSearchRouteCallbck (" + onNavigationPlanListener + ")");
        wrapped.setSearchRouteCallbck(onNavigationPlanListener);
    }

    @Override
    public void setShortestTimeOrShortestDist(boolean z) {
        // One boolean is forwarded unchanged.
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setShortestTimeOrShortestDist (" + z + ")");
        wrapped.setShortestTimeOrShortestDist(z);
    }

    @Override
    public void setSimTickCountCallBack(boolean z) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setSimTickCountCallBack (" + z + ")");
        // Only forwards; the tick counting itself is done in the delegate, as is
        // simTickCountIncrease.
        wrapped.setSimTickCountCallBack(z);
    }

    @Override
    public void setStartPosition(NavigationGpsDescriptor navigationGpsDescriptor) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setStartPosition (" + navigationGpsDescriptor + ")");
        // The start descriptor is forwarded by reference after logging.
        wrapped.setStartPosition(navigationGpsDescriptor);
    }

    @Override
    public void setTestData(byte[] bArr) {
        // Concatenating a byte[] uses Object.toString, so the log shows a "[B@" type tag and an
        // identity hash rather than the bytes. The array is passed on without copying.
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setTestData (" + bArr + ")");
        wrapped.setTestData(bArr);
    }

    @Override
    public void setTrafficData(NavigationData navigationData) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setTrafficData (" + navigationData + ")");
        wrapped.setTrafficData(navigationData);
    }

    @Override
    public void setTrafficDataForPush(byte[] bArr) {
        // Same as setTestData: the array identity is logged, not its contents, and the array
        // itself is forwarded.
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setTrafficDataForPush (" + bArr + ")");
        wrapped.setTrafficDataForPush(bArr);
    }

    @Override
    public void setTrafficForPushListener(OnTrafficForPushListener onTrafficForPushListener) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setTrafficForPushListener (" + onTrafficForPushListener + ")");
        // The listener is stored, if at all, by the delegate; this class keeps nothing.
        wrapped.setTrafficForPushListener(onTrafficForPushListener);
    }

    @Override
    public void setTraverId(boolean z, DriverProperty driverProperty, SameRouteAdapter sameRouteAdapter) {
        // The three-argument overload is logged under the same name as the five-argument one, so
        // the argument count in the trace tells them apart.
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setTraverId (" + z + "," + driverProperty + "," + sameRouteAdapter + ")");
        wrapped.setTraverId(z, driverProperty, sameRouteAdapter);
    }

    /**
     * Deprecated only makes the compiler warn callers. The call is still logged and forwarded with
     * all five arguments in order.
     */
    @Override
    @Deprecated
    public void setTraverId(boolean z, String str, String str2, String str3, SameRouteAdapter sameRouteAdapter) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setTraverId (" + z + "," + str + "," + str2 + "," + str3 + "," + sameRouteAdapter + ")");
        wrapped.setTraverId(z, str, str2, str3, sameRouteAdapter);
    }

    @Override
    public void setTtsListener(OnNavigationTtsListener onNavigationTtsListener) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setTtsListener (" + onNavigationTtsListener + ")");
        // Forwarded by reference.
        wrapped.setTtsListener(onNavigationTtsListener);
    }

    /**
     * Deprecated like the string form of setTraverId, but still fully forwarded.
     */
    @Override
    @Deprecated
    public void setUseDefaultRes(boolean z) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setUseDefaultRes (" + z + ")");
        wrapped.setUseDefaultRes(z);
    }

    @Override
    public void setUserAttachPoints(List<NavigationGpsDescriptor> list) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setUserAttachPoints (" + list + ")");
        // Descriptor list is forwarded by reference, and its text in the log depends on each
        // element's toString.
        wrapped.setUserAttachPoints(list);
    }

    @Override
    public void setVehicle(String str) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setVehicle (" + str + ")");
        // The vehicle string is logged verbatim, with null as "null".
        wrapped.setVehicle(str);
    }

    @Override
    public void setWayPoints(List<LatLng> list) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setWayPoints (" + list + ")");
        // Way-point list passed by reference, so the caller and the delegate share one list
        // object.
        wrapped.setWayPoints(list);
    }

    @Override
    public void setZoomToRouteAnimEnable(boolean z) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setZoomToRouteAnimEnable (" + z + ")");
        // Forwarded as is.
        wrapped.setZoomToRouteAnimEnable(z);
    }

    @Override
    public void setmManualFullScreen(boolean z) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: setmManualFullScreen (" + z + ")");
        // The method name is used as the interface spells it, lowercase m included.
        wrapped.setmManualFullScreen(z);
    }

    @Override
    public void showCarMarkerInfoWindow(DidiMap.MultiPositionInfoWindowAdapter multiPositionInfoWindowAdapter) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: showCarMarkerInfoWindow (" + multiPositionInfoWindowAdapter + ")");
        // The nested adapter type is forwarded after its toString is logged.
        wrapped.showCarMarkerInfoWindow(multiPositionInfoWindowAdapter);
    }

    @Override
    public void showNaviOverlay(boolean z) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: showNaviOverlay (" + z + ")");
        // Forwarded as is.
        wrapped.showNaviOverlay(z);
    }

    @Override
    public void simTickCountIncrease() {
        // No argument and no state here: each call is one log line and one delegate call.
        NavUtils2.logKeepNav("NavigationWrapperV3Single: simTickCountIncrease ()");
        wrapped.simTickCountIncrease();
    }

    @Override
    public boolean simulateNavi() {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: simulateNavi ()");
        // The simulation start result comes from the delegate unchanged.
        return wrapped.simulateNavi();
    }

    @Override
    public boolean startExtraRoutesearch(OnNavigationPlanListener onNavigationPlanListener, LatLng latLng, LatLng latLng2, float f, boolean z, boolean z2, boolean z3, boolean z4, List<LatLng> list) {
        // All nine arguments appear in the log in declaration order, so one trace line can reach
        // several hundred characters when the list is long.
        NavUtils2.logKeepNav("NavigationWrapperV3Single: startExtraRoutesearch (" + onNavigationPlanListener + "," + latLng + "," + latLng2 + "," + f + "," + z + "," + z2 + "," + z3 + "," + z4 + "," + list + ")");
        return wrapped.startExtraRoutesearch(onNavigationPlanListener, latLng, latLng2, f, z, z2, z3, z4, list);
    }

    @Override
    public boolean startExtraRoutesearch(OnNavigationPlanListener onNavigationPlanListener, LatLng latLng, LatLng latLng2, float f, boolean z, boolean z2, boolean z3, boolean z4, List<LatLng> list, int i) {
        // Differs from the nine-argument overload only by the trailing int, which is appended last
        // in both the log and the call.
        NavUtils2.logKeepNav("NavigationWrapperV3Single: startExtraRoutesearch (" + onNavigationPlanListener + "," + latLng + "," + latLng2 + "," + f + "," + z + "," + z2 + "," + z3 + "," + z4 + "," + list + "," + i + ")");
        return wrapped.startExtraRoutesearch(onNavigationPlanListener, latLng, latLng2, f, z, z2, z3, z4, list, i);
    }

    @Override
    public boolean startNavi() {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: startNavi ()");
        // The boolean start result is returned unchanged, and it is not logged.
        return wrapped.startNavi();
    }

    @Override
    public void stopCalcuteRouteTask() {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: stopCalcuteRouteTask ()");
        // Forwarded; any paired resume is done separately by resumeCalcuteRouteTaskStatus, which
        // this class does not link to this call.
        wrapped.stopCalcuteRouteTask();
    }

    @Override
    public void stopNavi() {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: stopNavi ()");
        // Stopping navigation does not release the singleton; the wrapper and its delegate remain.
        wrapped.stopNavi();
    }

    @Override
    public void stopSimulateNavi() {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: stopSimulateNavi ()");
        // Separate from stopNavi at this layer, so each must be called for its own mode.
        wrapped.stopSimulateNavi();
    }

    /**
     * The first of three overloads. Their traces differ only in the argument list: "()",
     * "(list,list2)" and "(list,list2,i)".
     */
    @Override
    public void zoomToLeftRoute() {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: zoomToLeftRoute ()");
        wrapped.zoomToLeftRoute();
    }

    @Override
    public void zoomToLeftRoute(List<LatLng> list, List<IMapElement> list2) {
        // Both lists are forwarded by reference, in the same order as logged.
        NavUtils2.logKeepNav("NavigationWrapperV3Single: zoomToLeftRoute (" + list + "," + list2 + ")");
        wrapped.zoomToLeftRoute(list, list2);
    }

    @Override
    public void zoomToLeftRoute(List<LatLng> list, List<IMapElement> list2, int i) {
        // The trailing int is passed on as given, with no range check here.
        NavUtils2.logKeepNav("NavigationWrapperV3Single: zoomToLeftRoute (" + list + "," + list2 + "," + i + ")");
        wrapped.zoomToLeftRoute(list, list2, i);
    }

    @Override
    public void zoomToLeftRoute2D() {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: zoomToLeftRoute2D ()");
        // The 2D form has its own delegate method and is not routed through zoomToLeftRoute.
        wrapped.zoomToLeftRoute2D();
    }

    @Override
    public void zoomToNaviRoute() {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: zoomToNaviRoute ()");
        // Forwarded as is.
        wrapped.zoomToNaviRoute();
    }

    @Override
    public void zoomtoLevel(int i) {
        NavUtils2.logKeepNav("NavigationWrapperV3Single: zoomtoLevel (" + i + ")");
        // Level forwarded unchanged. The max and min levels set earlier are enforced, if at all,
        // only by the delegate.
        wrapped.zoomtoLevel(i);
    }

}
