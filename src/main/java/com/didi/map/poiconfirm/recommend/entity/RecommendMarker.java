/*
 * Draws one recommended POI as a map marker whose icon is a bitmap captured from an inflated
 * layout holding an image and the POI's name. The setters (poi, name, icon, listener, layout mode,
 * sensing) must come before the first setPosition, which stores the position and screen point and
 * builds the map marker. Changing the direction through setDirection, or through setOffset
 * followed by apply, rebuilds the marker on the other side. Through Square it reports its
 * screen-space centre, bitmap size and direction. Taps reach OnRDMarkClickListener unless the
 * marker sits at the camera target.
 */
package com.didi.map.poiconfirm.recommend.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.map.poiconfirm.R;
import com.didi.map.poiconfirm.util.PoiConfirmCommonUtil;
import com.didi.sdk.map.language.LocaleCodeHolder;
import com.sdk.poibase.model.RpcPoi;

public class RecommendMarker implements Square, Map.OnMarkerClickListener {
    private final float baseSpacing = 4;

    /**
     * Called when the map marker is tapped while it is not at the camera target.
     */
    public interface OnRDMarkClickListener {
        void onRecommendMarkerClick(RecommendMarker recommendMarker);
    }

    private Context context;
    private float density;
    private Map map;
    private @DrawableRes
    int iconRes;
    private RpcPoi poi;
    private RecommendMarkerSensingCircles sensingCircles;
    private OnRDMarkClickListener clickListener;

    private LatLng position;

    /**
     * Pixel position of the marker under the projection last used; null until setPosition, and
     * centerX and centerY return 0 while it is null.
     */
    private PointF screenPoint = null;

    private int direction = 0; // 0 左 1 右
    /**
     * Direction the current map marker was built with; apply rebuilds only when direction differs
     * from it.
     */
    private int appliedDirection = 0; // marker已应用的方向

    /**
     * Size of the last captured icon, 0 until a build succeeds; used by centerX and the anchor.
     */
    private float bitmapWidth = 0;

    private float bitmapHeight = 0;

    private String displayName;

    private boolean interactive = true;

    /**
     * marker图标锚点在x方向上的比例
     */
    private float anchorX = 0f;

    /**
     * When true, each build starts sensing circles at the position; otherwise it clears them.
     */
    private boolean sensingEnabled = false;

    private boolean nearCenter;

    private boolean rightLayoutOnly;

    /**
     * Starts with direction and appliedDirection set to 1 and with no map marker until
     * setPosition.
     */
    public RecommendMarker(Context context, Map map) {
        this.context = context;
        this.map = map;
        this.direction = 1;
        this.appliedDirection = 1;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * When rightLayoutOnly is false, direction 0 inflates the left layout and any other value the
     * right one. If the bitmap capture fails it returns early, leaving no map marker and the old
     * sizes.
     */
    private void buildMarker() {
        View root;
        if (rightLayoutOnly) {
            root = LayoutInflater.from(this.context).inflate(R.layout.poi_confirm_recommend_right, null);
        } else {
            boolean isRight = this.direction == 0;
            root = LayoutInflater.from(this.context).inflate(isRight ? R.layout.poi_confirm_recommend_left : R.layout.poi_confirm_recommend_right, null);
        }
        ImageView locationTypeImage = root.findViewById(R.id.recommend_departure_image);
        if (iconRes != 0) {
            locationTypeImage.setImageResource(iconRes);
        }
        TextView locationTypeName = root.findViewById(R.id.recommend_departure_name);
        if (rightLayoutOnly) {
            // In right-only mode the name is shown only for POIs with is_recommend_absorb equal to
            // 1.
            if (poi != null && poi.isBaseInfoValid() && poi.base_info.is_recommend_absorb == 1) {
                bindText(locationTypeName);
            } else {
                locationTypeName.setVisibility(View.GONE);
            }
        } else {
            bindText(locationTypeName);
        }
        Bitmap bitmap = PoiConfirmCommonUtil.captureViewBitmap(root);
        if (bitmap == null) {
            return;
        }

        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.setClickable(false);
        markerOptions.setPosition(position).setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
        markerOptions.zIndex(PoiConfirmCommonUtil.getSizeForType(6));

        if (rightLayoutOnly) {
            if (poi != null && poi.isBaseInfoValid() && poi.base_info.is_recommend_absorb == 1) {
                // Puts the anchor at the centre of the image: an image 40 px wide in a 200 px
                // bitmap gives 20 / 200 = 0.1, and direction 0 turns it into 0.9.
                anchorX = locationTypeImage.getWidth() * 1.0f / 2 / bitmapWidth;
                // direction=0, 调整x坐标
                anchorX = direction == 0 ? 1 - anchorX : anchorX;
            } else {
                // With no name shown, the anchor is the middle of the bitmap.
                anchorX = 0.5f;
            }
        } else {
            anchorX = locationTypeImage.getWidth() * 1.0f / 2 / bitmapWidth;
            // direction=0, 调整x坐标
            anchorX = direction == 0 ? 1 - anchorX : anchorX;
        }
        markerOptions.setAnchor(anchorX, 0.5f);
        if (this.map != null) {
            // The listener routes taps to onMarkerClick.
            marker = this.map.addMarkerWithOptions("pin_recommend_marker", markerOptions);
            if (marker != null) {
                marker.setOnClickListener(this);
                marker.hideInfoWindow();
            }
        }

        if (sensingEnabled) {
            showSensingCircles(position);
        } else {
            clearSensingCircles();
        }
    }

    private void bindText(TextView locationTypeName) {
        // formatAddress writes the line count into lines[0]; multi-line names are left-aligned and
        // single lines centred.
        int[] lines = new int[1];
        CharSequence name = PoiConfirmCommonUtil.formatAddress(displayName, lines);
        // 在poi点附近展示displayname
        locationTypeName.setText(name);
        if (lines[0] > 1) {
            locationTypeName.setGravity(Gravity.LEFT);
        } else {
            locationTypeName.setGravity(Gravity.CENTER);
        }
        String code = LocaleCodeHolder.getInstance().getLocaleCode();
        // For the en-US locale the name is INVISIBLE, so it still takes up space in the captured
        // bitmap.
        if (code.equals("en-US")) {
            locationTypeName.setVisibility(View.INVISIBLE);
        } else {
            locationTypeName.setVisibility(View.VISIBLE);
        }
    }

    public void setMarkerVisible(boolean visible) {
        if (marker != null) {
            marker.setVisible(visible);
        }
    }

    @Override
    public double centerX() {
        if (screenPoint == null) {
            return 0;
        }
        return direction == 0 ? screenPoint.x - bitmapWidth : screenPoint.x;
    }

    @Override
    public double centerY() {
        if (screenPoint == null) {
            return 0;
        }
        return screenPoint.y;
    }

    @Override
    public void setDirection(int direction) {
        if (this.direction == direction) { // 和上一次排列的结果一样，不需要重新绘制icon
            return;
        }
        this.direction = direction;
        removeMarker();
        buildMarker();
    }

    @Override
    public void setOffset(int offset) {
        this.direction = offset;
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
    public boolean onMarkerClick(Marker marker) {
        if (this.map == null) {
            return true;
        }
        CameraPosition cameraPosition = this.map.getCameraPosition();
        if (cameraPosition == null) {
            return true;
        }
        LatLng center = cameraPosition.target;
        if (center != null) {
            // 如果显示的是中心点不响应Marker点击
            if (Double.compare(center.latitude, position.latitude) == 0 &&
                    Double.compare(center.longitude, position.longitude) == 0) {
                return true;
            }
            if (clickListener != null) {
                clickListener.onRecommendMarkerClick(this);
            }
        }
        return true;
    }

    /**
     * Stops any running circles first, so one set at most is held at a time.
     */
    public void showSensingCircles(LatLng center) {
        if (center == null) {
            return;
        }
        clearSensingCircles();
        this.sensingCircles = new RecommendMarkerSensingCircles(context, map);
        sensingCircles.start(center);
    }

    /**
     * Without a map the screen point is (0,0). The first call builds the map marker, and later
     * calls only move it; a failed build is retried on the next call.
     */
    public void setPosition(double latitude, double longitude) {
        this.position = new LatLng(latitude, longitude);
        if (this.map == null) {
            screenPoint = new PointF();
        } else {
            screenPoint = this.map.getProjection().toScreenLocation(position);
        }
        if (marker == null) {
            buildMarker();
            // The marker just drawn already reflects direction, so a following apply() will
            // not rebuild.
            this.appliedDirection = this.direction;
        } else {
            marker.setPosition(position);
        }
    }

    /**
     * Uses a new circles object that is not kept in sensingCircles, so clearSensingCircles does
     * not stop it.
     */
    public void playDropOffAnimation() {
        if (position == null) {
            return;
        }
        new RecommendMarkerSensingCircles(context, map,
                R.color.poi_confirm_drop_off_sensing_circle, RecommendMarkerSensingCircles.DEFAULT_RING_COUNT, 48)
                .startTransient(position);
    }

    /**
     * Replaces the icon in place from the right layout whatever the direction, and only while the
     * marker is visible. The anchor is the image centre when the name is shown and 0.5 otherwise,
     * with no flip for direction 0.
     */
    public void refreshIcon(boolean isDisplayName) {
        if (marker == null || !marker.isVisible()) {
            return;
        }

        View root = LayoutInflater.from(this.context).inflate(R.layout.poi_confirm_recommend_right, null);

        ImageView locationTypeImage = root.findViewById(R.id.recommend_departure_image);
        if (iconRes != 0) {
            locationTypeImage.setImageResource(iconRes);
        }
        TextView locationTypeName = root.findViewById(R.id.recommend_departure_name);
        if (isDisplayName) {
            bindText(locationTypeName);
        } else {
            locationTypeName.setVisibility(View.GONE);
        }

        Bitmap bitmap = PoiConfirmCommonUtil.captureViewBitmap(root);
        if (bitmap == null) {
            return;
        }

        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();

        if (isDisplayName) {
            anchorX = locationTypeImage.getWidth() * 1.0f / 2 / bitmapWidth;
        } else {
            anchorX = 0.5f;
        }

        marker.setIcon(context, BitmapDescriptorFactory.fromBitmap(bitmap));
        marker.setAnchor(anchorX, 0.5f);
    }

    /**
     * Returns 0 before any position is set, so an unplaced marker compares as (0,0).
     */
    public double getLatitude() {
        return position != null ? position.latitude : 0;
    }

    public double getLongitude() {
        return position != null ? position.longitude : 0;
    }

    @Override
    public int getDirection() {
        return direction;
    }

    /**
     * Re-projects after camera moves; keeps the old value when there is no position or map.
     */
    public void updateScreenPoint() {
        if (position != null && this.map != null) {
            this.screenPoint = this.map.getProjection().toScreenLocation(position);
        }
    }

    @Override
    public void apply() {
        if (this.appliedDirection == this.direction) {
            return;
        }
        removeMarker();
        buildMarker();
        this.appliedDirection = this.direction;
    }

    @Override
    public int compareTo(Square o) {
        if (this == o || o == null) return 0;
        if (!(o instanceof RecommendMarker)) {
            return 0;
        }
        RecommendMarker other = (RecommendMarker) o;
        // Orders by centerX only. Markers with equal centerX compare as 0, and a non-RecommendMarker
        // compares as 0.
        return Double.compare(centerX(), other.centerX());
    }

    public RpcPoi getPoi() {
        return poi;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Marker getMarker() {
        return marker;
    }

    public OnRDMarkClickListener getClickListener() {
        return clickListener;
    }

    public boolean isInteractive() {
        return interactive;
    }

    public boolean isNearCenter() {
        return nearCenter;
    }

    public boolean hasMarker() {
        return marker != null;
    }

    public boolean isMarkerVisible() {
        return marker != null ? marker.isVisible() : false;
    }

    public boolean isSensingEnabled() {
        return sensingEnabled;
    }

    /**
     * Stops the circles only if they are running, but always drops the reference.
     */
    public void clearSensingCircles() {
        if (sensingCircles != null && sensingCircles.isRunning()) {
            sensingCircles.stop();
        }
        sensingCircles = null;
    }

    /**
     * Takes the marker off the map, detaches the listener and nulls it so the next setPosition
     * builds again; sensing circles are cleared even when there was no marker.
     */
    public void removeMarker() {
        if (marker != null) {
            if (this.map != null) {
                this.map.removeElement2(marker);
            }
            marker.remove();
            marker.setOnClickListener(null);

            marker = null;
        }
        clearSensingCircles();
    }

    public void setPoi(RpcPoi poi) {
        this.poi = poi;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setNearCenter(boolean nearCenter) {
        this.nearCenter = nearCenter;
    }

    public void setIconRes(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
    }

    public void setRightLayoutOnly(boolean rightLayoutOnly) {
        this.rightLayoutOnly = rightLayoutOnly;
    }

    public void setClickListener(OnRDMarkClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSensingEnabled(boolean sensingEnabled) {
        this.sensingEnabled = sensingEnabled;
    }


    /**
     * The map marker: null until a build succeeds and after removeMarker; hasMarker and the
     * visibility methods test it.
     */
    public Marker marker;
}
