/*
 * Draws and maintains two markers for a preselected target poi: an icon marker at the point, and a
 * label marker made by rendering a view to a bitmap. showPreSelected is the entry point. It clears
 * both markers and the stored poi, then draws them only for a valid poi whose
 * extend_info.isPreSelected is 1. Each draw method reuses its marker by replacing the options when
 * the marker already exists. clearMarkers removes both markers and nulls them, so the next draw
 * adds fresh ones. updateTargetLayout later shows the icon and shifts the label's anchor to keep
 * it horizontally on screen.
 */
package com.didi.map.poiconfirm.recommend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.map.poiconfirm.PoiConfirmSelectorConfig;
import com.didi.map.poiconfirm.R;
import com.didi.map.poiconfirm.util.PoiConfirmCommonUtil;
import com.didi.map.poiconfirm.widget.PoiConfirmTargetMarkerView;
import com.sdk.poibase.model.RpcPoi;

/**
 * 主动指定的目标点展示
 */
public class PoiConfirmTargetMarkerController {

    private Context context;
    private PoiConfirmSelectorConfig config;
    private Marker poiMarker = null;
    private Marker targetMarker = null;
    private RpcPoi poi;

    private Map map;

    public PoiConfirmTargetMarkerController(PoiConfirmSelectorConfig config) {
        // Keeps the application context rather than the one passed in; a null config or context
        // throws here.
        this.context = config.context.getApplicationContext();
        this.config = config;
        this.map = config.map;
    }

    /**
     * 更新维护抵达点marker
     *
     * @param rpcPoi 推荐点
     */
    public void showPreSelected(RpcPoi rpcPoi) {
        // Old markers are always cleared first, so a null, failing or not preselected poi leaves
        // nothing drawn and poi is reset to null.
        clearMarkers();
        poi = null;
        if (rpcPoi == null || !rpcPoi.isBaseInfoValid()) {
            return;
        }
        // A valid poi without extend_info, or with any isPreSelected other than 1, also leaves poi
        // null and nothing drawn.
        if (rpcPoi.extend_info != null && rpcPoi.extend_info.isPreSelected == 1) {
            poi = rpcPoi;
            drawPoiMarker(rpcPoi);
            drawTargetView(rpcPoi);
        }
    }

    public void drawPoiMarker(RpcPoi target) {
        LatLng latLng = new LatLng(target.base_info.lat, target.base_info.lng);
        MarkerOptions options = new MarkerOptions();
        options.setPosition(latLng)
                .setIcon(BitmapDescriptorFactory.fromResource(context, R.drawable.drop_off_poi_marker))
                .zIndex(PoiConfirmCommonUtil.getSizeForType(PoiConfirmCommonUtil.getSizeForType(6))).setClickable(false);
        // Anchor (0.5, 1) puts the icon's bottom center on the coordinate.
        options.setAnchor(0.5f, 1f);
        // Reusing the existing marker through setOptions avoids adding a second one when this runs
        // again without clearMarkers.
        if (poiMarker == null) {
            poiMarker = map.addMarkerToDefault(options);
        } else {
            poiMarker.setOptions(options);
        }
    }

    public void drawTargetView(RpcPoi target) {
        PoiConfirmTargetMarkerView targetMarkerView = new PoiConfirmTargetMarkerView(context.getApplicationContext(), config.type);
        targetMarkerView.setPoiDisplayname(target.base_info.displayname);

        Bitmap bitmap = PoiConfirmCommonUtil.captureViewBitmap(targetMarkerView);
        // If the view cannot be captured as a bitmap, the label is skipped, while the icon marker
        // drawn just before it in showPreSelected stays.
        if (bitmap == null) {
            return;
        }
        LatLng latLng = new LatLng(target.base_info.lat, target.base_info.lng);
        MarkerOptions options = new MarkerOptions();
        options.setPosition(latLng).setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
        options.zIndex(PoiConfirmCommonUtil.getSizeForType(PoiConfirmCommonUtil.getSizeForType(6)));
        options.setClickable(false);
        // Anchor (0, 0.7) puts the label's left edge on the point, so the label extends to the
        // right; updateTargetLayout may change the x anchor later.
        options.setAnchor(0f, 0.7f);
        if (targetMarker == null) {
            targetMarker = map.addMarkerToDefault(options);
        } else {
            targetMarker.setOptions(options);
        }
    }

    public RpcPoi getPoi() {
        return poi;
    }

    public Marker getPoiMarker() {
        return poiMarker;
    }

    public Marker getTargetMarker() {
        return targetMarker;
    }

    /**
     * Nulling the fields after removal makes repeated calls harmless and makes the draw methods
     * add new markers. The stored poi is not reset here.
     */
    public void clearMarkers() {
        if (poiMarker != null) {
            map.removeElement2(poiMarker);
            poiMarker = null;
        }
        if (targetMarker != null) {
            map.removeElement2(targetMarker);
            targetMarker = null;
        }
    }

    /**
     * Reads the label's current screen bounds. If they cross the left edge, anchor x becomes 0; if
     * they pass the screen width on the right, anchor x becomes 1; y is kept. If both happen, the
     * right-edge check runs last and wins. Example: with a width of 1080 and bounds.right at 1200,
     * ax becomes 1, so the label is drawn to the left of the point.
     */
    public void updateTargetLayout() {
        if (poiMarker != null) {
            poiMarker.setVisible(true);
        }
        if (targetMarker != null) {
            MarkerOptions options = targetMarker.getOptions();
            BitmapDescriptor icon = options.getIcon();
            int w = PoiConfirmCommonUtil.getScreenWidth(context);
            int h = PoiConfirmCommonUtil.getScreenWidth(context);
            int iw = icon.getBitmap().getWidth();
            int ih = icon.getBitmap().getHeight();
            Rect rect = targetMarker.getBoundsRect();

            float ax = options.getAnchorX();
            float ay = options.getAnchorY();
            map.invalidateMapView();
            // 超出屏幕左右边界时调整锚点
            if (rect.left < 0) {
                ax = 0;
            }
            if (rect.right > w) {
                ax = 1;
            }
            options.setAnchor(ax, ay);
            // The re-anchored options also make the label clickable, unlike when it was first
            // drawn.
            options.setClickable(true);
            targetMarker.setOptions(options);
        }
    }
}
