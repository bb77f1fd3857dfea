/*
 * Shows a gray start point on the map as two markers, a parking icon and a label drawn from a
 * layout, placed on the first gray start point held by DepartureLocationStore. Both markers go
 * into one tagged group, so removeGrayMarker drops them together and nulls the fields.
 * showGrayMarker must run first to create them. showParkingMarker then plays a scale-in on the
 * parking icon, shows the label when that animation ends, and reports onShown. Click and selection
 * events pass through to one optional DepartureParkingCallBack.
 */
package com.didi.sdk.map.mappoiselect.gray;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.animation.AnimationListener;
import com.didi.common.map.model.animation.ScaleAnimation;
import com.didi.sdk.map.mappoiselect.DepartureLocationStore;
import com.didi.sdk.map.mappoiselect.R;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.didi.sdk.map.mappoiselect.util.DepartureUtil;
import com.didi.sdk.map.mappoiselect.util.ZIndexUtil;
import com.didi.sdk.util.collection.CollectionUtil;
import com.sdk.poibase.model.RpcPoi;

import java.util.List;

public class GrayMarkerController {
    /**
     * Group tag shared by both markers; removeGroup2 with this tag clears every marker added under
     * it in one call.
     */
    private static final String GRAY_MARKER_TAG = "GrayMarker";
    private final String simpleName = GrayMarkerController.class.getSimpleName();
    private Context context;
    private Map map;
    private Handler handler;
    private Marker parkingMarker;
    private Marker poiMarker;
    /**
     * Public and also assignable through setCallBack, so the last assignment wins; every notify
     * method checks for null before calling it.
     */
    public DepartureParkingCallBack callBack;


    public GrayMarkerController(IDepartureParamModel model) {
        // The application context is kept for decoding the icon and inflating the label, so no
        // shorter-lived caller context is held.
        this.context = model.getContext().getApplicationContext();
        this.map = model.getMap();
        this.handler = new Handler(Looper.getMainLooper());
    }

    private void addParkingMarker(LatLng latLng) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.setClickable(false);
        // The icon bitmap is decoded from resources on every call, since each showGrayMarker
        // builds fresh markers.
        markerOptions.setPosition(latLng).setIcon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.map_poi_select_parking_marker_icon)));
        markerOptions.zIndex(ZIndexUtil.getZIndex(6));
        // Anchor (0.5, 1) puts the bottom-center of the parking icon on the point, while the label
        // below uses (0, 1), so the label starts at the pin and extends to the right.
        markerOptions.setAnchor(0.5f, 1);
        if (this.map != null) {
            // If the map is null the field keeps its previous value, which is null after
            // removeGrayMarker.
            this.parkingMarker = this.map.addMarkerWithOptions(GRAY_MARKER_TAG, markerOptions);
        }
    }


    private void addPoiMarker(LatLng latLng) {
        // The layout is inflated with no parent and rendered to a bitmap; if that yields null, no
        // label is added and only the parking marker remains.
        Bitmap poiMarker = DepartureUtil.getBitmapFromView(LayoutInflater.from(context).inflate(R.layout.mappoiselect_v_gray_poi_layout, null));
        if (poiMarker == null) {
            return;
        }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.setClickable(false);
        markerOptions.setPosition(latLng).setIcon(BitmapDescriptorFactory.fromBitmap(poiMarker));
        markerOptions.zIndex(ZIndexUtil.getZIndex(6));
        markerOptions.setAnchor(0, 1);
        if (map != null) {
            this.poiMarker = this.map.addMarkerWithOptions(GRAY_MARKER_TAG, markerOptions);
        }
    }

    private Animation createScaleAnimation() {
        // Scales from nothing to full size over 400 ms, easing in and out.
        Animation scaleAnimation = new ScaleAnimation(0.0f, 1.0f);
        scaleAnimation.setDuration(400);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        return scaleAnimation;
    }


    /**
     * 展示poi灰点
     */
    public void showGrayMarker() {
        List<RpcPoi> list = DepartureLocationStore.getInstance().getGrayStartPoints();
        // Clearing before the list is checked means an empty or invalid store result leaves no
        // gray markers rather than stale ones.
        removeGrayMarker();
        if (CollectionUtil.isEmpty(list)) {
            return;
        }
        // Only the first point is shown; both markers share its coordinates.
        RpcPoi poi = list.get(0);
        if (poi == null || !poi.isBaseInfoValid()) {
            return;
        }
        LatLng latLng = new LatLng(poi.base_info.lat, poi.base_info.lng);
        addParkingMarker(latLng);
        addPoiMarker(latLng);
    }

    /**
     * 移除灰点
     */
    public void removeGrayMarker() {
        this.map.removeGroup2(GRAY_MARKER_TAG);
        // Nulling the fields makes later showParkingMarker calls return early instead of touching
        // removed markers.
        this.parkingMarker = null;
        this.poiMarker = null;
    }


    /**
     * 点击回调
     */
    public void notifyClick() {
        if (this.callBack != null) {
            this.callBack.onClick();
        }
    }

    /**
     * poi灰点选中回调
     *
     * @param rpcPoi {@link RpcPoi}
     */
    public void notifyPoiSelected(RpcPoi rpcPoi) {
        if (this.callBack != null) {
            this.callBack.onPoiSelected(rpcPoi);
        }
    }

    public void setCallBack(DepartureParkingCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 展示灰色停车标点
     */
    public void showParkingMarker() {
        // Returns early when no marker exists or it is already visible, so repeated calls neither
        // restart the animation nor fire onShown again.
        if (parkingMarker == null || parkingMarker.isVisible()) {
            return;
        }
        parkingMarker.setVisible(true);
        this.parkingMarker.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                // The label marker is read when the animation ends, not when it starts; if
                // removeGrayMarker ran in between, this returns null and nothing is shown.
                Marker label = getPoiMarker(GrayMarkerController.this);
                if (label != null) {
                    label.setVisible(true);
                }
            }
        });
        this.parkingMarker.startAnimation(createScaleAnimation());
        if (this.callBack != null) {
            // onShown fires right after the animation starts, not when it ends, and always passes
            // true.
            this.callBack.onShown(true);
        }
    }

    /**
     * Static accessor that the animation listener uses to read the current label marker field.
     */
    public static Marker getPoiMarker(GrayMarkerController target) {
        return target.poiMarker;
    }

    public interface DepartureParkingCallBack {
        void onShown(boolean isUserGesture);

        void onPoiSelected(RpcPoi rpcPoi);

        void onClick();
    }
}
