/*
 * Shows the user's own position on the map as a component. create builds a MyLocationMarker and a
 * location listener, show registers that listener and the orientation listener, hide unregisters
 * them, and destroy also removes the marker. Each location fix goes through onLocationUpdate,
 * which moves the markers and passes the accuracy on, and each orientation change forwards the
 * heading to the arrow. mMarkerVisible records the requested visibility so later fixes can reapply
 * it, and it is volatile so writes are seen across threads.
 */
package com.didi.map.flow.component.mylocation;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.didi.common.map.Map;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.sensor.OrientationListener;
import com.didi.common.sensor.OrientationManager;
import com.didi.loc.business.LocationHelper;
import com.didi.map.flow.component.IComponent;
import com.didi.sdk.log.Logger;
import com.didi.sdk.util.SystemUtil;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.sdk.poibase.MapInitStageReporter;
import com.sdk.poibase.TrackMainPageElementLaunch;

import java.util.List;

public class MyLocation implements OrientationListener, Map.InfoWindowAdapter, IComponent<LocationParam> {

    private static final int STATUS_OFF = 0;

    private static final int STATUS_ON = 1;

    private static final String PREFS_NAME = "mylocation_count";

    private static final String KEY_COUNT = "count";

    private Map mMap;

    private Context mContext;

    private LocationHelper.LocationListener mLocationListener;

    private MyLocationMarker mMarker;

    private View[] mInfoWindowViews;

    private volatile boolean mMarkerVisible = false;

    private SharedPreferences mPreferences = null;

    @Override
    public int getStatus() {
        // Returns 2 when both arrow and avatar markers exist and are visible, otherwise 1; it
        // dereferences mMarker, so create must have run and destroy must not have.
        boolean markerVisible;
        if (this.mMarker.isVisible()) {
            markerVisible = true;
        } else {
            markerVisible = false;
        }
        if (markerVisible) {
            return 2;
        }
        return 1;
    }

    public MyLocation(Context context) {
        this.mContext = context;
        this.mPreferences = this.mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private boolean isWithinVersionLimit() {
        return "2.3.37".equals(SystemUtil.getVersionName(this.mContext)) && this.mPreferences.getInt(KEY_COUNT, 0) < 3;
    }

    // Stops counting once three is reached.
    private void increaseCount() {
        SharedPreferences.Editor edit = this.mPreferences.edit();
        int count = this.mPreferences.getInt(KEY_COUNT, 0);
        if (count < 3) {
            edit.putInt(KEY_COUNT, count + 1);
            edit.apply();
        }
    }

    private void addListeners() {
        LocationHelper.getInstance(this.mContext).registerListener(this.mLocationListener);
        OrientationManager.getInstance(this.mContext).addOrientationListener(this);
    }

    public void removeListeners() {
        OrientationManager.getInstance(this.mContext).removeOrientationListener(this);
        LocationHelper.getInstance(this.mContext).unregisterListener(this.mLocationListener);
    }

    @Override
    public void onOrientationChanged(float orientation, float pitch, float roll) {
        if (this.mMarker != null) {
            // Passes only the heading; pitch and roll are ignored, and MyLocationMarker skips
            // small changes.
            this.mMarker.updateRotation(orientation);
        }
    }

    public void onStatusChanged(int status) {
    }

    @Override
    public String getId() {
        return "LOCATION_ID";
    }

    @Override
    public void update(LocationParam param) {
    }

    @Override
    public boolean create(LocationParam param) {
        // The marker is built here from param, so every method that touches mMarker without a null
        // check must come after create.
        this.mMap = param.map;
        this.mContext = param.context;
        this.mMarker = new MyLocationMarker(param);
        hideMarker();
        // Only onLocationChanged does work, forwarding each fix to onLocationUpdate; error, start
        // and status events are ignored.
        this.mLocationListener = new LocationHelper.LocationListener() {
            @Override
            public void onLocationChanged(DIDILocation location) {
                MyLocation.this.onLocationUpdate(location);
            }

            @Override
            public void onLocationError(int errNo, ErrInfo errInfo) {
            }

            @Override
            public void onLocationStart() {
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
            }
        };
        this.mMarker.setVisible(false);
        return true;
    }

    @Override
    public void show() {
        // Listeners are registered first so fixes arriving after the cached one below still reach
        // onLocationUpdate.
        addListeners();
        DIDILocation location = LocationHelper.getInstance(this.mContext).getLastLocation();
        // A cached fix is drawn and reported right away only when location.isEffective() holds.
        // Otherwise the marker waits for the listener.
        if (location != null && location.isEffective()) {
            onLocationUpdate(location);
            TrackMainPageElementLaunch.getInstance().recordLocation(location.getLongitude(), location.getLatitude());
            MapInitStageReporter.getInstance().reportStage(3);
        }
        // Stores the flag and shows both markers if they already exist; before the first fix there
        // are none, and onLocationUpdate reapplies the flag on later fixes.
        setLocationMarkerVisible(true);
    }

    @Override
    public void hide() {
        // Only stops location and orientation updates; the markers stay on the map in their last
        // state.
        removeListeners();
    }

    public void stopMarkerAnimation() {
        this.mMarker.stopAnimation();
    }

    @Override
    public void destroy() {
        // Unregistering needs the listener reference, so it must run before the field is cleared;
        // removeMarker then takes the markers off the map and drops mMarker.
        removeListeners();
        this.mLocationListener = null;
        removeMarker();
    }

    public List<IMapElement> getMapElements() {
        // Returns null after removeMarker, otherwise the markers created so far, from zero to two
        // of them.
        if (this.mMarker == null) {
            return null;
        }
        return this.mMarker.getMapElements();
    }

    public void removeMarker() {
        if (this.mMarker != null) {
            this.mMarker.remove();
            this.mMarker = null;
        }
    }

    public void setLocationMarkerVisible(boolean visible) {
        Logger.e("location", "setLocationMarkerVisible: " + visible);
        this.mMarkerVisible = visible;
        this.mMarker.setVisible(visible);
    }

    public void setInfoWindowClickListener(Map.OnInfoWindowClickListener listener) {
        this.mMarker.setOnInfoWindowClickListener(listener);
    }

    /**
     * The views are kept for getInfoWindows and also forwarded to the marker, which applies them
     * only while both markers exist.
     */
    public void setInfoWindowViews(View... views) {
        this.mInfoWindowViews = views;
        this.mMarker.setInfoWindowViews(views);
    }

    @Override
    public View[] getInfoWindows(Marker marker, Map.InfoWindowAdapter.Position type) {
        View[] iws = new View[2];
        // The first slot is filled before the checks, but the array is returned only when at least
        // two views were set: with views (a, b, c) the result is {a, b}, and with one view or none
        // it is null.
        iws[0] = this.mInfoWindowViews != null && this.mInfoWindowViews.length > 0 ? this.mInfoWindowViews[0] : null;
        if (this.mInfoWindowViews == null) {
            return null;
        }
        if (this.mInfoWindowViews.length < 2) {
            return null;
        }
        iws[1] = this.mInfoWindowViews[1];
        return iws;
    }

    @Override
    public View getInfoWindow(Marker marker, Map.InfoWindowAdapter.Position type) {
        return null;
    }

    public void hideMarker() {
        if (this.mMarker != null) {
            this.mMarker.hide();
        }
    }

    public void onLocationUpdate(DIDILocation location) {
        // Reapplied on each fix so the requested visibility holds; it runs before updatePosition,
        // so the markers created by the first fix are shown by MyLocationMarker itself.
        if (this.mMarkerVisible) {
            this.mMarker.setVisible(true);
        }
        if (location != null) {
            // The fix is converted once into a map LatLng, which both the position update and the
            // accuracy update use.
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            if (this.mMarker != null) {
                this.mMarker.updatePosition(ll);
                this.mMarker.updateAccuracy(ll, location.getAccuracy());
            }
        }
    }
}
