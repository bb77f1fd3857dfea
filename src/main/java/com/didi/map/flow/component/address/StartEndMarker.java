/*
 * Draws the start, end and way-point markers on a map, each with a name overlay, and computes
 * screen padding around the start and end markers. create and update store the caller's model,
 * draw the way points, and then call setStartPoint and setEndPoint; update first clears everything
 * drawn before. setStartPoint and setEndPoint reuse an existing marker where they can and write
 * the new poi and icon back into the model, so the next call compares against them.
 * setEndInfoWindowView swaps the end marker's icon for a combined bitmap and raises
 * pendingIconUpdate; resetEndMarkerIcon consumes that flag to restore the plain icon.
 */
package com.didi.map.flow.component.address;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.MapView;
import com.didi.common.map.Projection;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.InfoWindow;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.util.CollectionUtil;
import com.didi.common.tools.MapApolloTools;
import com.didi.map.flow.R;
import com.didi.map.flow.component.IComponent;
import com.didi.map.flow.model.StartEndMarkerModel;
import com.didi.map.flow.utils.MapUtil;
import com.didi.map.flow.utils.ZIndexUtil;
import com.didi.map.flow.widget.AddressNameMarkerWrapper;
import com.sdk.poibase.WayPointDataPair;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 起点、终点与途经点的marker及名字浮层
 */
public class StartEndMarker implements IComponent<StartEndMarkerModel> {

    private MapView mapView;

    private Marker startMarker;

    //起点名字浮层
    private AddressNameMarkerWrapper startNameWrapper;

    private Marker endMarker;

    //终点名字浮层
    private AddressNameMarkerWrapper endNameWrapper;

    /**
     * True while the end marker shows the combined info-window bitmap from setEndInfoWindowView or
     * setEndInfoWindowViewWithListener. resetEndMarkerIcon restores the plain icon only when this
     * is set.
     */
    private boolean pendingIconUpdate = false;

    //途经点
    private ArrayList<Marker> wayPointMarkers = new ArrayList<>();

    //途经点浮层
    private ArrayList<AddressNameMarkerWrapper> wayPointNameWrappers = new ArrayList<>();

    /**
     * Starts as an empty instance and is replaced by the caller's object in create and update.
     * Because setStartPoint and setEndPoint assign poi and icon fields on it, those writes also
     * change the caller's model.
     */
    private StartEndMarkerModel model = new StartEndMarkerModel();

    /**
     * Draws the way points in list order and stops at the first entry whose poi is null or
     * invalid, so valid entries after it are not drawn. A non-empty list does not remove markers
     * drawn earlier; update removes them beforehand through clearStartAndEnd.
     */
    private void addWayPoints() {
        ArrayList<WayPointDataPair> wayPointDataPairs = this.model.wayPoints;
        if (CollectionUtil.isEmpty(wayPointDataPairs)) {
            //删除上一次的标记和浮层
            clearWayPoints();
        } else {
            for (int i = 0; i < wayPointDataPairs.size(); i++) {
                WayPointDataPair wayPoint = wayPointDataPairs.get(i);
                if (wayPoint.rpcPoi == null || !wayPoint.rpcPoi.isValid()) {
                    break;
                }
                // Holds the way point's own position, which is used for both its marker and its
                // name overlay.
                LatLng endLat = new LatLng(wayPoint.rpcPoi.base_info.lat, wayPoint.rpcPoi.base_info.lng);
                //添加标记
                Marker marker = mapView.getMap()
                        .addMarkerToDefault(createMarkerOptions(
                                mapView.getContext(),
                                endLat,
                                getWayPointIcon(i),
                                ZIndexUtil.getZIndex(12)));
                // Inserts at position i, so the markers stay in the same order as the way points,
                // and the index matches the icon chosen by getWayPointIcon.
                wayPointMarkers.add(i, marker);

                //添加浮层
                AddressNameMarkerWrapper wayPointNameWrapper = new AddressNameMarkerWrapper(mapView.getContext(),
                        endLat, wayPoint.rpcPoi.base_info.displayname);
                wayPointNameWrapper.addToMap(mapView.getMap());
                wayPointNameWrappers.add(i, wayPointNameWrapper);
            }
        }
    }

    /**
     * Inflates the popup layout, places a bitmap rendered from the given view in one image slot
     * and the marker icon in the other, and then renders the whole popup to one bitmap. The info
     * window and the pin can then be set together as a single marker icon.
     */
    private static Bitmap createInfoWindowBitmap(Context context, View view, @DrawableRes int icon) {
        View popup = LayoutInflater.from(context).inflate(R.layout.mfv_marker_info_window, null);
        ((ImageView) popup.findViewById(R.id.mfv_info_window)).setImageBitmap(MapUtil.viewToBitmap(view));
        ((ImageView) popup.findViewById(R.id.mfv_marker)).setImageBitmap(BitmapDescriptorFactory.fromResource(context, icon).getBitmap());
        return MapUtil.viewToBitmap(popup);
    }

    /**
     * Padding in pixels for each screen side. computeBounds fills it to keep the start and end
     * markers and their overlays in view.
     */
    public class Bounds {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }

    public StartEndMarker(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Anchor (0.5, 1.0) puts the bottom centre of the icon on the coordinate, so the pin tip marks
     * the place and the icon sits above it. Animation is turned off.
     */
    private MarkerOptions createMarkerOptions(Context context, LatLng latLng,
                                              @DrawableRes int icon, int index) {
        return new MarkerOptions()
                .setPosition(latLng)
                .setAnchor(0.5F, 1.0F)
                .setIcon(BitmapDescriptorFactory.fromResource(context, icon))
                .setAnimated(false)
                .zIndex(index);
    }

    /**
     * Each side starts at a 10 dp margin. The left side adds half the width of the leftmost
     * marker, and the right side adds the overlay width of the rightmost one. For example, at 10
     * dp = 30 px with a 60 px wide start marker on the left, left = 30 + 30 = 60.
     */
    public Bounds computeBounds() {
        Bounds b = new Bounds();
        int outMargin = MapUtil.dpToPx(mapView.getContext(), 10.0F);
        b.left = outMargin;
        b.right = outMargin;
        b.top = outMargin;
        b.bottom = outMargin;

        // This is false when either marker is null; a single drawn marker then bounds both sides.
        if (isStartLeftOfEnd()) {
            b.left += getHorizontalOffset(startMarker);
            b.right += getMaxWidthOffset(endMarker, endNameWrapper);
        } else if (startMarker != null && endMarker != null) {
            // start is right of end
            b.left += getHorizontalOffset(endMarker);
            b.right += getMaxWidthOffset(startMarker, startNameWrapper);
        } else if (startMarker != null) {
            b.left += getHorizontalOffset(startMarker);
            b.right += getMaxWidthOffset(startMarker, startNameWrapper);
        } else if (endMarker != null) {
            b.left += getHorizontalOffset(endMarker);
            b.right += getMaxWidthOffset(endMarker, endNameWrapper);
        }

        // top is assigned here, not added to, so when a marker exists the 10 dp margin is replaced
        // by the marker's full height. bottom keeps the bare margin.
        if (isStartAboveEnd()) {
            b.top = getVerticalOffset(startMarker);
        } else if (endMarker != null) {
            b.top = getVerticalOffset(endMarker);
        } else if (startMarker != null) {
            b.top = getVerticalOffset(startMarker);
        }

        return b;
    }

    /**
     * Returns half the marker's width, or half its info window's width when one is attached. For
     * example, an 80 px bubble gives 40.
     */
    private int getHorizontalOffset(Marker marker) {
        int w = marker.getMarkerSize().width;
        // 如果存在中心点气泡，则 w 更新为气泡的宽度
        InfoWindow infoWindow = marker.getInfoWindow();
        if (infoWindow != null) {
            w = infoWindow.getMarker().getMarkerSize().width;
        }
        return w / 2;
    }

    /**
     * Returns the marker height plus the info window's height when one is attached, because the
     * bubble stacks above the pin.
     */
    private int getVerticalOffset(Marker marker) {
        int h = 0;
        h += marker.getMarkerSize().height;
        // 如果存在中心点浮层，则 h 增加气泡高度
        InfoWindow infoWindow = marker.getInfoWindow();
        if (infoWindow != null) {
            h += infoWindow.getMarker().getMarkerSize().height;
        }
        return h;
    }

    /**
     * Without an info window, returns the name overlay's getTextMarkerValue on its own. With one,
     * returns the larger of half the bubble width and that value. The nameMarkerWrapper argument
     * must not be null.
     */
    private int getMaxWidthOffset(Marker marker, AddressNameMarkerWrapper nameMarkerWrapper) {
        int w = marker.getMarkerSize().width / 2;
        // 如果存在中心点浮层，则 w 更新为浮层的宽度
        InfoWindow infoWindow = marker.getInfoWindow();
        if (infoWindow != null) {
            w = Math.max(infoWindow.getMarker().getMarkerSize().width / 2,
                    nameMarkerWrapper.getTextMarkerValue());
        } else {
            w = nameMarkerWrapper.getTextMarkerValue();
        }
        return w;
    }

    /**
     * Index 0 maps to the first icon and 1 to the second. Any other index falls back to the first
     * icon.
     */
    @DrawableRes
    private int getWayPointIcon(int index) {
        int iconRes = R.drawable.map_way_point_first;
        switch (index) {
            case 0:
                iconRes = R.drawable.map_way_point_first;
                break;
            case 1:
                iconRes = R.drawable.map_way_point_second;
                break;
            default:
                break;
        }
        return iconRes;
    }

    /**
     * Compares the projected screen x of the two markers, which depends on the current camera. It
     * returns false when either marker is missing or when both x values are equal.
     */
    private boolean isStartLeftOfEnd() {
        boolean ret = false;
        if (startMarker != null && endMarker != null) {
            Projection projection = this.mapView.getMap().getProjection();
            PointF start = projection.toScreenLocation(startMarker.getPosition());
            PointF end = projection.toScreenLocation(endMarker.getPosition());
            ret = start.x < end.x;
        }
        return ret;
    }

    /**
     * Screen y grows downwards, so a smaller y means the start is higher on screen. It returns
     * false when either marker is missing.
     */
    private boolean isStartAboveEnd() {
        boolean ret = false;
        if (startMarker != null && endMarker != null) {
            Projection projection = this.mapView.getMap().getProjection();
            PointF start = projection.toScreenLocation(startMarker.getPosition());
            PointF end = projection.toScreenLocation(endMarker.getPosition());
            ret = start.y < end.y;
        }
        return ret;
    }

    /**
     * Removes each marker and overlay and sets its field to null, so the next setStartPoint or
     * setEndPoint takes the branch that creates a new marker. Nothing is removed, way points
     * included, when mapView is null.
     */
    private void clearStartAndEnd() {
        if (this.mapView == null) {
            return;
        }
        if (startMarker != null) {
            this.mapView.getMap().removeElement2(startMarker);
            startMarker = null;
        }

        if (endMarker != null) {
            this.mapView.getMap().removeElement2(endMarker);
            endMarker = null;
        }

        if (startNameWrapper != null) {
            startNameWrapper.removeFromMap(this.mapView.getMap());
            startNameWrapper = null;
        }
        if (endNameWrapper != null) {
            endNameWrapper.removeFromMap(this.mapView.getMap());
            endNameWrapper = null;
        }
        //删除上一次的标记
        clearWayPoints();
    }

    /**
     * Removes every non-null way-point marker and overlay from the map before emptying both lists.
     */
    private void clearWayPoints() {
        //清空标记
        for (int i = 0; i < wayPointMarkers.size(); i++) {
            Marker marker = wayPointMarkers.get(i);
            if (marker != null) {
                mapView.getMap().removeElement2(marker);
            }
        }
        wayPointMarkers.clear();
        //清空浮层
        for (int i = 0; i < wayPointNameWrappers.size(); i++) {
            AddressNameMarkerWrapper componentModel = wayPointNameWrappers.get(i);
            if (componentModel != null) {
                componentModel.removeFromMap(mapView.getMap());
            }
        }
        wayPointNameWrappers.clear();
    }

    /**
     * Returns false only when a precondition fails. Otherwise it returns true, even if the window
     * stays hidden because the start marker is invisible. clickListener is used only on the
     * adapter path.
     */
    public boolean showInfoWindow(@NonNull final View view,
                                  @Nullable Map.OnInfoWindowClickListener clickListener) {
        if (startMarker == null || view == null || mapView == null || mapView.getMap() == null) {
            return false;
        }

        // This direct path applies only on the Google vendor, with the adapter switch off and a
        // marker id present. It shows the view immediately, whatever the marker's visibility.
        if (mapView.getMap().getMapVendor() == MapVendor.GOOGLE
                && !MapApolloTools.isInfoWindowAdapterEnabled(mapView.getContext())
                && startMarker.getId() != null) {
            startMarker.createInfoWindow(mapView.getMap(), mapView.getContext().getApplicationContext()).show(view);
        } else {
            // Supplies the same view for every position through getInfoWindows. The single-view
            // method returns null, so only the array form provides content.
            Map.InfoWindowAdapter infoWindowAdapter = new Map.InfoWindowAdapter() {
                @Override
                public View[] getInfoWindows(Marker marker, Position position) {
                    return new View[]{view};
                }

                @Override
                public View getInfoWindow(Marker marker, Position position) {
                    return null;
                }
            };

            startMarker.setInfoWindowAdapter(infoWindowAdapter);
            if (clickListener != null) {
                startMarker.setOnInfoWindowClickListener(clickListener);
            }

            if (startMarker.isVisible()) {
                // 仅在marker可见时显示信息窗
                startMarker.showInfoWindow();
            }
        }
        return true;
    }

    /**
     * Unlike update, this does not clear an earlier drawing first. It draws the way points, then
     * the start, then the end.
     */
    @Override
    public boolean create(StartEndMarkerModel componentModel) {
        if (mapView == null || componentModel == null) {
            return false;
        }
        this.model = componentModel;
        //绘制途径点
        addWayPoints();
        //绘制起点
        setStartPoint(componentModel.startPoi, componentModel.startIcon);
        //绘制终点
        setEndPoint(componentModel.endPoi, componentModel.endIcon);
        return true;
    }

    /**
     * Returns false without drawing when the poi is null, its displayname is empty, or icon is 0.
     * An existing marker is moved and re-iconed only when the icon or the stored end differs, and
     * the name overlay is rebuilt when it is missing, no end is stored, or the name or position
     * changed.
     */
    public boolean setEndPoint(RpcPoiBaseInfo poi, @DrawableRes int icon) {
        if (poi == null || TextUtils.isEmpty(poi.displayname) || icon == 0) {
            return false;
        }
        LatLng endLat = new LatLng(poi.lat, poi.lng);
        // 地点标记
        if (endMarker == null || model == null) {
            if (endMarker != null) {
                // 删除上一个marker
                mapView.getMap().removeElement2(endMarker);
            }
            // 增加新的marker
            endMarker = mapView.getMap()
                    .addMarkerToDefault(createMarkerOptions(mapView.getContext(),
                            endLat, icon, ZIndexUtil.getZIndex(5)));
        } else if (model.endIcon != icon || !endLat.equals(model.endPoi)) {
            // icon 或 位置发生变化
            endMarker.setPosition(endLat);
            endMarker.setIcon(mapView.getContext(),
                    BitmapDescriptorFactory.fromResource(mapView.getContext(), icon));
        }

        // 地点浮层
        if (endNameWrapper == null || model == null || model.endPoi == null
                || !TextUtils.equals(poi.displayname, model.endPoi.displayname) || (!endLat.equals(model.endPoi))) {
            // 地点信息变了
            if (this.endNameWrapper != null) {
                this.endNameWrapper.removeFromMap(mapView.getMap());
            }
            if (!TextUtils.isEmpty(poi.displayname)) {
                this.endNameWrapper = new AddressNameMarkerWrapper(mapView.getContext(), endLat, poi.displayname);
                this.endNameWrapper.addToMap(mapView.getMap());
            }
        }
        // Recording the poi and icon makes the next call see no change when it gets the same
        // values, so the marker and overlay are kept as they are.
        model.endPoi = poi;
        model.endIcon = icon;
        return true;
    }

    /**
     * Follows the same steps as setEndPoint for the start marker and its overlay, but gives no
     * result, so a rejected poi or icon 0 fails silently.
     */
    public void setStartPoint(RpcPoiBaseInfo poi, @DrawableRes int icon) {
        if (poi == null || TextUtils.isEmpty(poi.displayname) || icon == 0) {
            return;
        }

        LatLng startLat = new LatLng(poi.lat, poi.lng);

        // 地点标记
        if (startMarker == null || model == null) {
            if (startMarker != null) {
                // 删除上一个marker
                mapView.getMap().removeElement2(startMarker);
            }
            // 增加新的marker
            startMarker = mapView.getMap().addMarkerToDefault(
                    createMarkerOptions(mapView.getContext(), startLat, icon, ZIndexUtil.getZIndex(5)));
        } else if (model.startIcon != icon || !startLat.equals(model.startPoi)) {
            // icon 或 位置发生变化
            startMarker.setPosition(startLat);
            startMarker.setIcon(mapView.getContext(),
                    BitmapDescriptorFactory.fromResource(mapView.getContext(), icon));
        }

        // 地点浮层
        if (startNameWrapper == null || model == null
                || !TextUtils.equals(poi.displayname, model.startPoi.displayname) || (!startLat.equals(model.startPoi))) {
            // 地点信息变了
            if (this.startNameWrapper != null) {
                this.startNameWrapper.removeFromMap(mapView.getMap());
            }
            if (!TextUtils.isEmpty(poi.displayname)) {
                this.startNameWrapper = new AddressNameMarkerWrapper(mapView.getContext(), startLat, poi.displayname);
                this.startNameWrapper.addToMap(mapView.getMap());
            }
        }
        // Stored so that later calls, and getters such as resetEndMarkerIcon for the end, work
        // from the last applied values.
        model.startPoi = poi;
        model.startIcon = icon;
    }

    /**
     * Does nothing. Start marker visibility goes through showStartMarker and hideStartMarker
     * instead.
     */
    @Override
    public void show() {
    }

    /**
     * Does nothing, so every marker and overlay stays on the map.
     */
    @Override
    public void hide() {
    }

    /**
     * Removes everything drawn for the previous model before drawing the new one. It does nothing
     * when the map view or model is null.
     */
    @Override
    public void update(StartEndMarkerModel model) {
        if (mapView == null || model == null) {
            return;
        }
        //每次刷新起始点和终点的时候，都重新绘制
        // 清除上一个 MODEL 的绘制
        clearStartAndEnd();
        this.model = model;
        //绘制途径点
        addWayPoints();
        //绘制起点
        setStartPoint(model.startPoi, model.startIcon);
        //绘制终点
        setEndPoint(model.endPoi, model.endIcon);
        // The end marker has just been recreated with its plain icon, so no combined icon is left
        // for resetEndMarkerIcon to restore.
        pendingIconUpdate = false;
    }

    /**
     * Removes every drawn element. The mapView reference is kept.
     */
    @Override
    public void destroy() {
        clearStartAndEnd();
    }

    /**
     * Returns the internal list itself, so a caller's changes to it affect what clearWayPoints
     * later removes.
     */
    public ArrayList<Marker> getWayPointMarkers() {
        return wayPointMarkers;
    }

    /**
     * Collects the end marker and the markers of its name overlay. The list is empty when nothing
     * is drawn.
     */
    public List<IMapElement> getEndElements() {
        List<IMapElement> elements = new ArrayList<>();
        if (endMarker != null) {
            elements.add(endMarker);
        }
        if (endNameWrapper != null) {
            elements.addAll(endNameWrapper.getMarkers());
        }
        return elements;
    }

    /**
     * Acts only after one of the setEndInfoWindowView methods. It rebuilds the options from the
     * model's end poi and icon, which puts back the plain pin, and clears any click listener those
     * methods set.
     */
    public void resetEndMarkerIcon() {
        if (mapView == null || endMarker == null || !pendingIconUpdate) {
            return;
        }
        LatLng endLat = new LatLng(this.model.endPoi.lat, this.model.endPoi.lng);
        MarkerOptions markerOptions = this.createMarkerOptions(mapView.getContext(), endLat,
                this.model.endIcon,
                ZIndexUtil.getZIndex(5));
        this.endMarker.setOptions(markerOptions);
        this.endMarker.setOnClickListener(null);
        this.pendingIconUpdate = false;
    }

    /**
     * Hides only the pin; the start name overlay stays visible.
     */
    public void hideStartMarker() {
        if (startMarker != null) {
            startMarker.setVisible(false);
        }
    }

    /**
     * Drops the info-window click listener before hiding the window.
     */
    public void hideStartInfoWindow() {
        if (startMarker != null) {
            startMarker.setOnInfoWindowClickListener(null);
            startMarker.hideInfoWindow();
        }
    }

    public void setStartMarkerClickListener(final Map.OnMarkerClickListener onMarkerClickListener) {
        if (startMarker == null) {
            return;
        }
        startMarker.setOnClickListener(onMarkerClickListener);
    }

    /**
     * Replaces the end marker's icon with a bitmap combining the view and model.endIcon. It sets
     * pendingIconUpdate so that resetEndMarkerIcon can undo this later.
     */
    public boolean setEndInfoWindowView(@NonNull View view) {
        if (mapView == null || endMarker == null || view == null) {
            return false;
        }
        Bitmap popUpBitmap = createInfoWindowBitmap(mapView.getContext(), view, model.endIcon);
        this.endMarker.setIcon(mapView.getContext(), BitmapDescriptorFactory.fromBitmap(popUpBitmap));
        pendingIconUpdate = true;
        return true;
    }

    /**
     * Same as setEndInfoWindowView, but also attaches clickListener to the end marker itself,
     * since the combined bitmap is the marker icon.
     */
    public boolean setEndInfoWindowViewWithListener(@NonNull View view, Map.OnMarkerClickListener clickListener) {
        if (mapView == null || endMarker == null || view == null) {
            return false;
        }
        Bitmap popUpBitmap = createInfoWindowBitmap(mapView.getContext(), view, model.endIcon);
        this.endMarker.setIcon(mapView.getContext(), BitmapDescriptorFactory.fromBitmap(popUpBitmap));
        if (clickListener != null) {
            endMarker.setOnClickListener(clickListener);
        }
        pendingIconUpdate = true;
        return true;
    }

    public void showStartMarker() {
        if (startMarker != null) {
            startMarker.setVisible(true);
        }
    }

    /**
     * Unlike showInfoWindow, this does not check whether the marker is visible.
     */
    public void showStartInfoWindow() {
        if (startMarker != null) {
            startMarker.showInfoWindow();
        }
    }

    /**
     * Always reports 2, whatever has been drawn.
     */
    @Override
    public int getStatus() {
        return 2;
    }

    public List<IMapElement> getStartElements() {
        List<IMapElement> elements = new ArrayList<>();
        if (startMarker != null) {
            elements.add(startMarker);
        }
        if (startNameWrapper != null) {
            elements.addAll(startNameWrapper.getMarkers());
        }
        return elements;
    }

    /**
     * A fixed id string, so every instance reports the same id.
     */
    @Override
    public String getId() {
        return "START_END_MARKER_ID";
    }
}
