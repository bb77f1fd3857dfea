/*
 * Map marker for one recommended departure point: a bitmap rendered from a layout with the point's
 * name, placed left (direction 0) or right of its geographic position. As a Square it exposes a
 * screen-space box (anchor, width, height) that callers can compare and switch between sides;
 * setDirectionOnly followed by apply, or updateDirection, rebuilds the marker for the new side.
 * rebuildMarker also starts or clears a looping DepartureSensingCircles pulse according to
 * sensingEnabled, and showSensingCircles fires a separate one-shot flash. Clicks go to an
 * OnRDMarkClickListener unless the camera already centers on this point.
 */
package com.didi.sdk.map.mappoiselect.recommend.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.sdk.map.language.LocaleCodeHolder;
import com.didi.sdk.map.mappoiselect.R;
import com.didi.sdk.map.mappoiselect.recommend.util.RecommendMarkerTextRules;
import com.didi.sdk.map.mappoiselect.track.DepartureTrack;
import com.didi.sdk.map.mappoiselect.util.DepartureApollo;
import com.didi.sdk.map.mappoiselect.util.DepartureUtil;
import com.didi.sdk.map.mappoiselect.util.DimenUtil;
import com.didi.sdk.map.mappoiselect.util.ZIndexUtil;
import com.sdk.poibase.model.RpcPoi;

public class RecommendDepartureMarker implements Square, Map.OnMarkerClickListener {

    // 直角坐标原点（像素）
    public PointF anchor;

    // 大小（像素）（同anchor）
    public float width, height;

    // 地理坐标点
    public LatLng position;

    // 绑定的poi
    public RpcPoi poi;

    // Marker名称
    public String name;

    /**
     * Null until rebuildMarker adds a marker, and again after removeMarker.
     */
    public Marker marker;

    private OnRDMarkClickListener clickListener;

    // 方向
    public int direction;

    // 最后一次方向
    public int lastDirection;

    public boolean visible = true;

    public boolean flagged;

    public boolean attached;

    private static final String TAG = "recommend_marker_tag";
    public Map map;
    public Context context;

    /**
     * Offset in dp from the icon's edge to its anchor point, used in rebuildMarker.
     */
    public final float baseSize = 4f;
    /**
     * Horizontal anchor fraction from the last rebuildMarker.
     */
    public float scale = 0.0f;

    /**
     * Both directions start at 1 (right side), so apply does nothing until setDirectionOnly
     * changes direction.
     */
    public RecommendDepartureMarker(Context context, Map map) {
        this.context = context;
        this.map = map;
        this.attached = true;
        this.direction = 1;
        this.lastDirection = 1;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Computes the screen location (the origin when there is no map) and creates the marker only
     * if none exists, otherwise moves it. lastDirection is synced afterwards, so a following apply
     * does nothing unless direction changes again. Each call reports a show event.
     */
    public void setPosition(double lat, double lon) {
        this.position = new LatLng(lat, lon);
        if (null == this.map) {
            anchor = new PointF();
        } else {
            anchor = this.map.getProjection().toScreenLocation(this.position);
        }

        if (null == this.marker) {
            rebuildMarker();
        } else {
            this.marker.setPosition(this.position);
        }

        this.lastDirection = this.direction;

        DepartureTrack.trackMarkerShow(getPoi());
    }

    /**
     * Left edge of the box in screen pixels; for the left layout the box extends leftward from the
     * anchor, so the edge is anchor.x − width.
     */
    @Override
    public double getX() {
        if (null == anchor) {
            return 0d;
        }

        if (direction == 0) {
            return anchor.x - width;
        }

        return anchor.x;
    }

    @Override
    public double getY() {
        if (null == anchor) {
            return 0d;
        }
        return anchor.y;
    }

    public double getLatitude() {
        return position != null ? position.latitude : 0;
    }

    public double getLongitude() {
        return position != null ? position.longitude : 0;
    }

    public Rect getBounds() {
        return marker != null ? marker.getBoundsRect() : null;
    }

    /**
     * 确定最终方向
     */
    @Override
    public void updateDirection(int d) {
        // 不用更新
        if (direction == d) {
            return;
        }
        direction = d;

        // Removing also stops any sensing pulse; rebuildMarker restarts it when sensingEnabled is
        // set.
        removeMarker();
        rebuildMarker();
    }

    /**
     * Display density, used to turn baseSize dp into pixels.
     */
    public float density;
    /**
     * Passes 800 as range and 48 dp as maxR, so totalFrames = 800 / 50 = 16 and the ring grows 3
     * dp per frame until stop at 800 ms. The instance isn't stored in sensingCircles, so
     * clearSensing does not affect it.
     */
    public void showSensingCircles() {
        if (null == this.position) {
            return;
        }

        DepartureSensingCircles rm = new DepartureSensingCircles(context, map,
                R.color.mappoiselect_departure_sensing_circle,
                DepartureSensingCircles.DEFAULT_DISMISS_DELAY,
                DepartureSensingCircles.DEFAULT_SIZE_DP);

        rm.flashAt(position);
    }

    /**
     * Recomputes the screen point from the current projection; needs a non-null map.
     */
    public void updateAnchor() {
        if (null != this.position) {
            this.anchor = this.map.getProjection().toScreenLocation(this.position);
        }
    }

    /**
     * Consumes every click. When the camera target already equals the position exactly
     * (Double.compare on both coordinates), the listener and click tracking are skipped.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if(map == null) {
            return true;
        }
        CameraPosition camera = map.getCameraPosition();
        if(camera==null || camera.target == null){
            return true;
        }
        if (Double.compare(camera.target.latitude, this.position.latitude) == 0

                && Double.compare(camera.target.longitude, this.position.longitude) == 0) {
            return true;
        }

        if (null != clickListener) {
            clickListener.onClick(this);
        }

        DepartureTrack.trackMarkerClick(getPoi());

        return true;
    }

    /**
     * Second half of a deferred side change: after setDirectionOnly, rebuilds only when direction
     * differs from the side the marker was last built for.
     */
    @Override
    public void apply() {
        if (lastDirection == direction) {// does not need change anchor
            return;
        }

        removeMarker();

        rebuildMarker();

        lastDirection = direction;
    }

    /**
     * Renders the layout for the current side into a bitmap and adds it as a new marker without
     * removing an existing one; callers in this class remove the old marker first or call it only
     * when none exists. If no bitmap is produced, nothing is added and sensing is left as it was.
     */
    public void rebuildMarker() {
        boolean left = (direction == 0);
        View rd_v = LayoutInflater.from(context).inflate(left?R.layout.mappoiselect_v_recommend_departure_left:R.layout.mappoiselect_v_recommend_departure_right,null);
        final ImageView markerPic = (ImageView) rd_v.findViewById(R.id.recommend_departure_image);
        TextView title = (TextView) rd_v.findViewById(R.id.recommend_departure_name);
        // With splitting on, null gives an empty title and a single line gets a fixed 94 dp width;
        // with two entries, a second entry of "y" leaves the width to the layout, otherwise 94 dp
        // is used.
        if (DepartureApollo.isMarkerTextSplitEnabled()) {
            String[] lines = RecommendMarkerTextRules.splitLines(name);
            if (null == lines) {
                title.setText("");
            } else {
                if (lines.length == 1) {
                    title.setWidth(DimenUtil.dp2px(title.getContext(), 94));
                    title.setText(lines[0]);
                    title.setGravity(Gravity.LEFT);
                } else {
                    if (lines[1].equals("y")) {
                        title.setText(lines[0]);
                    } else {
                        title.setWidth(DimenUtil.dp2px(title.getContext(), 94));
                        title.setText(lines[0]);
                    }
                    title.setGravity(Gravity.LEFT);
                }
            }
        } else {
            // formatText writes a value into lineWidths[0]; above 1 the text is left-aligned,
            // otherwise centered.
            int[] lineWidths = new int[] {0};
            title.setText(RecommendMarkerTextRules.formatText(name, lineWidths));

            if (lineWidths[0] > 1) {
                title.setGravity(Gravity.LEFT);
            } else {
                title.setGravity(Gravity.CENTER);
            }
        }

        // INVISIBLE keeps the title's space in the layout, so the bitmap size and anchor math
        // match the visible case.
        if (LocaleCodeHolder.getInstance().getLocaleCode().equals("en-US")) {
            title.setVisibility(View.INVISIBLE);
        } else {
            title.setVisibility(View.VISIBLE);
        }

        Bitmap  bitmap = DepartureUtil.viewToBitmap(rd_v);
        if(bitmap == null) return;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        MarkerOptions ma = new MarkerOptions();

        if (DepartureApollo.shouldDisableMarkerOption()) {
            ma.setClickable(false);
        }

        ma.setPosition(RecommendDepartureMarker.this.position).setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
        ma.zIndex(ZIndexUtil.getZIndex(6));
        // Anchor fractions put the point baseSize dp in from the near edge and 1.8 × baseSize dp
        // as a fraction of the height. With density 3 and a 300 px wide bitmap, 12 / 300 = 0.04,
        // or 0.96 for the left layout; a 120 px height gives dy = 21.6 / 120 = 0.18.
        scale = baseSize * density / width;
        float dy = baseSize * 1.8f * density / height;
        if (direction == 0) {
            scale = 1 - scale;
        }
        ma.setAnchor(scale, dy);

        if(map!=null) {
            marker = map.addMarkerWithOptions(TAG, ma);
            if(marker!=null) {
                marker.setOnClickListener(this);
                marker.hideInfoWindow();
            }
        }

        // The pulse follows each rebuild: restarted at the position when enabled, cleared
        // otherwise.
        if (sensingEnabled) {
            startSensing(position);
        } else {
            clearSensing();
        }
    }

    /**
     * Orders by getX; only the same object, null, or a non-RecommendDepartureMarker compare as 0,
     * and equal X between two markers gives −1.
     */
    @Override
    public int compareTo(Square another) {
        if (this == another) {
            return 0;
        }

        if (null == another) {
            return 0;
        }

        if (another instanceof RecommendDepartureMarker) {
            return this.getX() > another.getX() ? 1 : -1;
        }

        return 0;
    }

    public RpcPoi getPoi() {
        return this.poi;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public void setDirectionOnly(int d) {
        this.direction = d;
    }

    @Override
    public int getDirection() {
        return direction;
    }

    @Override
    public float getHeight() {
        return this.height;
    }

    @Override
    public float getWidth() {
        return this.width;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isFlagged() {
        return this.flagged;
    }

    public OnRDMarkClickListener getClickListener() {
        return clickListener;
    }

    public boolean isSensingEnabled() {
        return sensingEnabled;
    }

    public boolean sensingEnabled = false;

    public boolean hasMarker() {
        return marker != null;
    }

    public Marker getMarker() {
        return this.marker;
    }

    public void setVisible(boolean b) {
        this.visible = b;
    }

    public void setFlagged(boolean f) {
        this.flagged = f;
    }

    public void setClickListener(OnRDMarkClickListener l) {
        this.clickListener = l;
    }

    public void setPoi(RpcPoi poi) {
        this.poi = poi;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSensingEnabled(boolean b) {
        this.sensingEnabled = b;
    }

    public DepartureSensingCircles sensingCircles;

    public void setMarkerVisible(boolean b) {
        if (null != this.marker) {
            this.marker.setVisible(b);
        }
    }

    /**
     * Replaces any pulse with a new looping two-ring instance built with defaults (24 frames up to
     * 12 dp).
     */
    public void startSensing(LatLng pos) {
        if (null == pos) {
            return;
        }

        clearSensing();

        this.sensingCircles = new DepartureSensingCircles(this.context, this.map);

        this.sensingCircles.startSensing(pos);
    }

    /**
     * Stops only an active pulse but always drops the reference.
     */
    public void clearSensing() {
        if (null != this.sensingCircles && this.sensingCircles.isActive()) {
            this.sensingCircles.stop();
        }

        this.sensingCircles = null;
    }

    public void removeMarker() {
        if (null != marker) {
            if (null != map) {
                map.removeElement2(marker);
            }
            marker = null;
        }

        this.clearSensing();
    }

    /**
     * Unlike removeMarker, leaves the sensing pulse running.
     */
    public void removeMarkerOnly() {
        if (null != marker) {
            if (null != map) {
                map.removeElement2(marker);
            }
            marker = null;
        }
    }

    public interface OnRDMarkClickListener {
        void onClick(RecommendDepartureMarker m);
    }
}
