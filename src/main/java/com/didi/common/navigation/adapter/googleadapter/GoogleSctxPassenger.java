/*
 * Adapts the shared passenger-side SCTX delegate contract onto a DidiSCTXRoutePassenger created
 * for the GoogleMap stored as the map view's tag and the given passenger id. Nearly every call
 * returns early, or returns 0, false, null or an empty array, when no route passenger could be
 * built, and otherwise converts coordinates and icons with Converter and forwards them. The car
 * marker is wrapped lazily in getCarMarker, which needs the icon from setCarMarkerBitmap and a
 * marker table read from the view's tag. That table maps Google markers to common markers and is
 * emptied and dropped by destroy. Route bytes leave through getOrderRouteRequest and come back
 * through the setOrderRouteResponse overloads.
 */
package com.didi.common.navigation.adapter.googleadapter;

import android.content.Context;

import androidx.annotation.Keep;

import com.didi.common.map.Map;
import com.didi.common.map.adapter.googlemapadapter.MarkerDelegate;
import com.didi.common.map.adapter.googlemapadapter.converter.Converter;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.navigation.adapter.googleadapter.converter.GoogleAdapter;
import com.didi.common.navigation.callback.NavLogger;
import com.didi.common.navigation.callback.sctx.IAttachRouteCallback;
import com.didi.common.navigation.callback.sctx.IRoutePersonalCallback;
import com.didi.common.navigation.callback.sctx.ISctxRouteChangeCallback;
import com.didi.common.navigation.callback.sctx.ISctxRoutePassPointInfoCallback;
import com.didi.common.navigation.internal.sctx.ISctxPassengerDelegate;
import com.didi.map.google.AttachRouteCallback;
import com.didi.map.google.DidiSCTXRoutePassenger;
import com.didi.map.google.proto.DidiRoutePersonalCallback;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@Keep
public class GoogleSctxPassenger extends ISctxPassengerDelegate {
    /**
     * Null when the view is missing, its tag is not a GoogleMap, or construction threw before it
     * was assigned; the forwarding methods test this first.
     */
    private DidiSCTXRoutePassenger mSctxPassenger;
    private GoogleMap mGoogleMap;
    private Map mMap;
    /**
     * Icon from setCarMarkerBitmap; getCarMarker returns null until it is set.
     */
    private BitmapDescriptor mCommonBitmap;
    /**
     * Table from Google markers to their common wrappers, read from the view's tag under a fixed
     * integer key, so entries put here land in the object the view holds; it is null if the view
     * has none and is set to null by destroy.
     */
    public ConcurrentHashMap<Marker, com.didi.common.map.model.Marker> mMarkerMap;
    public GoogleSctxPassenger(Context context, Map map, String psgId){
        mMap = map;
        try {
            if (map.getView() != null) {
                Object tag = mMap.getView().getTag();
                // The instanceof test also rejects null, so a tag that is not a GoogleMap leaves
                // both fields null instead of throwing.
                if (tag != null && tag instanceof GoogleMap) {
                    mGoogleMap = (GoogleMap) tag;
                    mSctxPassenger = new DidiSCTXRoutePassenger(context, mGoogleMap, psgId);
                }
                // Read even when the GoogleMap tag is absent; if the tag holds another type the
                // cast throws, the catch below swallows it, and mMarkerMap stays null while any
                // route passenger already built is kept.
                mMarkerMap = (ConcurrentHashMap<Marker, com.didi.common.map.model.Marker>) mMap.getView().getTag(117440512);
            }
        }catch(Exception e){
            // A failure is only printed; the object is still constructed and methods act as no-ops
            // where the route passenger is null.
            e.printStackTrace();
        }
    }

    @Override
    public void setDebugUrls(boolean isDebug) {
        if(mSctxPassenger == null){
            return;
        }
        mSctxPassenger.setDebugMode(isDebug);
    }

    @Override
    public void setOrderProperty(final String token, final int bizType, final int scene, final LatLng departure, final LatLng dest, final LatLng currentLocation, final String key, final long cityId, final String countryId, final String phoneNum) {

    }

    @Override
    public void setGlobalOmegaHashMapParams(java.util.Map<String, Object> params) {

    }

    @Override
    public void zoomToNaviRoute() {
        if(mSctxPassenger == null){
            return;
        }
        mSctxPassenger.clearLegacy();
    }

    @Override
    public void setCountryId(String countryId) {

    }

    @Override
    public void setAutoZoomToNaviRoute(boolean autoZoom) {

    }

    @Override
    public void setEraseHistoryTrack(boolean patch) {

    }

    @Override
    public boolean isAutoZoomToNaviRoute() {
        return false;
    }

    @Override
    public void setGlobal(boolean global) {

    }


    @Override
    public void setProductId(String productId) {

    }

    @Override
    public void setOrderProperty(String token, int bizType, int scene, LatLng departure, LatLng dest, LatLng currentLocation, String key, long cityId) {
        if(mSctxPassenger == null){
            return;
        }
        // The three common coordinates are converted to Google LatLngs, while the key and city id
        // pass through unchanged.
        mSctxPassenger.setOrderProperty(token, bizType, scene, Converter.toGoogleLatLng(departure), Converter.toGoogleLatLng(dest), Converter.toGoogleLatLng(currentLocation), key, cityId);
    }

    @Override
    public LatLng getCurrentDriverPosition() {
        if(mSctxPassenger == null){
            return null;
        }
        return Converter.fromGoogleLatLng(mSctxPassenger.getDriverLatLng());
    }

    @Override
    public com.didi.common.map.model.Marker getCarMarker() {
        // Without the icon from setCarMarkerBitmap no wrapper is built, so a car marker is only
        // available after that call.
        if(mSctxPassenger == null || mCommonBitmap == null){
            return null;
        }
        com.google.android.gms.maps.model.Marker gmsMarker = mSctxPassenger.getMarker();
        if(mMarkerMap == null ||  gmsMarker == null){
            return null;
        }

        // A cached wrapper for this Google marker is reused, so repeated calls return the same
        // common Marker as long as the Google marker object is the same.
        com.didi.common.map.model.Marker marker = mMarkerMap.get(gmsMarker);
        if(marker == null) {
            // The Google z-index is a float and is truncated to int here, e.g. 2.7 becomes 2.
            MarkerDelegate markerDelegate = new MarkerDelegate(gmsMarker, (int) gmsMarker.getZIndex(), mGoogleMap);
            MarkerOptions options = new MarkerOptions();
            options.setIcon(mCommonBitmap);
            // An anchor of 0.5, 0.5 centres the icon on the position, and the position and
            // rotation are copied from the live Google marker.
            options.setAnchor(0.5f, 0.5f);
            options.setPosition(Converter.fromGoogleLatLng(gmsMarker.getPosition()));
            options.setRotation(gmsMarker.getRotation());
            // Clearing the group before adding keeps at most one car marker in it when a new
            // Google marker appears.
            mMap.removeGroup2("CAR_SLIDING_MARKER_TAG");
            marker = mMap.addMarkerToGroup("CAR_SLIDING_MARKER_TAG", markerDelegate, options);
            // Caching under the Google marker lets later calls skip the removal and re-adding
            // above.
            mMarkerMap.put(gmsMarker, marker);
        }
        return marker;
    }

    @Override
    public void setCarMarkerBitmap(BitmapDescriptor bitmapDescriptor) {
        if(mSctxPassenger == null){
            return;
        }
        // Stored only when a route passenger exists, because the early return above skips it
        // otherwise.
        mCommonBitmap = bitmapDescriptor;
        mSctxPassenger.setMarkerIcon(Converter.toGoogleBitmapDescriptor(bitmapDescriptor));
    }

    @Override
    public void setCarAnimateDuration(int duration) {
        if(mSctxPassenger == null){
            return;
        }
        mSctxPassenger.setCarAnimateDuration(duration);
    }

    @Override
    public void setClientVersion(String version) {
        if(mSctxPassenger == null){
            return;
        }
        mSctxPassenger.setAppVersion(version);
    }

    @Override
    public void setAttachRouteCallback(final IAttachRouteCallback callback) {
        if(mSctxPassenger != null) {
            mSctxPassenger.setAttachRouteCallback(new AttachRouteCallback() {
                @Override
                public void onAttach(float distance, com.google.android.gms.maps.model.LatLng point, boolean driverRoad) {
                    if(callback != null) {
                        // Distance and the driverRoad flag pass through, and only the matched
                        // point is converted.
                        callback.onAttachRoute(distance, Converter.fromGoogleLatLng(point), driverRoad);
                    }
                }
            });
        }
    }

    @Override
    public boolean isShown() {
        if(mSctxPassenger == null){
            return false;
        }
        return mSctxPassenger.isRouteVisible();
    }

    @Override
    public long getCurrentRouteId() {
        if(mSctxPassenger == null){
            return 0;
        }

        return mSctxPassenger.getCurrentRouteId();
    }

    @Override
    public void setRoutePersonalCallback(final IRoutePersonalCallback callback) {
        if(mSctxPassenger == null){
            return;
        }
        mSctxPassenger.setPersonalCallback(new DidiRoutePersonalCallback() {
            @Override
            public void onMessage(Integer i, String s) {
                callback.onPersonalInfo(i, s);
            }
        });
    }

    @Override
    public int getOrderStage() {
        if(mSctxPassenger == null){
            return 0;
        }
        // The order stage reported here is the route passenger's scene value.
        return mSctxPassenger.getScene();
    }

    @Override
    public void setPsgBizType(int bizType) {
        if(mSctxPassenger == null){
            return;
        }
        mSctxPassenger.setPsgBizType(bizType);
    }

    @Override
    public void setZoomPoints(List<LatLng> points) {
        // Zoom points are not stored; they are applied at once through the single-list
        // zoomToNaviRoute.
        zoomToNaviRoute(points);
    }

    @Override
    public void setNavigationLineMargin(int offsetTop, int offsetRight, int offsetBottom, int offsetLeft) {
        if(mSctxPassenger == null){
            return;
        }
        mSctxPassenger.setPadding(offsetLeft, offsetTop, offsetRight, offsetBottom);
    }

    @Override
    public byte[] getOrderRouteRequest() {
        if(mSctxPassenger == null){
            return new byte[0];
        }
        // A missing route passenger yields an empty array rather than null, so callers can always
        // read its length.
        return mSctxPassenger.buildOrderRouteRequest();
    }

    @Override
    public void setOrderRouteResponse(byte[] response) {
        if(mSctxPassenger == null){
            return;
        }
        mSctxPassenger.setOrderRouteResponse(response);
    }

    @Override
    public int getOrderRouteParseRet() {
        // Always 0, independent of any response passed in.
        return 0;
    }

    @Override
    public void setOrderRouteResponse(byte[] response, boolean isSupportMinimumRefresh) {
        if(mSctxPassenger == null){
            return;
        }
        // Unlike the one-argument form, this overload calls handleOrderRouteResponse and passes
        // the refresh flag along.
        mSctxPassenger.handleOrderRouteResponse(response, isSupportMinimumRefresh);
    }

    @Override
    public void hide() {
        if(mSctxPassenger == null){
            return;
        }
        mSctxPassenger.hideRoute();
    }

    @Override
    public void show() {
        if(mSctxPassenger == null){
            return;
        }
        mSctxPassenger.show();
    }

    @Override
    public void destroy() {
        if(mSctxPassenger == null){
            return;
        }
        // The car marker is removed from the map before the route is cleared; getCarMarker may
        // create and cache a wrapper here if none existed yet.
        if(getCarMarker() != null && mMap != null){
            mMap.removeElement2(getCarMarker());
        }

        mSctxPassenger.clearRoute();
        if(mMarkerMap != null) {
            // Clearing empties the table held by the view tag, not only this reference, and
            // nulling the field makes later getCarMarker calls return null.
            mMarkerMap.clear();
            mMarkerMap = null;
        }
    }

    @Override
    public int getLeftDistance() {
        if(mSctxPassenger == null){
            return 0;
        }
        return mSctxPassenger.getDistance();
    }

    @Override
    public int getLeftEta() {
        if(mSctxPassenger == null){
            return 0;
        }
        return mSctxPassenger.getEta();
    }

    @Override
    public void setRoutePassPointInfoCallback(ISctxRoutePassPointInfoCallback callback) {

    }

    @Override
    public void setNavLogger(NavLogger logger) {
        if(mSctxPassenger == null){
            return;
        }
        mSctxPassenger.setLogger(GoogleAdapter.toMapNavLogger(logger));
    }



    @Override
    public void setTrafficDownloaderEnabled(boolean flag) {
        if(mSctxPassenger == null){
            return;
        }
        mSctxPassenger.setAutoZoom(flag);
    }

    @Override
    public void setZoomPointsElements(List<LatLng> points, List<IMapElement> markers) {
        // Points and elements are applied at once through the two-list zoomToNaviRoute, not
        // stored.
        zoomToNaviRoute(points, markers);
    }

    @Override
    public void zoomToNaviRoute(List<LatLng> list, List<IMapElement> markers) {
        // Only elements that are common Markers with a non-null position contribute, e.g. two
        // markers plus a line give two points; a null list gives none.
        ArrayList<com.google.android.gms.maps.model.LatLng> element = new ArrayList<>();
        if(markers != null) {
            for (IMapElement marker : markers) {
                if(marker instanceof com.didi.common.map.model.Marker) {
                    com.didi.common.map.model.Marker marker1 = ((com.didi.common.map.model.Marker) marker);
                    if(marker1.getPosition() != null) {
                        element.add(Converter.toGoogleLatLng(marker1.getPosition()));
                    }
                }
            }
        }
        // This check comes after the points are gathered, so without a route passenger the
        // collected points are discarded.
        if(mSctxPassenger == null){
            return;
        }
        mSctxPassenger.zoomToNaviRouteWithElements(Converter.toGoogleLatLngList(list), element);
    }

    @Override
    public void zoomToNaviRoute(List<LatLng> list) {
        if(mSctxPassenger == null){
            return;
        }
        // The list is converted as a whole and handed to zoomToNaviRoute3.
        mSctxPassenger.zoomToNaviRoute3(Converter.toGoogleLatLngList(list));
    }

    @Override
    public void setRouteChangeCallback(final ISctxRouteChangeCallback callback) {
        if(mSctxPassenger == null){
            return;
        }
        // The wrapper converts the driver, start and end coordinates before passing them on; a
        // null callback drops the event.
        mSctxPassenger.setRouteChangeCallback(new DidiSCTXRoutePassenger.DidiSctxRouteChangeCallback() {
            @Override
            public void onRouteChanged(com.google.android.gms.maps.model.LatLng driver, com.google.android.gms.maps.model.LatLng startPoint, com.google.android.gms.maps.model.LatLng endPoint) {
                if(callback != null) {
                    callback.onRouteChanged(Converter.fromGoogleLatLng(driver),
                            Converter.fromGoogleLatLng(startPoint), Converter.fromGoogleLatLng(endPoint));
                }
            }
        });
    }
}
