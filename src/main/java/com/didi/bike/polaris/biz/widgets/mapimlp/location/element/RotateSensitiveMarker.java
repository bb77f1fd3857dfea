/*
 * Shows a location with two markers at the same position. One is an arrow marker that turns with
 * device orientation; the other is a regular marker drawn above it (z-index 92 against 90) that
 * carries the info window. start registers for orientation updates and places both markers, and
 * each onOrientationChanged call goes through setRotation, which rewrites the arrow options and
 * reapplies both sets of options. stop unregisters from the shared OrientationManager and removes
 * both markers.
 */
package com.didi.bike.polaris.biz.widgets.mapimlp.location.element;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.widgets.map.base.RideLatLng;
import com.didi.bike.polaris.biz.widgets.map.markers.RotateMarkerInfoWindowListener;
import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.sensor.OrientationListener;
import com.didi.common.sensor.OrientationManager;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;

import java.util.ArrayList;

public class RotateSensitiveMarker implements OrientationListener {
    public static final String TAG = "MyLocationMarker";
    public static final String ROTATE_TAG = "map_rotate_tag";
    public static final String REGULAR_TAG = "map_regular_tag";

    private MarkerOptions arrowOptions;
    private MarkerOptions regularOptions;
    private Marker arrowMarker;
    private Marker regularMarker;
    private Map map;
    public Context context;
    /**
     * Read only by getRegularIconResId, which the constructor calls to choose the regular icon.
     */
    private boolean useHtwIcon;

    public RotateSensitiveMarker(Context context, Map map, boolean useHtwIcon) {
        this.context = context;
        this.map = map;
        this.useHtwIcon = useHtwIcon;
        arrowOptions = new MarkerOptions();
        // Both icons are decoded here, so context must be non-null at construction; setIcons can
        // replace them later.
        arrowOptions.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), getArrowIconResId())));
        arrowOptions.setAnchor(0.5f, 0.5f);
        arrowOptions.setTitle("location");
        arrowOptions.zIndex(90);
        regularOptions = new MarkerOptions();
        regularOptions.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.context.getResources(), getRegularIconResId())));
        regularOptions.setAnchor(0.5f, 0.5f);
        regularOptions.setTitle("location");
        regularOptions.zIndex(92);
    }

    private void addRegularMarker() {
        if (regularOptions == null) {
            return;
        }
        if (regularMarker != null) {
            return;
        }
        LogHelper.logDebug(TAG, "addSelf");
        // Adds under REGULAR_TAG at most once; the null check keeps repeated setPosition calls
        // from stacking markers.
        regularMarker = map.addMarkerWithOptions(REGULAR_TAG, regularOptions);
    }

    private void addArrowMarker() {
        if (arrowOptions == null) {
            return;
        }

        if (arrowMarker != null) {
            return;
        }
        LogHelper.logDebug(TAG, "addSelf");
        arrowMarker = map.addMarkerWithOptions(ROTATE_TAG, arrowOptions);
    }

    private int getArrowIconResId() {
        return R.drawable.plr_map_location_bike_arrow;
    }

    private int getRegularIconResId() {
        if (useHtwIcon) {
            return R.drawable.plr_map_location_htw_bike_regular;
        }
        return R.drawable.plr_map_location_bike_regular;
    }

    private boolean isArrowVisible() {
        if (arrowMarker != null) {
            return arrowMarker.isVisible();
        }

        return false;
    }

    /**
     * Hides each marker before removing it and clears the field, so a later start adds new
     * markers.
     */
    private void removeMarkers() {
        if (arrowMarker != null) {
            LogHelper.logDebug(TAG, "removeSelf mArrowBase");
            arrowMarker.setVisible(false);
            map.removeElement2(arrowMarker);
            arrowMarker = null;
        }

        if (regularMarker != null) {
            LogHelper.logDebug(TAG, "removeSelf mRegularBase");
            regularMarker.setVisible(false);
            map.removeElement2(regularMarker);
            regularMarker = null;
        }
    }

    private void setArrowVisible(boolean visible) {
        if (arrowMarker != null) {
            arrowMarker.setVisible(visible);
        }
        LogHelper.logDebug(TAG, "setVisible=" + visible);
    }

    private void refreshMarkers() {
        applyArrowOptions();
        applyRegularOptions();
    }

    /**
     * Both options get the same position before the markers are added, so each new marker starts
     * there; refreshMarkers then moves existing ones too.
     */
    private void setPosition(LatLng position) {
        if (position == null) {
            return;
        }
        arrowOptions.setPosition(position);
        regularOptions.setPosition(position);

        if (arrowMarker == null) {
            addArrowMarker();
        }

        if (regularMarker == null) {
            addRegularMarker();
        }
        refreshMarkers();
    }

    /**
     * Copies only the A() value through b0 and the icon. Rotation is not copied, so the regular
     * marker stays unrotated while the arrow turns.
     */
    private void applyRegularOptions() {
        if (regularMarker != null && regularOptions != null) {
            regularMarker.b0(regularOptions.A());
            regularMarker.setIcon(context, regularOptions.getIcon());
        }
    }

    private void applyArrowOptions() {
        if (arrowMarker != null && arrowOptions != null) {
            arrowMarker.b0(arrowOptions.A());
            arrowMarker.setClickable(arrowOptions.isClickable());
            arrowMarker.setAnchor(arrowOptions.getAnchorX(), arrowOptions.getAnchorY());
            arrowMarker.setRotation(arrowOptions.getRotation());
            arrowMarker.setInfoWindowEnabled(arrowOptions.getInfoWindowOptions().isEnabled());
            // Reapplying the icon on each refresh is what lets setIcons change a marker already on
            // the map.
            arrowMarker.setIcon(context, arrowOptions.getIcon());
        }
    }

    public void start(RideLatLng rideLatLng) {
        // The listener is registered before the markers exist. An orientation event that arrives
        // in between is dropped by the arrowMarker check in setRotation. Pair each start with stop
        // so the listener is removed.
        OrientationManager.getInstance(context).addOrientationListener(this);
        setPosition(new LatLng(rideLatLng.latitude, rideLatLng.longitude));
    }

    @Override
    public void onOrientationChanged(float degree, float v1, float v2) {
        setRotation(degree);
    }

    public ArrayList<Marker> getMarkers() {
        ArrayList<Marker> list = new ArrayList<Marker>(2);
        // Returns only the arrow marker, which is null before start or after stop; the regular
        // marker is not included.
        list.add(arrowMarker);
        return list;
    }

    public void hideInfoWindow() {
        if (regularMarker != null) {
            // The adapter is cleared too, so showInfoWindow must be called again with a view
            // before one can show.
            regularMarker.setInfoWindowAdapter(null);
            regularMarker.hideInfoWindow();
        }
    }

    public void stop() {
        OrientationManager.getInstance(context).removeOrientationListener(this);
        removeMarkers();
    }

    public void showInfoWindow(final View view, final RotateMarkerInfoWindowListener listener) {
        LogHelper.logDebug(TAG, "showInfoWindow is called");

        // Does nothing while the regular marker is absent, as before start or after stop.
        if (regularMarker == null) {
            return;
        }

        regularMarker.setInfoWindowAdapter(new Map.InfoWindowAdapter() {
            @Override
            public View c(Marker marker, Map.InfoWindowAdapter.Position position) {
                return null;
            }

            @Override
            public View[] b(Marker arg0, Map.InfoWindowAdapter.Position position) {
                // Supplies the one given view as the info window content.
                return new View[]{view};
            }

        });

        regularMarker.setOnInfoWindowClickListener(new Map.OnInfoWindowClickListener() {
            @Override
            public void b(Marker marker) {
                // A click on the info window calls the listener's a when a listener was given; the
                // bounds callback below does nothing.
                if (null != listener) {
                    listener.a();
                }
            }

            @Override
            public void a(int x, int y, int width, int height) {

            }
        });
        regularMarker.showInfoWindow();
    }

    public void setRotation(float rotation) {
        // Rotation is stored only once the arrow marker exists and the options hold an A() value.
        // Each accepted change refreshes both markers, which for the regular one reapplies the b0
        // value and the icon.
        if (arrowOptions != null && arrowOptions.A() != null) {
            if (arrowMarker != null) {
                arrowOptions.setRotation(rotation);
                refreshMarkers();
            }
        }
    }

    /**
     * Both resource ids are decoded at once. The new icons reach existing markers through
     * refreshMarkers and are used by markers added later through the options.
     */
    public void setIcons(int arrowIconId, int regularIconId) {
        if (arrowOptions != null) {
            Bitmap arrowBitmap = BitmapFactory.decodeResource(context.getResources(), arrowIconId);
            arrowOptions.setIcon(BitmapDescriptorFactory.fromBitmap(arrowBitmap));
        }
        if (regularOptions != null) {
            Bitmap regularBitmap = BitmapFactory.decodeResource(context.getResources(), regularIconId);
            regularOptions.setIcon(BitmapDescriptorFactory.fromBitmap(regularBitmap));
        }
        refreshMarkers();
    }
}
