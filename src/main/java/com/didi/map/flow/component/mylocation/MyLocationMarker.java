/*
 * Manages the two map markers that mark the user's position, an arrow that takes rotation updates
 * and an avatar, both placed at the same point. The constructor only prepares their MarkerOptions.
 * The markers are added on the first updatePosition and kept until remove clears them, after which
 * a later update adds them again. Visibility, listener and info-window setters act on the markers
 * only while both exist, and calls on mAccuracyView happen only when it is non-null.
 */
package com.didi.map.flow.component.mylocation;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;

import com.didi.common.map.Map;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.map.flow.R;
import com.didi.map.flow.utils.ZIndexUtil;

import java.util.ArrayList;
import java.util.List;

public class MyLocationMarker {

    private static final String TAG = "MyLocationMarker";

    private static final String ARROW_MARKER_TAG = "map_location_arrow_tag";

    private static final String AVATAR_MARKER_TAG = "map_location_avator_tag";

    private Context mContext;

    private Map mMap;

    private MarkerOptions mArrowOptions;

    private MarkerOptions mAvatarOptions;

    private Marker mArrowMarker;

    private Marker mAvatarMarker;

    private LocationAccuracyView mAccuracyView;

    public void hide() {
        setVisible(false);
    }

    private void updateArrowMarker(LatLng latLng) {
        // The first call adds the marker at latLng with the prepared options and shows it; later
        // calls move it only when the point differs, reapplying the info-window flag from the
        // options.
        if (this.mArrowMarker == null) {
            if (this.mArrowOptions != null) {
                this.mArrowOptions.setPosition(latLng);
                Marker marker = this.mMap.addMarkerWithOptions(ARROW_MARKER_TAG, this.mArrowOptions);
                this.mArrowMarker = marker;
                if (marker != null) {
                    marker.setVisible(true);
                    this.mArrowMarker.setInfoWindowEnabled(this.mArrowOptions.getInfoWindowOptions().isEnabled());
                }
            }
        } else if (!latLng.equals(this.mArrowMarker.getPosition())) {
            this.mArrowMarker.setPosition(latLng);
            this.mArrowMarker.setInfoWindowEnabled(this.mArrowOptions.getInfoWindowOptions().isEnabled());
        }
    }

    private void updateAvatarMarker(LatLng latLng) {
        // Same scheme as the arrow, without the info-window flag.
        if (this.mAvatarMarker == null) {
            if (this.mAvatarOptions != null) {
                this.mAvatarOptions.setPosition(latLng);
                Marker marker = this.mMap.addMarkerWithOptions(AVATAR_MARKER_TAG, this.mAvatarOptions);
                this.mAvatarMarker = marker;
                if (marker != null) {
                    marker.setVisible(true);
                }
            }
        } else if (!latLng.equals(this.mAvatarMarker.getPosition())) {
            this.mAvatarMarker.setPosition(latLng);
        }
    }

    public MyLocationMarker(LocationParam locationParam) {
        this.mContext = locationParam.context;
        this.mMap = locationParam.map;
        this.mArrowOptions = new MarkerOptions();
        // Both options use a centered anchor and the same title, but separate icons and different
        // z-index levels from ZIndexUtil: 1 for the arrow and 2 for the avatar.
        this.mArrowOptions.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.mContext.getResources(), R.drawable.mfv_location_arrow)));
        this.mArrowOptions.setAnchor(0.5f, 0.5f);
        this.mArrowOptions.setTitle("location");
        this.mArrowOptions.zIndex(ZIndexUtil.getZIndex(1));
        this.mAvatarOptions = new MarkerOptions();
        this.mAvatarOptions.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.mContext.getResources(), R.drawable.mfv_location_avator)));
        this.mAvatarOptions.setAnchor(0.5f, 0.5f);
        this.mAvatarOptions.setTitle("location");
        this.mAvatarOptions.zIndex(ZIndexUtil.getZIndex(2));
    }

    public List<IMapElement> getMapElements() {
        // Lists only the markers created so far, so it is empty before the first position update
        // and after remove.
        List<IMapElement> elements = new ArrayList<>(2);
        if (this.mArrowMarker != null) {
            elements.add(this.mArrowMarker);
        }
        if (this.mAvatarMarker != null) {
            elements.add(this.mAvatarMarker);
        }
        return elements;
    }

    /**
     * Supplies the info window for both markers from the views given to setInfoWindowViews.
     */
    public class InfoWindowAdapterImpl implements Map.InfoWindowAdapter {

        private View[] mViews;

        public InfoWindowAdapterImpl(View... views) {
            this.mViews = views;
        }

        @Override
        public View[] getInfoWindows(Marker marker, Map.InfoWindowAdapter.Position type) {
            // Picks the second view when there are two or more, otherwise the first: (a, b) gives
            // {b, null}, (a) gives {a, null} and no views gives {null, null}.
            View aView = null;
            if (this.mViews != null) {
                if (this.mViews.length >= 2) {
                    aView = this.mViews[1];
                } else if (this.mViews.length >= 1) {
                    aView = this.mViews[0];
                }
            }
            return new View[]{aView, null};
        }

        @Override
        public View getInfoWindow(Marker marker, Map.InfoWindowAdapter.Position type) {
            return null;
        }
    }

    public void stopAnimation() {
        // Hides both info windows, and only when both markers exist.
        if (this.mArrowMarker != null && this.mAvatarMarker != null) {
            this.mArrowMarker.hideInfoWindow();
            this.mAvatarMarker.hideInfoWindow();
        }
    }

    public boolean isVisible() {
        // True only when both markers exist and both report visible; a single hidden marker makes
        // the result false.
        if (this.mArrowMarker == null || this.mAvatarMarker == null || !this.mArrowMarker.isVisible() || !this.mAvatarMarker.isVisible()) {
            return false;
        }
        return true;
    }

    public void remove() {
        if (this.mArrowMarker != null) {
            // References are cleared after removal so updatePosition re-adds the markers instead
            // of moving removed ones.
            this.mMap.removeElement2(this.mArrowMarker);
            this.mArrowMarker = null;
        }
        if (this.mAvatarMarker != null) {
            this.mMap.removeElement2(this.mAvatarMarker);
            this.mAvatarMarker = null;
        }
        if (this.mAccuracyView != null) {
            // The accuracy circle is removed along with the markers, and the view is then dropped.
            this.mAccuracyView.removeCircle();
            this.mAccuracyView = null;
        }
    }

    public void setInfoWindowAdapter(Map.InfoWindowAdapter adapter) {
        if (this.mArrowMarker != null && this.mAvatarMarker != null) {
            this.mArrowMarker.setInfoWindowAdapter(adapter);
            this.mAvatarMarker.setInfoWindowAdapter(adapter);
        }
    }

    public void setOnInfoWindowClickListener(Map.OnInfoWindowClickListener listener) {
        if (this.mArrowMarker != null && this.mAvatarMarker != null) {
            this.mArrowMarker.setOnInfoWindowClickListener(listener);
            this.mAvatarMarker.setOnInfoWindowClickListener(listener);
        }
    }

    public void setOnMarkerClickListener(Map.OnMarkerClickListener listener) {
        if (this.mArrowMarker != null && this.mAvatarMarker != null) {
            this.mArrowMarker.setOnClickListener(listener);
            this.mAvatarMarker.setOnClickListener(listener);
        }
    }

    public void setVisible(boolean visible) {
        // The markers change only when both exist, but the accuracy view is toggled independently
        // of them.
        if (this.mArrowMarker != null && this.mAvatarMarker != null) {
            this.mArrowMarker.setVisible(visible);
            this.mAvatarMarker.setVisible(visible);
        }
        if (this.mAccuracyView != null) {
            this.mAccuracyView.setVisible(visible);
        }
    }

    public void setInfoWindowViews(View... views) {
        // The adapter is attached and the windows are shown only if both markers already exist;
        // calls made before the first position update are not replayed later.
        setInfoWindowAdapter(new InfoWindowAdapterImpl(views));
        if (this.mArrowMarker != null && this.mAvatarMarker != null) {
            this.mArrowMarker.showInfoWindow();
            this.mAvatarMarker.showInfoWindow();
        }
    }

    public void updateAccuracy(LatLng latLng, float accuracy) {
        // Does nothing while no accuracy view is set.
        if (this.mAccuracyView != null) {
            this.mAccuracyView.updateAccuracy(latLng, accuracy);
        }
    }

    public void updateRotation(float rotation) {
        // Skips changes of 0.8 or less from the marker's current rotation, e.g. current 90 and new
        // 90.5. At 91 it stores the value in mArrowOptions and reapplies the clickable and
        // info-window flags from those options onto the marker.
        if (this.mArrowOptions != null && this.mArrowMarker != null && Math.abs(rotation - this.mArrowMarker.getRotation()) > 0.8d) {
            this.mArrowOptions.setRotation(rotation);
            this.mArrowMarker.setClickable(this.mArrowOptions.isClickable());
            this.mArrowMarker.setInfoWindowEnabled(this.mArrowOptions.getInfoWindowOptions().isEnabled());
        }
    }

    public void updatePosition(LatLng latLng) {
        // A null point is ignored; otherwise the arrow is handled before the avatar.
        if (latLng != null) {
            updateArrowMarker(latLng);
            updateAvatarMarker(latLng);
        }
    }
}
