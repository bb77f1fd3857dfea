/*
 * Manages one map marker placed at a location. The MarkerOptions built in the two-argument
 * constructor hold the wanted state. setPosition and setRotation write into them, and applyOptions
 * copies them onto the live Marker, which setPosition adds on first use and removeSelf removes.
 * Visibility and accuracy calls also go to a LocationAccuracyView when that field is non-null.
 */
package com.didi.bike.polaris.biz.widgets.mapimlp.location.element;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;

import com.didi.bike.polaris.biz.R;
import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;

import java.util.ArrayList;

public class MyLocationMarker {
    public static final String TAG = "MyLocationMarker";
    public static final String LOCATION_TAG = "map_location_tag";
    private Marker marker;
    private MarkerOptions markerOptions;
    private long lastUpdateTime;
    private long durationMs = 1500;
    private boolean flagEnabled = false;
    private boolean visible = true;
    private LocationAccuracyView accuracyView;
    private String title;
    private int iconResId;
    private Map map;
    public Context context;

    /**
     * Leaves map and markerOptions null, so for an instance built this way addSelf returns without
     * adding anything.
     */
    public MyLocationMarker(){

    }

    private void refreshMarker() {
        applyOptions();
    }

    /**
     * Copies the options' clickability, anchor, rotation and info-window flag onto the live
     * marker, plus the value A() gives to b0. Does nothing before the marker exists.
     */
    private void applyOptions() {
        if (marker != null && markerOptions != null) {
            marker.b0(markerOptions.A());
            marker.setClickable(markerOptions.isClickable());
            marker.setAnchor(markerOptions.getAnchorX(), markerOptions.getAnchorY());
            marker.setRotation(markerOptions.getRotation());
            marker.setInfoWindowEnabled(markerOptions.getInfoWindowOptions().isEnabled());
        }
    }

    public void addSelf() {
        if (markerOptions == null) {
            return;
        }

        if (marker != null) {
            return;
        }
        LogHelper.logDebug(TAG, "addSelf");
        // Only the first call that has options and no marker adds one, under LOCATION_TAG;
        // repeated calls keep the same marker.
        marker = map.addMarkerWithOptions(LOCATION_TAG, markerOptions);
    }

    public int getIconResId() {
        return R.drawable.plr_map_user_current_loc_icon;
    }

    public MyLocationMarker bind(Context context, Map map) {
        return this;
    }

    public MyLocationMarker(Context context, Map map) {
        this.context = context;
        this.map = map;
        markerOptions = new MarkerOptions();
        // The icon is decoded here, so context must be non-null. The centered anchor puts the
        // middle of the icon on the position, and z-index 90 sets its stacking among other map
        // elements.
        markerOptions.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(),
                getIconResId())));
        markerOptions.setAnchor(0.5f, 0.5f);
        markerOptions.setTitle("location");
        markerOptions.zIndex(90);
    }

    public ArrayList<Marker> getMarkers() {
        // The list always holds one entry, which is null before the marker is added or after
        // removeSelf.
        ArrayList<Marker> list = new ArrayList<Marker>(2);
        list.add(marker);
        return list;
    }

    public void hideInfoWindow() {
        if (marker != null) {
            marker.hideInfoWindow();
        }
    }

    public boolean isVisible() {
        if (marker != null) {
            return marker.isVisible();
        }

        return false;
    }

    public void removeSelf() {
        if (marker != null) {
            LogHelper.logDebug(TAG, "removeSelf");
            // Hides the marker before removing it and clears the field, so a later setPosition
            // adds a new marker.
            marker.setVisible(false);
            map.removeElement2(marker);
            marker = null;
        }

        if(null != accuracyView)
            accuracyView.hideCircle();
    }

    public void setInfoWindowAdapter(Map.InfoWindowAdapter adapter) {
        if (marker != null) {
            marker.setInfoWindowAdapter(adapter);
        }
    }

    public void setInfoWindowClickListener(Map.OnInfoWindowClickListener listener) {
        if (marker != null) {
            marker.setOnInfoWindowClickListener(listener);
        }
    }

    public void setMarkerClickListener(Map.OnMarkerClickListener listener) {
        if (marker != null) {
            marker.setOnClickListener(listener);
        }
    }

    public void setPosition(LatLng position) {
        if (position == null) {
            return;
        }
        // Options are updated before addSelf, so a newly added marker starts at this position;
        // refreshMarker then moves an existing one too.
        markerOptions.setPosition(position);

        if (marker == null) {
            addSelf();
        }
        refreshMarker();
    }

    public void setRotation(float rotation) {
        // Rotation is stored only when the options hold a value from A() and the marker exists.
        // Otherwise the call is dropped, not saved for later.
        if (markerOptions != null && markerOptions.A() != null) {
            if (marker != null) {
                markerOptions.setRotation(rotation);
                refreshMarker();
            }
        }
    }

    public void setVisible(boolean visible) {
        if (marker != null) {
            marker.setVisible(visible);
        }
        LogHelper.logDebug(TAG, "setVisible=" + visible);

        if (accuracyView != null) {
            accuracyView.setVisible(visible);
        }
    }

    public void showInfoWindow(View... views) {
        // The adapter is attached only if the marker exists, since setInfoWindowAdapter skips a
        // null marker.
        setInfoWindowAdapter(new InfoWindowAdapterImpl(views));
        if (marker != null) {
            marker.showInfoWindow();
        }
    }

    public void updateAccuracy(LatLng latlng, float accuracy) {
        if (accuracyView != null) {
            accuracyView.updateAccuracy(latlng, accuracy);
        }
    }

    /**
     * impls InfoWindowAdapter,  use for custom infowindow
     *
     */
    public class InfoWindowAdapterImpl implements Map.InfoWindowAdapter {
        private View[] views;

        public InfoWindowAdapterImpl(View... views) {
            this.views = views;
        }

        @Override
        public View c(Marker marker, Map.InfoWindowAdapter.Position position) {
            return null;
        }

        @Override
        public View[] b(Marker arg0, Map.InfoWindowAdapter.Position position) {
            // Always returns two slots with the second null. Views {A, B} give {B, null}, {A}
            // gives {A, null}, and no views give {null, null}.
            if(views==null || views.length<1){
                return  new View[]{null,null};
            }
            if(views.length>=2){
                return new View[]{views[1],null};
            }
            return new View[]{views[0],null};
        }
    }
}
