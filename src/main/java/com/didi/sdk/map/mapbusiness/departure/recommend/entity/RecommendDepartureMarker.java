/*
 * Draws one recommended departure point on the map as a label bitmap that can extend to the left
 * or right of its anchor, and exposes its screen box through Square so layout code can pick a
 * side. setLatLng stores the coordinate, projects it to a screen point, and either builds the
 * marker the first time or moves the existing one. A side change goes through setDirection
 * followed by apply, or through setDirectionAndRefresh; both remove the marker and rebuild it from
 * a freshly inflated layout. width and height come from the last bitmap that was built, so they
 * stay 0 until a build succeeds. Optional sensing circles follow the marker while they are shown.
 */
package com.didi.sdk.map.mapbusiness.departure.recommend.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.map.didimapbusiness.R;
import com.didi.sdk.map.mapbusiness.departure.extra.DepartureParam;
import com.didi.sdk.map.mapbusiness.departure.recommend.util.RecommendMarkerTextRules;
import com.didi.sdk.map.mapbusiness.departure.track.DepartureTrack;
import com.didi.sdk.map.mapbusiness.departure.util.ZIndexUtil;

/**
 * Acts as its own marker click listener: every marker it builds registers this object, so clicks
 * reach a(Marker).
 */
public class RecommendDepartureMarker implements Square, Map.OnMarkerClickListener {

    public interface OnRDMarkClickListener {
        void onClick(RecommendDepartureMarker rdMarker);
    }

    public Marker marker;

    private Map map;

    private Context context;

    private DepartureParam param;

    private DepartureSensingCircles sensingCircles;

    /**
     * Side the label extends to, DIRECTION_LEFT or DIRECTION_RIGHT; it starts as right and can be
     * set without a redraw.
     */
    private int direction;

    /**
     * Side the drawn marker was last built with; apply compares it with direction to decide
     * whether a rebuild is needed.
     */
    private int lastDirection;

    /**
     * Pixel width of the last built bitmap; layout code uses it as the box width, and getScreenX
     * uses it to shift left-facing markers.
     */
    private float width;

    private float height;

    private LatLng latLng;

    private String name;

    private Address address;

    private boolean selected;

    private boolean visible = true;

    private boolean showCircles;

    private float density;

    private float anchorX = 0F;

    /**
     * Distance in dp from the bitmap's near edge to the anchor point; buildMarker multiplies it by
     * density.
     */
    private final float anchorOffset = 4F;

    /**
     * Projected position of latLng, refreshed only by setLatLng and updateScreenPoint, so it lags
     * behind camera moves until one of them runs.
     */
    private PointF screenPoint = null;

    private OnRDMarkClickListener clickListener;

    public RecommendDepartureMarker(DepartureParam param) {
        this.param = param;
        this.context = param.getContext().getApplicationContext();
        this.map = param.getMap();
        direction = DIRECTION_RIGHT;
        lastDirection = DIRECTION_RIGHT;
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Inflates the left or right layout, renders it to a bitmap and adds it at latLng. If no
     * bitmap can be made it returns early, and marker stays null because every caller has removed
     * or never built one.
     */
    private void buildMarker() {
        boolean isLeft = (direction == DIRECTION_LEFT);
        LayoutInflater inflater = LayoutInflater.from(context);
        int layoutId = 0;
        if (isLeft) {
            layoutId = R.layout.mapbusiness_v_recommend_departure_left;
        } else {
            layoutId = R.layout.mapbusiness_v_recommend_departure_right;
        }
        View view = inflater.inflate(layoutId, null);
        TextView tv = (TextView) view.findViewById(R.id.recommend_departure_name);
        ImageView iv  = (ImageView) view.findViewById(R.id.recommend_departure_image);
        // One-element out parameter; formatText sets it to 2 when the name wraps onto a second
        // line, and only then is the text left-aligned.
        int[] adapter=new int[]{0};

        tv.setText(RecommendMarkerTextRules.formatText(name, adapter));
        if(adapter[0]>1){
            tv.setGravity(Gravity.LEFT);
        }else{
            tv.setGravity(Gravity.CENTER);
        }



        Bitmap bitmap = createBitmap(view);
        if (bitmap == null) {
            return;
        }
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.setPosition(latLng).setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
        markerOptions.zIndex(ZIndexUtil.getZIndex(6));
        // The anchor is a fraction of the bitmap: 4 dp in from the left edge and 7.2 dp down from
        // the top. Example: density 3 and width 300 px give anchorX 12 / 300 = 0.04, and a left
        // layout mirrors this to 0.96 so the point sits near the right edge.
        anchorX = density * anchorOffset / width ;
        float anchorY = density * 7.2f / height;
        if (isLeft) {
            anchorX = 1 - anchorX;
        }
        markerOptions.setAnchor(anchorX, anchorY);
        if (map != null) {
            marker = map.addMarkerToDefault(markerOptions);
            if (marker != null) {
                if (marker != null) {
                    marker.setOnClickListener(this);
                    marker.hideInfoWindow();
                }
            }
        }
        // removeMarkerAndCircles drops the circles before a rebuild, so each build recreates or
        // clears them according to showCircles.
        if (showCircles) {
            showCircles(latLng);
        } else {
            dismissCircles();
        }
    }

    private static Bitmap createBitmap(View view) {
        if (view == null) {
            return null;
        }
        view.setDrawingCacheEnabled(true);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // Unspecified measure specs let the view take its natural wrap-content size, which becomes
        // the bitmap size and therefore the marker's width and height.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Re-projects latLng with the current camera; call it before layout code reads getScreenX or
     * getScreenY after the map has moved.
     */
    public void updateScreenPoint() {
        if (latLng != null) {
            screenPoint = map.getProjection().toScreenLocation(latLng);
        }
    }

    /**
     * Returns the left edge of the label box: the anchor point for right-facing markers, or width
     * pixels further left for left-facing ones, and 0 before any projection.
     */
    @Override
    public double getScreenX() {
        double screenX = 0;
        if (screenPoint != null) {
            if (direction == DIRECTION_LEFT) {
                screenX = screenPoint.x - width;
            } else {
                screenX = screenPoint.x;
            }
        }
        return screenX;
    }

    @Override
    public double getScreenY() {
        double screenY = 0;
        if (screenPoint != null) {
            screenY = screenPoint.y;
        }
        return screenY;
    }

    @Override
    public void setDirectionAndRefresh(int direction) {
        // An unchanged side is skipped; otherwise the marker is rebuilt at once and lastDirection
        // is updated, so a later apply does not rebuild it again.
        if (this.direction == direction) {
            return;
        }
        this.direction = direction;
        removeMarkerAndCircles();
        buildMarker();
        lastDirection = direction;
    }

    /**
     * Handles a click on this marker. When the camera target equals this marker's coordinate
     * exactly, the click is consumed with no further action; otherwise the listener is notified
     * and a click event is recorded. It returns true in every case.
     */
    @Override
    public boolean a(Marker marker) {
        // add feature for cant click itself
        if (map != null) {
            CameraPosition position = map.getCameraPosition();
            if (position != null) {
                LatLng target = position.target;
                if (target != null) {
                    int resultC = Double.compare(target.latitude, latLng.latitude);
                    int resultO = Double.compare(target.longitude, latLng.longitude);
                    if (resultC == 0 && resultO == 0) {
                        return true;
                    }
                    if (clickListener != null) {
                        clickListener.onClick(this);
                    }
                    DepartureTrack.trackClick(getAddress());
                }
            }
        }
        return true;
    }

    @Override
    public void apply() {
        if (lastDirection == direction) {
            return;
        }
        removeMarkerAndCircles();
        buildMarker();
        lastDirection = direction;
    }

    /**
     * Orders by screen X. Two markers with equal X compare as 0.
     * Non-marker Squares compare as 0.
     */
    @Override
    public int compareTo(Square other) {
        if (this == other || other == null) {
            return 0;
        }
        if (other instanceof RecommendDepartureMarker) {
            return Double.compare(getScreenX(), other.getScreenX());
        }
        return 0;
    }

    public Address getAddress() {
        return address;
    }

    @Override
    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getDirection() {
        return direction;
    }

    @Override
    public float getHeight() {
        return height;
    }

    @Override
    public float getWidth() {
        return width;
    }

    /**
     * 纬度
     */
    public double getLatitude() {
        if (latLng != null) {
            return latLng.latitude;
        }
        return 0;
    }

    /**
     * 经度
     */
    public double getLongitude() {
        if (latLng != null) {
            return latLng.longitude;
        }
        return 0;
    }

    public Marker getMarker() {
        return marker;
    }

    public OnRDMarkClickListener getClickListener() {
        return clickListener;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean hasMarker() {
        return this.marker != null;
    }

    /**
     * The reference is always cleared, so the next showCircles creates a new instance.
     */
    public void dismissCircles() {
        if (sensingCircles != null && sensingCircles.isShowing()) {
            sensingCircles.dismiss();
        }
        sensingCircles = null;
    }

    /**
     * Clearing marker makes hasMarker false and makes the next setLatLng build a new marker
     * instead of moving the old one.
     */
    public void removeMarkerAndCircles() {
        if (marker != null) {
            if (param != null && param.getMap() != null) {
                param.getMap().E0(marker);
            }
            marker = null;
        }
        dismissCircles();
    }

    public void removeMarker() {
        if (marker != null) {
            if (param != null && param.getMap() != null) {
                param.getMap().E0(marker);
            }
            marker = null;
        }
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setClickListener(OnRDMarkClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setShowCircles(boolean showCircles) {
        this.showCircles = showCircles;
    }

    /**
     * Replaces any current circles with a new set at latLng; a null coordinate leaves the current
     * circles in place.
     */
    public void showCircles(LatLng latLng) {
        if (latLng == null) {
            return;
        }
        dismissCircles();
        sensingCircles = new DepartureSensingCircles(context, this.param);
        sensingCircles.show(latLng);
    }

    public void setLatLng(double latitude, double longitude) {
        latLng = new LatLng(latitude, longitude);

        // Without a map the screen point is (0,0), so layout code sees the marker at the top-left
        // corner.
        if (map == null) {
            screenPoint = new PointF();
        } else {
            screenPoint = this.map.getProjection().toScreenLocation(latLng);
        }
        // The first call builds the marker and records its side; later calls only move it, and
        // they move the circles only while those are showing.
        if (this.marker == null) {
            buildMarker();
            lastDirection = direction;
        } else {
            marker.setPosition(latLng);
            if (sensingCircles != null && sensingCircles.isShowing()) {
                showCircles(latLng);
            }
        }
        // Each call, including one that repeats the same coordinate, records a switch event for
        // the current address.
        DepartureTrack.trackSwitch(getAddress());
    }

    /**
     * Shows a separate ring with a fixed colour and radius. It is not stored in sensingCircles, so
     * dismissCircles does not remove it.
     */
    public void showSensingRing() {
        if (this.latLng == null) {
            return;
        }

        new DepartureSensingCircles(context,
                this.param,
                R.color.mapbusiness_departure_sensing_circle,
                DepartureSensingCircles.DEFAULT_LARGE_CIRCLE_RADIUS,
                48f).showAt(this.latLng);
    }

}
