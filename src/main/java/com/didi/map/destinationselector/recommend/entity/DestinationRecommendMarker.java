package com.didi.map.destinationselector.recommend.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.map.destinationselector.R;
import com.sdk.poibase.model.RpcPoi;

/**
 * A recommended destination on the map: an icon with the place's name beside it. Tapping it tells
 * the listener; a selected marker shows its name, a chosen one its bold name. As a Square it puts
 * its name on the side the layout picks.
 */
public class DestinationRecommendMarker implements Square, Map.OnMarkerClickListener {

    public interface OnRDMarkClickListener {
        void onMarkClick(DestinationRecommendMarker marker);
    }

    private static final int Z_INDEX = 60;

    private final Context context;
    private final Map map;
    private RpcPoi poi;
    private String title;
    private int iconRes = R.drawable.destination_pinselector_recommend_icon;
    private double latitude;
    private double longitude;
    private boolean titleVisible;
    private boolean selectable = true;
    private boolean selected;
    private boolean chosen;
    private int direction = DIRECTION_HORIZONTAL;
    private float bitmapWidth;
    private float bitmapHeight;
    private Marker marker;
    private OnRDMarkClickListener clickListener;

    public DestinationRecommendMarker(Context context, Map map) {
        this.context = context;
        this.map = map;
    }

    public void setPoi(RpcPoi poi) {
        this.poi = poi;
    }

    public RpcPoi getPoi() {
        return poi;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleVisible(boolean visible) {
        this.titleVisible = visible;
    }

    public void setIconRes(int iconRes) {
        if (iconRes != 0) {
            this.iconRes = iconRes;
        }
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setOnRDMarkClickListener(OnRDMarkClickListener listener) {
        this.clickListener = listener;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        if (!selectable && selected) {
            return;
        }
        if (this.selected != selected) {
            this.selected = selected;
            this.titleVisible = selected;
            updateIcon();
        }
    }

    public void setChosen(boolean chosen) {
        if (this.chosen != chosen) {
            this.chosen = chosen;
            updateIcon();
        }
    }

    /**
     * Puts the marker at the point, adding it to the map the first time.
     */
    public void setPosition(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        if (marker == null) {
            buildMarker();
        } else {
            marker.setPosition(new LatLng(latitude, longitude));
        }
    }

    /**
     * Redraws the marker image for the current title, selection and side.
     */
    public void updateIcon() {
        if (marker == null) {
            return;
        }
        Bitmap bitmap = drawBitmap();
        if (bitmap != null) {
            marker.setIcon(context, BitmapDescriptorFactory.fromBitmap(bitmap));
            marker.setAnchor(anchorX(), 0.5f);
        }
    }

    public void bringToFront() {
        if (marker != null) {
            marker.setZIndex(selected ? Z_INDEX + 1 : Z_INDEX);
        }
    }

    public void showBubble() {
        titleVisible = true;
        updateIcon();
        if (marker != null) {
            marker.showInfoWindow();
        }
    }

    public void playAnimation() {
        if (marker != null) {
            marker.startAnimation(new com.didi.common.map.model.animation.ScaleAnimation(0.5f, 1f));
        }
    }

    public Marker getMarker() {
        return marker;
    }

    public Marker getMapMarker() {
        return marker;
    }

    public void remove() {
        if (marker != null && map != null) {
            map.removeElement2(marker);
        }
        marker = null;
    }

    @Override
    public boolean onMarkerClick(Marker clicked) {
        if (clickListener != null) {
            clickListener.onMarkClick(this);
        }
        return true;
    }

    private void buildMarker() {
        if (map == null) {
            return;
        }
        Bitmap bitmap = drawBitmap();
        if (bitmap == null) {
            return;
        }
        MarkerOptions options = new MarkerOptions();
        options.setPosition(new LatLng(latitude, longitude))
                .setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .setAnchor(anchorX(), 0.5f);
        options.setZIndex(Z_INDEX);
        marker = map.addMarkerToDefault(options);
        if (marker != null) {
            marker.setOnClickListener(this);
        }
    }

    /**
     * The anchor on the icon: the icon sits at the left end of the image when the name is on the
     * right, at the right end otherwise.
     */
    private float anchorX() {
        if (bitmapWidth <= 0 || !titleVisible) {
            return 0.5f;
        }
        float iconHalf = Math.min(bitmapHeight, bitmapWidth) / 2f;
        float x = iconHalf / bitmapWidth;
        return direction == DIRECTION_HORIZONTAL ? x : 1 - x;
    }

    private Bitmap drawBitmap() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        TextView name = new TextView(context);
        name.setText(title);
        name.setTextSize(12);
        if (chosen) {
            name.setTypeface(Typeface.DEFAULT_BOLD);
        }
        boolean showName = titleVisible && title != null && !title.isEmpty();
        if (direction == DIRECTION_HORIZONTAL) {
            root.addView(icon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (showName) {
                root.addView(name);
            }
        } else {
            if (showName) {
                root.addView(name);
            }
            root.addView(icon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        root.measure(spec, spec);
        int w = Math.max(1, root.getMeasuredWidth());
        int h = Math.max(1, root.getMeasuredHeight());
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        bitmapWidth = w;
        bitmapHeight = h;
        return bitmap;
    }

    private PointF screenPoint() {
        if (map == null || map.getProjection() == null) {
            return null;
        }
        return map.getProjection().toScreenLocation(new LatLng(latitude, longitude));
    }

    @Override
    public double centerX() {
        PointF p = screenPoint();
        return p == null ? 0 : p.x;
    }

    @Override
    public double centerY() {
        PointF p = screenPoint();
        return p == null ? 0 : p.y;
    }

    @Override
    public float getWidth() {
        return bitmapWidth;
    }

    @Override
    public float getHeight() {
        return bitmapHeight;
    }

    @Override
    public void setDirection(int direction) {
        this.direction = direction;
    }

    @Override
    public int getDirection() {
        return direction;
    }

    @Override
    public void apply() {
        updateIcon();
    }
}
