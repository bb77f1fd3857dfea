/*
 * Wraps a vendor map behind one facade: most public methods read the current IMapDelegate, return
 * a fixed fallback (null, false, -1, 1 or nothing) when none is set, forward the call, and hand
 * MapNotExistApiException to MapExceptionHandler instead of letting it escape. Elements created
 * through the add methods are also filed by a string tag in MapElementManager, so later calls can
 * list, hide or remove a whole group, and a marker's info-window group is cleaned up alongside it.
 * The class keeps a little state between calls: the last padding, the camera center as view
 * fractions, a texture type, vendor-change listeners and lazily built UiSettings and Projection
 * wrappers. resetDelegate swaps the delegate, drops the cached wrappers and all group records, and
 * leaves padding, camera center and listeners as they were. View work such as touch listeners,
 * overlay views and refreshes goes to the MapView given to the constructor.
 */
package com.didi.common.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.didi.common.map.constant.DiDiMapLanguage;
import com.didi.common.map.internal.IMapDelegate;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.internal.IMarkerDelegate;
import com.didi.common.map.internal.IProjectionDelegate;
import com.didi.common.map.internal.MapExceptionHandler;
import com.didi.common.map.model.BezierCurve;
import com.didi.common.map.model.BezierCurveOption;
import com.didi.common.map.model.BitmapTileOverlay;
import com.didi.common.map.model.BitmapTileOverlayOptions;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.Circle;
import com.didi.common.map.model.CircleLocation;
import com.didi.common.map.model.CircleOptions;
import com.didi.common.map.model.HeatOverlay;
import com.didi.common.map.model.HeatOverlayOptions;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.LineOptions;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerGroup;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.MaskLayer;
import com.didi.common.map.model.MaskLayerOptions;
import com.didi.common.map.model.Padding;
import com.didi.common.map.model.Polygon;
import com.didi.common.map.model.PolygonOptions;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.animation.AnimationListener;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.didi.common.tools.MapApolloTools;
import com.didi.sdk.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class Map {
    /**
     * View that owns this map; vendor queries, vendor switching, overlay views, touch listeners
     * and layout refreshes go to it rather than to the delegate. resetDelegate does not replace
     * it.
     */
    private MapView mapView = null;
    /**
     * Current vendor implementation; while it is null most methods return at once with their
     * fallback value. resetDelegate can replace it, which is why many methods copy it into a local
     * before using it.
     */
    private IMapDelegate delegate = null;
    /**
     * Built lazily by getUiSettings from the delegate and set back to null by resetDelegate, so
     * the next call wraps the new delegate's settings.
     */
    private UiSettings uiSettings = null;
    /**
     * Same lazy caching as uiSettings, filled by getProjection and cleared by resetDelegate.
     */
    private Projection projection = null;

    /**
     * Tag-to-elements registry for everything filed by the add methods. resetDelegate replaces it
     * with a new one rather than clearing it, so records of the old delegate's elements are
     * dropped without removing anything from a map.
     */
    private MapElementManager elementManager = null;

    /**
     * Created on the first addOnMapVendorChangeListener call; add, remove and notifyVendorChanged
     * all touch it under this object's monitor.
     */
    private ArrayList<OnMapVendorChangeListener> vendorChangeListeners = null;

    private Context context;

    /**
     * Last insets given to setPadding; stays null until the first setPadding call reaches the
     * assignments, and getCenterPoint then treats every side as 0.
     */
    private MapPadding padding = null;
    /**
     * Camera center as fractions of the view width and height, 0.5 meaning the middle; changed
     * only after the delegate accepts a setCameraCenter call, and read back by getCameraCenter.
     */
    private float cameraCenterX = 0.5f;
    private float cameraCenterY = 0.5f;

    /**
     * Stored as given by setTextureType and never sent to the delegate by this class; -1 until
     * set, and isTextureTypeDefault reports true only for 0.
     */
    private int textureType = -1;

    /**
     * Integer codes grouped for callers; nothing in this class compares against them itself.
     */
    public static final class ColorTextureType {
        public static final int TEXTURE_TYPE_1 = 101;
        public static final int TEXTURE_TYPE_2 = 102;
        public static final int TEXTURE_TYPE_3 = 103;
    }

    /**
     * 封装地图的内边距
     */
    public static class MapPadding {
        /**
         * Pixel insets in the same order as setPadding's arguments; the fields are public so
         * getCenterPoint and getPadding read them directly.
         */
        public int left = 0;

        public int top = 0;

        public int right = 0;

        public int bottom = 0;

        /**
         * Private, so only Map creates instances, in setPadding; callers outside only ever get
         * copies in the form of Padding from getPadding.
         */
        private MapPadding() {
        }
    }

    /**
     * Called by notifyVendorChanged with the new vendor, once for each registered listener, in the
     * order they were added.
     */
    public interface OnMapVendorChangeListener {
        void onMapVendorChanged(MapVendor vendor);
    }

    /**
     * 相机转动时的内部帧回调
     */
    public interface FrameCallback{

        /**
         * Handed straight to the delegate by setFrameCallback; when frames are reported is decided
         * by the delegate.
         */
        void onFrame();
    }

    /**
     * Keeps the three collaborators and starts with an empty element registry. No call is made on
     * the delegate, so it may be null, and every method then takes its null path.
     */
    public Map(Context ctx, IMapDelegate due, MapView mapView) {
        this.context = ctx;
        this.delegate = due;
        this.mapView = mapView;
        elementManager = new MapElementManager();
    }

    /**
     * Forwarded with no exception handling; with no delegate the callback is dropped, not kept for
     * a later delegate.
     */
    public void setFrameCallback(FrameCallback callback) {
        if (null != delegate) {
            delegate.setFrameCallback(callback);
        }
    }

    /**
     * Raw delegate, possibly null; calls made on it directly bypass this class's exception
     * handling and group bookkeeping.
     */
    public IMapDelegate getDelegate() {
        return delegate;
    }

    public Context getContext() {
        return this.context;
    }

    private Object[] toArray(Collection collection) {
        if (delegate == null) {
            return null;
        }

        if (collection == null) {
            return null;
        }

        Object[] array = null;
        synchronized (collection) {
            if (collection.size() > 0) {
                array = collection.toArray();
            }
        }
        return array;
    }

    /**
     * 替换地图代理，并重置UiSettings、Projection以及地图元素管理
     *
     * @param due 接口代理
     */
    public void resetDelegate(IMapDelegate due) {
        // Neither delegate is called here. Because the registry is replaced, getElementsByTag,
        // setGroupVisible and removeGroup2 stop seeing elements added before the switch, while
        // padding, camera center, texture type and vendor listeners carry over unchanged.
        this.delegate = due;
        // Nulling the caches makes the next getUiSettings or getProjection wrap objects from the
        // new delegate instead of returning the old ones.
        this.uiSettings = null;
        this.projection = null;
        elementManager = new MapElementManager();
    }

    /**
     * 实现对 地图元素的管理，地图元素增删查找。
     *
     *
     * 默认地图元素都有一个默认分组，增加地图元素则默认添加到默认分组内。
     * 地图元素支持以组为单位的批量删除。
     * 地图元素被删除的时候，与其对应的InfoWindow标记也要被删除。
     *
     */
    public static class MapElementManager {
        /**
         * Group used by every add method that takes no tag argument, such as addPolygon, addLine,
         * addMarker and addCircle.
         */
        private static final String DEFAULT_GROUP = "GROUP_DEFAULT";
        /**
         * Group lists are shared: getGroup returns the live list. Structural changes run under
         * this map's own monitor, and adds also lock the list itself. Tags must not be null,
         * because ConcurrentHashMap rejects null keys with NullPointerException on get and put.
         */
        private final ConcurrentHashMap<String, ArrayList<IMapElement>> elementGroups = new ConcurrentHashMap<>();

        private MapElementManager(){

        }

        /**
         * These static helpers take the manager as an argument and only forward to the private
         * instance methods below; Map always passes its current elementManager.
         */
        public static void add(MapElementManager mgr, String tag, IMapElement e){
            mgr.putElement(tag, e);
        }
        public static void remove(MapElementManager mgr, IMapElement e){
            mgr.removeElementFromAllGroups(e);
        }
        public static ArrayList get(MapElementManager mgr, String tag){
            return mgr.getGroup(tag);
        }
        public static void removeGroup(MapElementManager mgr, String tag){
            mgr.removeGroupByTag(tag);
        }
        public static void removeFromGroup(MapElementManager mgr, String tag, IMapElement e){
            mgr.removeElementByTag(tag, e);
        }
        public static void clear(MapElementManager mgr){
            mgr.clearGroups();
        }

        /**
         * The element is appended without a duplicate check, so adding the same element twice
         * under one tag lists it twice, and each removal call then takes out a single copy.
         */
        private void putElement(String tag, IMapElement e) {
            Logger.debug("qk map addElement tag = " + tag + " ,element = " + e);

            // The group is looked up or created under the map lock, then the add runs under the
            // list's own lock, so two threads adding to a new tag end up sharing one list.
            ArrayList<IMapElement> elements = getOrCreateGroup(tag);
            synchronized (elements) {
                elements.add(e);
            }
        }

        /**
         * Drops every group record and nothing else; the elements stay on the map unless the
         * caller removes them, as Map.clear does by clearing the delegate first.
         */
        private void clearGroups() {
            synchronized (elementGroups) {
                if (!elementGroups.isEmpty()) {
                    elementGroups.clear();
                }
            }
        }

        /**
         * Returns the live list, not a copy, or null when the tag has no group.
         */
        private ArrayList<IMapElement> getGroup(String tag) {
            synchronized (elementGroups) {
                ArrayList<IMapElement> elements = elementGroups.get(tag);
                return elements;
            }
        }

        /**
         * Never returns null: an unknown tag gets a new empty list that stays in the map until a
         * removal empties it or the registry is cleared.
         */
        private ArrayList<IMapElement> getOrCreateGroup(String tag) {
            synchronized (elementGroups) {
                ArrayList<IMapElement> elements = elementGroups.get(tag);
                if (elements == null) {
                    elements = new ArrayList();
                    elementGroups.put(tag, elements);
                }
                return elements;
            }
        }

        // 从所有组中删除该地图元素，组为空时同时删除该组
        private void removeElementFromAllGroups(IMapElement e) {
            // Walks every group through the entry-set iterator so emptied groups can be dropped
            // with iter.remove() during the walk. Example: an element listed in groups A and B,
            // where B holds only that element, leaves A without it and B gone entirely.
            synchronized (elementGroups) {
                Iterator iter = elementGroups.entrySet().iterator();
                while (iter.hasNext()) {
                    java.util.Map.Entry entry = (java.util.Map.Entry) iter.next();
                    ArrayList<IMapElement> group = (ArrayList<IMapElement>) entry.getValue();

                    if (group != null) {
                        // contains before remove limits the log line to real removals;
                        // ArrayList.remove(Object) takes out only the first equal entry.
                        if (group.contains(e)) {
                            group.remove(e);
                            Logger.debug("Map qk map removeElement(1) = "  + e + ",tag = " + entry.getKey() + ", Group.size()  = " + elementGroups.size() + " , " + elementGroups.toString());
                        }
                    }

                    // Any group found empty is deleted, even one that never held the element, so a
                    // later getGroup for that tag returns null rather than an empty list.
                    if (group.isEmpty()){
                        String tag = (String)entry.getKey();
                        if (tag != null){
                            iter.remove();
                            Logger.debug("Map qk map removeElement(1)  removeGroup= " + tag + ", mElementsGroup.size()  = " + elementGroups.size() + " , " + elementGroups.toString());
                        }
                    }
                }
            }
        }

        // 从指定组中删除地图元素
        private void removeElementByTag(String tag, IMapElement e) {
            // Touches only the named group: an unknown tag does nothing, and a group left empty is
            // removed from the map so getGroup returns null afterwards.
            synchronized (elementGroups) {
                ArrayList<IMapElement> group = elementGroups.get(tag);
                if (group != null) {
                    if (group.contains(e)) {
                        group.remove(e);
                        Logger.debug("Map qk map removeElement(tag,element) e=" + e + ",tag = " + tag + ", mElementsGroup.size()  = " + elementGroups.size() + " , " + elementGroups.toString());
                    }
                }

                if (group != null && group.isEmpty()){
                    elementGroups.remove(tag);
                    Logger.debug("Map qk map removeElement(tag,element) removeGroup= " + tag + ", mElementsGroup.size()  = " + elementGroups.size() + " , " + elementGroups.toString());
                }
            }
        }

        // 删除组
        private void removeGroupByTag(String tag) {
            // The null check matters because ConcurrentHashMap.containsKey throws on a null key.
            // Only the record goes; the elements themselves are not touched.
            synchronized (elementGroups) {
                if (tag != null && elementGroups.containsKey(tag)){
                    elementGroups.remove(tag);
                    Logger.debug("Map qk map removeGroup(1)= " + tag + ", mElementsGroup.size()  = " + elementGroups.size() + " , " + elementGroups.toString());
                }
            }
        }
    }

    // 注销之前注册到InfoWindow上的数据
    private void unregisterInfoWindowTag(IMapElement e){
        // Without a delegate nothing is done, not even the registry cleanup.
        if (null == delegate){
            return;
        }
        // Only markers carry info-window records: the info window is hidden first, then the marker
        // is taken out of the group keyed by its id followed by infoWindow_tag. A marker with an
        // empty id only has its info window hidden.
        if (e instanceof Marker){
            ((Marker)e).hideInfoWindow();
            if (!TextUtils.isEmpty(((Marker)e).getId())){
                MapElementManager.removeFromGroup(elementManager, ((Marker)e).getId()+"infoWindow_tag",e);
            }
        }
    }

    /**
     * 清除地图上的所有元素
     *
     * @see IMapDelegate#clear()
     */
    public void clear() {
        // The delegate clears the map first; the registry is cleared only if delegate.clear()
        // returns normally, so after a MapNotExistApiException the group records are kept.
        if (null == delegate){
            return;
        }
        try {
            delegate.clear();
            MapElementManager.clear(elementManager);
        } catch(MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * Passed through without catching MapNotExistApiException, unlike most forwarders here; the
     * same goes for the traffic-event, phone-number and route-name calls below.
     */
    public void setAboardPointJson(String pointJson) {
        if (null == delegate) {
            return;
        }
        delegate.setAboardPointJson(pointJson);
    }

    public void setShowTrafficEvent(boolean show) {
        // The field is read once into a local, so the null check and the call use the same
        // delegate even if resetDelegate runs on another thread in between.
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        due.setShowTrafficEvent(show);
    }

    public void setShowFakeTrafficEvent(boolean show) {
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        due.setShowFakeTrafficEvent(show);
    }

    public void setUserPhoneNum(String phoneNum) {
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        due.setUserPhoneNum(phoneNum);
    }

    /**
     * 清除路名分段
     */
    public void clearRouteNameSegments() {
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        due.clearRouteNameSegments();
    }

    /**
     * The null check sits inside the try here; a missing delegate still just returns, and only
     * MapNotExistApiException from the delegate is handled.
     */
    public void clearRealTrafficIcon() {
        try {
            IMapDelegate due = delegate;
            if (null == due) {
                return;
            }
            due.clearRealTrafficIcon();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * Only stored; this class never sends it to the delegate. setLineColorTexture is the call that
     * passes a type on to the map.
     */
    public void setTextureType(int type) {
        this.textureType = type;
    }

    public int getTextureType() {
        return this.textureType;
    }

    /**
     * True only when a delegate exists and the stored type is exactly 0; with the initial -1, or
     * any value from ColorTextureType, it is false.
     */
    public boolean isTextureTypeDefault() {
        IMapDelegate due = delegate;
        if (null == due) {
            return false;
        }

        if (textureType == 0) {
            return true;
        }

        return false;
    }

    /**
     * 增加Polygon，位于默认组内
     *
     * @param polygonOptions 包含了Polygon的信息，包括顶点/边框颜色/填充颜色，若顶点为空，则不执行添加操作
     */
    public Polygon addPolygon(PolygonOptions polygonOptions) {
        if(null == delegate){
            return null;
        }
        // 默认添加到默认组内
        return addPolygonToGroup(MapElementManager.DEFAULT_GROUP, polygonOptions);
    }

    /**
     * 增加Polygon
     *
     * @param tag            添加到哪个组内
     * @param polygonOptions 包含了Polygon的信息，包括顶点/边框颜色/填充颜色，若顶点为空，则不执行添加操作
     */
    public Polygon addPolygonToGroup(String tag, PolygonOptions polygonOptions) {
        // Flow shared by the grouped add methods: reject a missing delegate or options, ask the
        // delegate to create the element, and only when it returns one attach the options and file
        // it under the tag. A null result or MapNotExistApiException leaves the registry untouched
        // and returns null.
        if(null == delegate){
            return null;
        }
        if (polygonOptions == null) {
            return null;
        }
        List<LatLng> points = polygonOptions.getPoints();
        // An empty or missing vertex list returns null before the delegate sees it, so no polygon
        // and no group entry are created.
        if (points == null || points.isEmpty()) {
            return null;
        }

        try {
            Polygon polygon = delegate.addPolygon(polygonOptions);
            if (polygon != null) {
                polygon.setOptions(polygonOptions);
                // The tag must be non-null: the registry's ConcurrentHashMap throws
                // NullPointerException on a null key, and by then the delegate has already created
                // the polygon.
                MapElementManager.add(elementManager, tag, polygon);
            }
            return polygon;
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
            return null;
        }
    }

    /**
     * 增加Line，位于默认组内
     *
     * @param options 包含了Line的信息，若顶点为空，则不执行添加操作
     */
    public Line addLine(LineOptions options) {
        if(null == delegate){
            return null;
        }
        // 默认添加到默认组内
        return addLineToGroup(MapElementManager.DEFAULT_GROUP,options);
    }

    /**
     * 增加Line
     *
     * @param tag     添加到哪个组内
     * @param options 包含了Line的信息，若顶点为空，则不执行添加操作
     */
    public Line addLineToGroup(String tag, LineOptions options) {
        if(null == delegate){
            return null;
        }
        if (options == null) {
            return null;
        }

        // Same checks as addPolygonToGroup; the line returned is filed under the tag without any
        // setOptions call.
        List<LatLng> points = options.getPoints();
        if (points == null || points.isEmpty()) {
            return null;
        }

        try {
            Line line = delegate.addLine(options);
            if (line != null) {
                MapElementManager.add(elementManager, tag, line);
            }
            return line;
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
            return null;
        }
    }

    /**
     * 在地图上增加一个图片Marker，位于默认组内
     *
     * @param markerDelegate iMarkerDelegate模型接口类。
     * @param markerOptions  包含了Marker信息，包括位置/图标/内容/锚点
     * @return 返回添加的Marker对象
     */
    public Marker addMarker(IMarkerDelegate markerDelegate, MarkerOptions markerOptions) {
        if(null == delegate){
            return null;
        }
        // 添加到默认组
        return addMarkerToGroup(MapElementManager.DEFAULT_GROUP, markerDelegate, markerOptions);
    }

    /**
     * 在地图上增加一个图片Marker
     *
     * @param tag           添加到哪个组内，为空时不执行添加操作
     * @param iMarkerDelegate
     * @param markerOptions 包含了Marker信息，包括位置/图标/内容/锚点
     */
    public Marker addMarkerToGroup(String tag, IMarkerDelegate iMarkerDelegate, MarkerOptions markerOptions) {
        if(null == delegate){
            return null;
        }
        // The only add method that rejects a null or empty tag up front, so a bad tag here returns
        // null before the delegate creates anything; a missing IMarkerDelegate is rejected the
        // same way.
        if (iMarkerDelegate == null || markerOptions == null || TextUtils.isEmpty(tag)) {
            return null;
        }

        try {
            // Uses the delegate overload that takes the caller's marker model;
            // addMarkerWithOptions uses the options-only overload instead.
            Marker marker = delegate.addMarker(iMarkerDelegate, markerOptions);
            if (marker != null) {
                marker.setOptions(markerOptions);
                MapElementManager.add(elementManager, tag, marker);
            }
            return marker;
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
            return null;
        }
    }

    /**
     * Options-only form of addMarker: no IMarkerDelegate is involved, and the marker goes to the
     * default group through addMarkerWithOptions.
     */
    public Marker addMarkerToDefault(MarkerOptions options) {
        if(null == delegate){
            return null;
        }
        return addMarkerWithOptions(MapElementManager.DEFAULT_GROUP, options);
    }

    /**
     * 在地图上增加一个图片Marker
     *
     * @param group           添加到哪个组内
     * @param options 包含了Marker信息，包括位置/图标/内容/锚点
     */
    public Marker addMarkerWithOptions(String group, MarkerOptions options) {
        if(null == delegate){
            return null;
        }
        if (options == null) {
            return null;
        }
        // A marker without a position returns null before the delegate is asked; the
        // IMarkerDelegate path in addMarkerToGroup does not check position.
        LatLng position = options.getPosition();
        if (position == null) {
            return null;
        }

        try {
            Marker marker = delegate.addMarker(options);
            if (marker != null) {
                marker.setOptions(options);
                MapElementManager.add(elementManager, group, marker);
            }
            return marker;
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
            return null;
        }
    }

    /**
     * 增加一个Marker集合，位于默认组内
     *
     * @return MarkerGroup对象
     */
    public MarkerGroup addMarkerGroup() {
        if(null == delegate){
            return null;
        }
        // 添加到默认组内
        return addMarkerGroupToGroup(MapElementManager.DEFAULT_GROUP);
    }

    /**
     * 增加一个Marker集合
     *
     * @param tag 添加到哪个组内
     * @return MarkerGroup对象
     */
    public MarkerGroup addMarkerGroupToGroup(String tag) {
        // Needs no options: the delegate creates the MarkerGroup, which is filed under the tag
        // like any other element, so removeGroup2 and setGroupVisible reach it too.
        if(null == delegate){
            return null;
        }
        try {
            MarkerGroup markerGroup = delegate.addMarkerGroup();
            if (markerGroup != null) {
                MapElementManager.add(elementManager, tag, markerGroup);
            }
            return markerGroup;
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
            return null;
        }
    }

    /**
     * 增加Circle，位于默认组内
     *
     * @param options 包含了Circle的信息，包括圆心/半径/填充色/边框色
     */
    public Circle addCircle(CircleOptions options) {
        // 增加 Circle 到默认组
        if(null == delegate){
            return null;
        }
        return addCircleToGroup(MapElementManager.DEFAULT_GROUP, options);
    }

    /**
     * 增加Circle
     *
     * @param tag     添加到哪个组内
     * @param options 包含了Circle的信息，包括圆心/半径/填充色/边框色
     */
    public Circle addCircleToGroup(String tag, CircleOptions options) {
        // Same flow as addPolygonToGroup; only null options are rejected, with no check on center
        // or radius here.
        IMapDelegate due = delegate;
        if (null == due){
            return null;
        }
        if (options == null) {
            return null;
        }

        try {
            Circle circle = due.addCircle(options);
            if (circle != null) {
                circle.setOptions(options);
                MapElementManager.add(elementManager, tag, circle);
            }
            return circle;
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
            return null;
        }
    }

    /**
     * 增加LocationCircle,位于默认组内
     *
     * @param options 包含了Circle的信息，包括圆心/半径/填充色/边框色
     */
    public CircleLocation addLocationCircle(CircleOptions options) {
        // Unlike addCircle there is no delegate check of its own; addLocationCircleToGroup returns
        // null for a missing delegate anyway.
        return addLocationCircleToGroup(MapElementManager.DEFAULT_GROUP, options);
    }

    /**
     * 增加LocationCircle
     *
     * @param tag     添加到哪个组内
     * @param options 包含了Circle的信息，包括圆心/半径/填充色/边框色
     */
    public CircleLocation addLocationCircleToGroup(String tag, CircleOptions options) {
        if (null == delegate || options == null) {
            return null;
        }
        try {
            CircleLocation circle = delegate.addLocationCircle(options);
            if (circle != null) {
                circle.setOptions(options);
                MapElementManager.add(elementManager, tag, circle);
            }
            return circle;
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
            return null;
        }
    }

    /**
     * 增加地图遮罩层, 位于默认组内
     *
     * @param maskLayerOptions 包含了遮罩层信息, 为空则不执行添加操作
     */
    public MaskLayer addMaskLayer(MaskLayerOptions maskLayerOptions) {
        IMapDelegate due = delegate;
        if (null == due){
            return null;
        }
        return addMaskLayerToGroup(MapElementManager.DEFAULT_GROUP, maskLayerOptions);
    }

    /**
     * 增加地图遮罩层
     *
     * @param tag     添加到哪个组内
     * @param maskLayerOptions 包含了遮罩层信息, 为空则不执行添加操作
     */
    public MaskLayer addMaskLayerToGroup(String tag, MaskLayerOptions maskLayerOptions) {
        IMapDelegate due = delegate;
        if (null == due){
            return null;
        }
        if (maskLayerOptions == null) {
            return null;
        }
        try {
            // Filed under the tag without a setOptions call, as with lines.
            MaskLayer maskLayer = due.addMaskLayer(maskLayerOptions);
            if (maskLayer != null) {
                MapElementManager.add(elementManager, tag, maskLayer);
            }
            return maskLayer;
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
            return null;
        }
    }

    /**
     * 添加贝塞尔曲线
     *
     * @param option a modified options
     * @return a modified object
     */
    public BezierCurve addBezierCurve(BezierCurveOption option){
        // The curve comes straight from the delegate and is not filed in any group, so
        // removeGroup2 and setGroupVisible never reach it; MapNotExistApiException is not caught
        // here.
        if (null != delegate) {
            return delegate.addBezierCurve(option);
        }

        return null;
    }

    /**
     * 添加图片瓦片图层
     *
     * @param options 包含了瓦片图层的信息
     */
    public BitmapTileOverlay addBitmapTileOverlay(
            BitmapTileOverlayOptions options) {
        // Options and their tile provider are checked before the delegate is read, so missing
        // input returns null without touching the map. The overlay is not filed in any group.
        if (null == options) {
            return null;
        }
        if (null == options.getTileProvider()) {
            return null;
        }
        IMapDelegate due = delegate;
        if (null == due) {
            return null;
        }
        try {
            return due.addBitmapTileOverlay(options);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
            return null;
        }
    }

    /**
     * Same shape as addBitmapTileOverlay, with the heat data checked where the tile provider was;
     * the overlay is likewise not filed in any group.
     */
    public HeatOverlay addHeatOverlay(
            HeatOverlayOptions options) {
        if (null == options) {
            return null;
        }
        if (null == options.getData()) {
            return null;
        }
        IMapDelegate due = delegate;
        if (null == due) {
            return null;
        }
        try {
            return due.addHeatOverlay(options);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
            return null;
        }
    }

    /**
     * 获取上报的车辆位置
     *
     */
    public LatLng getReportCarPosition() {
        // null when no delegate is set; otherwise whatever the delegate reports, with no exception
        // handling.
        IMapDelegate due = delegate;
        if (due != null) {
            return due.getReportCarPosition();
        }
        return null;
    }

    /**
     * Falls back to an empty string, not null, when no delegate is set.
     */
    public String getRouterEventId() {
        IMapDelegate due = delegate;
        if (due != null) {
            return due.getRouterEventId();
        }
        return "";
    }

    /**
     * All three arguments pass through unchecked; null handling is left to the delegate.
     */
    public void setTrafficIconPosition(int status, String trafficDesc, LatLng aimLatLng) {
        IMapDelegate due = delegate;
        if (due != null) {
            due.setTrafficIconPosition(status, trafficDesc, aimLatLng);
        }
    }

    /**
     * 为Map设置element的click监听器
     *
     * @param listener 接收click的监听器
     */
    public void setMapElementClickListener(OnMapElementClickListener listener) {
        // The listener is handed to the delegate and not kept here, so nothing re-registers it
        // after resetDelegate.
        if (null != delegate) {
            delegate.setMapElementClickListener(listener);
        }
    }

    public void setMapElementsRect(Rect[] rects) {
        IMapDelegate due = delegate;
        if (due != null) {
            due.setMapElementsRect(rects);
        }
    }

    /**
     * 获取最小的缩放级，具体含义查看厂商接口
     *
     * @return 最小的缩放级
     */
    public double getMinZoomLevel() {
        // -1 is the fallback both for no delegate and for MapNotExistApiException, so callers
        // cannot tell the two apart from the value; getMaxZoomLevel works the same way.
        IMapDelegate due = delegate;
        if (due == null) {
            return -1;
        }
        try {
            return due.getMinZoomLevel();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
            return -1;
        }
    }

    /**
     * 获取最大的缩放级，具体含义查看厂商接口
     *
     * @return 最大的缩放级
     */
    public double getMaxZoomLevel() {
        IMapDelegate due = delegate;
        if (due == null) {
            return -1;
        }
        try {
            return due.getMaxZoomLevel();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
            return -1;
        }
    }

    /**
     * 获取地图View的中心点。
     * 当有padding的时候，是根据padding的值计算出的去除内边距后区域的中心点。
     *
     * @return 当前地图的中心点
     */
    public PointF getCenterPoint() {
        // Integer arithmetic: the inner width or height is halved with truncation, then shifted by
        // the left or top inset. Example on a 1080×1920 view with left 0, top 200, right 200,
        // bottom 0: x = (1080−0−200)/2+0 = 440, y = (1920−200−0)/2+200 = 1060. An odd inner width
        // such as 881 gives 440, dropping the half pixel.
        if (delegate == null) return null;

        int left = 0, top = 0, right = 0, bottom = 0;
        if (padding != null) {
            left = padding.left;
            top = padding.top;
            right = padding.right;
            bottom = padding.bottom;
        }

        // Sizes come from the delegate's view through getMapWidth and getMapHeight and are 0
        // before layout; the result then rests on the insets alone and can be negative, for
        // example right 200 gives x = −100.
        int w = getMapWidth(), h = getMapHeight();

        int centerX = (w - left - right) / 2 + left;
        int centerY = (h - top - bottom) / 2 + top;

        return new PointF(centerX, centerY);
    }

    /**
     * Forwarded with no exception handling; it does not update cameraCenterX or cameraCenterY, so
     * getCameraCenter will not reflect it.
     */
    public void setMapCenterAndScale(float x, float y, float s) {
        if (delegate == null) return;
        delegate.setMapCenterAndScale(x, y, s);
    }

    /**
     * Also leaves the cached camera center unchanged.
     */
    public void setScaleCenter(float x, float y) {
        if (delegate == null) return;
        delegate.setScaleCenter(x, y);
    }

    public void setMyLocationEnabled(boolean enabled) {
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.setMyLocationEnabled(enabled);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    public boolean isMyLocationEnabled() {
        IMapDelegate due = delegate;
        if (null == due) {
            return false;
        }
        try {
            return due.isMyLocationEnabled();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
            return false;
        }
    }

    public void setTrafficEnabled(boolean enabled) {
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.setTrafficEnabled(enabled);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    public boolean isTrafficEnabled() {
        IMapDelegate due = delegate;
        if (null == due) {
            return false;
        }
        try {
            return due.isTrafficEnabled();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
            return false;
        }
    }

    /**
     * 动画方式移动camera位置
     *
     * @param update CameraUpdate
     */
    public void animateCamera(CameraUpdate update) {
        // A null update is not checked here; it goes to the delegate as is, as in the other camera
        // calls below.
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.animateCamera(update);
        } catch(MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * 动画方式移动camera位置, 可设置动画时间
     *
     * @param update CameraUpdate
     * @param duration 动画时间
     * @param callback CancelableCallback
     */
    public void animateCameraWithDuration(CameraUpdate update, int duration,
                                         CancelableCallback callback) {
        // duration and callback pass through untouched; with no delegate the method returns first,
        // so the callback is never invoked.
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.animateCameraWithDurationAndCallback(update, duration, callback);
        } catch(MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * 动画方式移动camera位置, 可设置动画回调
     *
     * @param update CameraUpdate
     * @param callback CancelableCallback
     */
    public void animateCameraWithCallback(CameraUpdate update,
                                          CancelableCallback callback) {
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.animateCameraWithCallback(update, callback);
        } catch(MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * 立即移动camera位置
     *
     * @param update CameraUpdate
     */
    public void moveCamera(CameraUpdate update) {
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.moveCamera(update);
        } catch(MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * 停止动画
     */
    public void stopAnimation() {
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.stopAnimation();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * Forwarded with no exception handling.
     */
    public void setRotateAngle(float angle) {
        IMapDelegate due = delegate;
        if (due != null) {
            due.setRotateAngle(angle);
        }
    }

    /**
     * Refreshes through the MapView, but only while a delegate is attached.
     */
    public void invalidateMapView() {
        if (null == delegate || null == mapView) return;

        mapView.refreshMap();
    }

    /**
     * The listener is registered on the MapView, yet a delegate is still required: without one it
     * is silently not added.
     */
    public void addTouchEventListener(MapView.TouchEventListener listener) {
        if (null == delegate) {
            return;
        }
        if (mapView != null) {
            mapView.addTouchEventListener(listener);
        }
    }

    public void removeTouchEventListener(MapView.TouchEventListener listener) {
        if (null == delegate) {
            return;
        }
        if (mapView != null) {
            mapView.removeTouchEventListener(listener);
        }
    }

    /**
     * 计算能显示给定两点范围的缩放级别
     *
     * @param paddingLeft     左边距
     * @param paddingTop      上边距
     * @param paddingRight    右边距
     * @param paddingBottom   下边距
     * @param southwestPoint  西南坐标
     * @param northeastPoint  东北坐标
     * @return 缩放级别，失败时返回-1
     */
    public float calculateZoomForSpan(int paddingLeft, int paddingTop,
                                     int paddingRight, int paddingBottom,
                                     LatLng southwestPoint, LatLng northeastPoint) {
        // Passes null as the final LatLng, whereas getCameraPositionForSpan may pass an object
        // there. -1 covers both no delegate and MapNotExistApiException.
        IMapDelegate due = delegate;
        if (null == due) {
            return -1;
        }
        try {
            return due.calculateZoomToSpanLevel(paddingLeft, paddingTop,
                    paddingRight, paddingBottom, southwestPoint, northeastPoint, null);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
            return -1;
        }
    }

    /**
     * 根据LatLngBounds来自动计算出适合此LatLngBounds的地图zoom；
     *
     * @param southwestPoint LatLngBounds 的southwestPoint
     * @param northeastPoint LatLngBounds 的northeastPoint
     * @return 缩放级别，失败时返回-1
     */
    public float calculateZoomForLatLngSpan(LatLng southwestPoint, LatLng northeastPoint) {
        IMapDelegate due = delegate;
        if (null == due) {
            return -1;
        }
        try {
            return due.calculateZoomToSpanLevel(southwestPoint, northeastPoint);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
            return -1;
        }
    }

    /**
     *  @param mapElements   ...
     *  @param points        ...
     *  @param paddingLeft     ...
     *  @param paddingTop      ...
     *  @param paddingRight    ...
     *  @param paddingBottom   ...
     *  @param myLocation    ...
     *  @return 能显示这些元素和点的相机位置
     */
    public CameraPosition calculateZoomForElements(List<IMapElement> mapElements, List<LatLng> points, int paddingLeft,
                                                   int paddingTop, int paddingRight, int paddingBottom, LatLng myLocation) {
        // Unlike the two calculateZoom methods above, this does not catch MapNotExistApiException,
        // and its fallback is null rather than -1.
        IMapDelegate due = delegate;
        if (due != null) {
            return due.calculateZoomToSpanLevel(mapElements, points, paddingLeft, paddingTop, paddingRight, paddingBottom, myLocation);
        }
        return null;
    }

    /**
     * 获取相机位置
     *
     * @return 返回相机位置
     */
    public CameraPosition getCameraPosition() {
        IMapDelegate due = delegate;
        if (null == due) {
            return null;
        }
        try {
            return due.getCameraPosition();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
            return null;
        }
    }

    public CameraPosition getCameraPositionForSpan(int paddingLeft, int paddingTop,
                                                   int paddingRight, int paddingBottom,
                                                   LatLng southwestPoint, LatLng northeastPoint) {
        if(null == delegate){
            return null;
        }
        try{
            // target starts at (0,0); the same object is handed to the delegate and then put into
            // the result, so whatever it holds after the call is the returned target. When null is
            // passed instead, the result's target stays (0,0).
            LatLng target = new LatLng(0, 0);
            float zoom;
            if (getMapVendor() == MapVendor.GOOGLE && (!MapApolloTools.isGoogleTargetEnabled(getContext()))) {// Google 且开关关闭时不计算target点
                zoom = delegate.calculateZoomToSpanLevel(paddingLeft, paddingTop,
                        paddingRight, paddingBottom, southwestPoint, northeastPoint, null);
            } else {
                zoom = delegate.calculateZoomToSpanLevel(paddingLeft, paddingTop,
                        paddingRight, paddingBottom, southwestPoint, northeastPoint, target);
            }

            // Tilt and bearing are taken from the current camera so only target and zoom differ
            // from it; if the camera position is unavailable both become 0.
            CameraPosition position = getCameraPosition();
            if (position != null) {
                return new CameraPosition(target, zoom, position.tilt, position.bearing);
            } else {
                return new CameraPosition(target, zoom, 0, 0);
            }
        }catch (MapNotExistApiException e){
            MapExceptionHandler.handleException(e);
            return null;
        }
    }

    /**
     * 获取地图类型
     *
     * @return 地图类型，失败时返回1
     */
    public int getMapType() {
        // 1 is returned both when no delegate is set and after MapNotExistApiException.
        IMapDelegate due = delegate;
        if (null == due) {
            return 1;
        }
        try {
            return due.getMapType();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
            return 1;
        }
    }

    /**
     * 设置地图类型，厂商支持能力请查看厂商接口
     *
     * @param type 地图类型
     */
    public void setMapType(int type) {
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.setMapType(type);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);

        }
    }

    /**
     * 设置语言
     *
     * @param language DiDiMapLanguage枚举参数
     * @see DiDiMapLanguage
     */
    public void setLanguage(DiDiMapLanguage language) {
        // A null language is ignored rather than forwarded.
        IMapDelegate due = delegate;
        if (null != due && null != language) {
            due.setLanguage(language);
        }
    }

    /**
     * 获取语言
     *
     * @return 返回语言 {@link DiDiMapLanguage}
     */
    public DiDiMapLanguage getLanguage() {
        // null when no delegate is set; otherwise the delegate's value, with no exception
        // handling.
        IMapDelegate due = delegate;
        return null != due ? due.getLanguage() : null;
    }

    /**
     * 注册相机位置变化监听器
     *
     * @param listener 接收相机位置变化的监听器
     */
    public void addOnCameraChangeListener(OnCameraChangeListener listener) {
        // Listeners live in the delegate, not here: with no delegate the call is dropped, and
        // nothing in this class re-registers them after resetDelegate. The same holds for each add
        // and remove listener pair below.
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.addOnCameraChangeListener(listener);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * 移除相机位置变化监听器
     *
     * @param listener 接收相机位置变化的监听器
     */
    public void removeOnCameraChangeListener(OnCameraChangeListener listener) {
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.removeOnCameraChangeListener(listener);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * 注册地图缩放监听器
     *
     * @param listener 接收地图缩放的监听器
     */
    public void addOnZoomChangeListener(OnZoomChangeListener listener) {
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.addOnZoomChangeListener(listener);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * 移除地图缩放监听器
     *
     * @param listener 接收地图缩放的监听器
     */
    public void removeOnZoomChangeListener(OnZoomChangeListener listener) {
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.removeOnZoomChangeListener(listener);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * 注册地图拖动监听器
     *
     * @param listener 接收地图拖动的监听器
     */
    public void addOnScrollListener(OnScrollListener listener) {
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.addOnScrollListener(listener);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * 移除地图拖动监听器
     *
     * @param listener 接收地图拖动的监听器
     */
    public void removeOnScrollListener(OnScrollListener listener) {
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.removeOnScrollListener(listener);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * 注册抛掷监听器
     *
     * @param listener 接收抛掷的监听器
     */
    public void addOnFlingListener(OnFlingListener listener) {
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.addOnFlingListener(listener);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * 移除抛掷监听器
     *
     * @param listener 接收抛掷的监听器
     */
    public void removeOnFlingListener(OnFlingListener listener) {
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.removeOnFlingListener(listener);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * 注册地图单击监听器
     *
     * @param listener 接收地图单击的监听器
     */
    public void addOnMapClickListener(OnMapClickListener listener) {
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.addOnMapClickListener(listener);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * 移除地图单击监听器
     *
     * @param listener 接收地图单击的监听器
     */
    public void removeOnMapClickListener(OnMapClickListener listener) {
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.removeOnMapClickListener(listener);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * 注册地图长按监听器
     *
     * @param listener 接收地图长按的监听器
     */
    public void addOnMapLongClickListener(OnMapLongClickListener listener) {
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.addOnMapLongClickListener(listener);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * 移除地图长按监听器
     *
     * @param listener 接收地图长按的监听器
     */
    public void removeOnMapLongClickListener(OnMapLongClickListener listener) {
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.removeOnMapLongClickListener(listener);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * 添加地图手势监听器
     *
     * @param listener 接收地图手势的监听器
     */
    public void addOnMapGestureListener(OnMapGestureListener listener) {
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.addOnMapGestureListener(listener);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * Failures go to handleExceptionQuietly, as with the lifecycle methods, while the
     * OnMapGestureListener pair uses handleException.
     */
    public void addOnMapAllGestureListener(OnMapAllGestureListener listener) {
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.addOnMapAllGestureListener(listener);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleExceptionQuietly(e);
        }
    }

    /**
     * 移除地图全部手势监听器
     *
     * @param listener 接收地图手势的监听器
     */
    public void removeOnMapAllGestureListener(OnMapAllGestureListener listener) {
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.removeOnMapAllGestureListener(listener);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleExceptionQuietly(e);
        }
    }

    /**
     * 移除地图手势监听器
     *
     * @param listener 接收地图手势的监听器
     */
    public void removeOnMapGestureListener(OnMapGestureListener listener) {
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.removeOnMapGestureListener(listener);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    public void addOnMapDoubleClickListener(OnMapDoubleClickListener listener){
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.addOnMapDoubleClickListener(listener);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    public void removeOnMapDoubleClickListener(OnMapDoubleClickListener listener){
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.removeOnMapDoubleClickListener(listener);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * 添加地图加载完成监听器
     *
     * @param callback 接收地图加载完成的监听器
     */
    public void addOnMapLoadedCallback(OnMapLoadedCallback callback) {
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.addOnMapLoadedCallback(callback);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * 移除地图加载完成监听器
     *
     * @param callback 接收地图加载完成的监听器
     */
    public void removeOnMapLoadedCallback(OnMapLoadedCallback callback) {
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.removeOnMapLoadedCallback(callback);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * 注册 Polygon 点击事件
     *
     * @param listener 接收 Polygon 点击的监听器
     */
    public void addOnPolygonClickListener(OnPolygonClickListener listener) {
        if (null == delegate) {
            return;
        }
        try{
            delegate.addOnPolygonClickListener(listener);
        }catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * 注销 Polygon 点击事件
     *
     * @param listener 接收 Polygon 点击的监听器
     */
    public void removeOnPolygonClickListener(OnPolygonClickListener listener) {
        if (null == delegate) {
            return;
        }
        try{
            delegate.removeOnPolygonClickListener(listener);
        }catch (MapNotExistApiException e){
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * 插入自定义View
     *
     * @param view
     * @param w
     * @param h
     */
    public void addViewAt(View view, float w, float h, int type) {
        // The view goes to the MapView; w, h and type are passed on exactly as given, and a
        // delegate must still be attached for anything to happen.
        if(null == delegate){
            return;
        }
        if (mapView != null){
            mapView.addViewAt(view, w, h, type);
        }

    }

    /**
     * 显示自定义View
     * @param view
     */
    public void showMapElementView(View view, float w, float h) {
        // Also requires a delegate although the MapView does the work.
        if(null == delegate){
            return;
        }
        if (mapView != null){
            mapView.showMapElementView(view, w, h);
        }
    }

    /**
     * 暂停地图
     */
    public void onPause() {
        // The lifecycle forwarders send MapNotExistApiException to handleExceptionQuietly and do
        // nothing without a delegate, so a host's lifecycle calls only reach the vendor map once a
        // delegate is attached.
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.onPause();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleExceptionQuietly(e);
        }
    }

    /**
     * 地图开始
     */
    public void onStart() {
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.onStart();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleExceptionQuietly(e);
        }
    }

    /**
     * 地图停止
     */
    public void onStop() {
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.onStop();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleExceptionQuietly(e);
        }
    }

    /**
     * 恢复地图
     */
    public void onResume() {
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.onResume();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleExceptionQuietly(e);
        }
    }

    /**
     * 保存地图参数
     */
    public void onSaveInstanceState(Bundle bundle) {
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.onSaveInstanceState(bundle);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleExceptionQuietly(e);
        }
    }

    /**
     * 内存不足时调用
     */
    public void onLowMemory() {
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.onLowMemory();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleExceptionQuietly(e);
        }
    }

    /**
     * 地图销毁时调用
     */
    public void onDestroy() {
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.onDestroy();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleExceptionQuietly(e);
        }
    }

    /**
     * 创建地图
     *
     * @param savedInstanceState usr's initial description for a map.
     */
    public void onCreate(Bundle savedInstanceState) {
        // With no delegate the saved state is not applied anywhere and is not kept for a later
        // delegate.
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.onCreate(savedInstanceState);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleExceptionQuietly(e);
        }
    }

    /**
     * 设置地图是否置于媒体层之上
     * @param enable
     */
    public void setZOrderMediaOverlay(boolean enable) {
        // Forwarded with the usual no-delegate return and handleException on
        // MapNotExistApiException; setZOrderOnTop below works the same way.
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.setZOrderMediaOverlay(enable);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * 设置Map永远在OnTop显示
     * @param isOnTop
     */
    public void setZOrderOnTop(boolean isOnTop) {
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.setZOrderOnTop(isOnTop);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * 获取 UiSettings 对象
     *
     * @return 返回 UiSettings 对象，查看 {@link UiSettings}
     */
    public UiSettings getUiSettings() {
        // Built once per delegate and reused; if getUiSettingsDelegate throws
        // MapNotExistApiException the field stays null, null is returned, and the next call tries
        // again.
        if (null == delegate) {
            return null;
        }
        if (uiSettings == null) {
            try {
                uiSettings = new UiSettings(delegate.getUiSettingsDelegate());
            } catch (MapNotExistApiException e) {
                MapExceptionHandler.handleException(e);
            }
        }
        return uiSettings;
    }

    /**
     * 获取Projection对象
     *
     * @return 返回 Projection 对象，查看 {@link Projection}
     */
    public Projection getProjection() {
        // Same lazy scheme as getUiSettings. getCenterLatLng does not use this cache; it asks the
        // delegate for a projection delegate each time.
        if (null == delegate) {
            return null;
        }
        if (projection == null) {
            try {
                projection = new Projection(delegate.getProjectionDelegate());
            } catch (MapNotExistApiException e) {
                MapExceptionHandler.handleException(e);
            }
        }
        return projection;
    }

    /**
     * Returns the delegate's own result; false also stands for no delegate or
     * MapNotExistApiException.
     */
    public boolean setIndoorEnabled(boolean enabled) {
        IMapDelegate due = delegate;
        if (due == null) {
            return false;
        }
        try {
            return due.setIndoorEnabled(enabled);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
            return false;
        }
    }

    public boolean isIndoorEnabled() {
        IMapDelegate due = delegate;
        if (due == null) {
            return false;
        }
        try {
            return due.isIndoorEnabled();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
            return false;
        }
    }

    public boolean isBuildingsEnabled() {
        IMapDelegate due = delegate;
        if (due == null) {
            return false;
        }
        try {
            return due.isBuildingsEnabled();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
            return false;
        }
    }

    public void setBuildingsEnabled(boolean enabled) {
        IMapDelegate due = delegate;
        if (due == null) {
            return;
        }
        try {
            due.setBuildingsEnabled(enabled);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * This method should be safe to call without catching an exception
     *
     * @param text a short description of the map
     */
    public void setContentDescription(String text) {
        // MapNotExistApiException goes to handleExceptionQuietly rather than handleException.
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.setContentDescription(text);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleExceptionQuietly(e);
        }
    }

    /**
     * 获取MapView的View
     *
     * @return View
     */
    public View getView() {
        // This is the delegate's view, which getMapWidth and getMapHeight measure; setPadding
        // divides by mapView's size instead.
        IMapDelegate due = delegate;
        if (null == due) {
            return null;
        }
        try {
            return due.getView();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
            return null;
        }
    }

    /**
     * Asks the MapView, not the delegate, so it answers even when no delegate is attached.
     */
    public MapVendor getMapVendor() {
        return mapView.getMapVendor();
    }

    /**
     * Separate from onDestroy: it calls delegate.destroy() with no exception handling and leaves
     * the delegate field and the element registry as they are.
     */
    public void destroy() {
        if (null == delegate) {
            return;
        }
        delegate.destroy();
    }

    /**
     * The listener gets the bitmap through the delegate; with no delegate it is never called.
     */
    public void captureMapView(OnCaptureMapViewListener captureMapViewListener, Bitmap.Config config) {
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.captureMapView(captureMapViewListener, config);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * 0 when there is no view or it has not been measured yet; a negative width is also reported
     * as 0. getMapHeight does the same for height.
     */
    public int getMapWidth() {
        View g = getView();
        if (g == null) return 0;

        return (g.getWidth() > 0)?g.getWidth():0;

    }

    public int getMapHeight() {
        View g = getView();
        if (g == null) return 0;

        return (g.getHeight() > 0)?g.getHeight():0;
    }

    /**
     * This is the call that reaches the delegate; setTextureType only stores a value in this
     * object.
     */
    public void setLineColorTexture(int type) {
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.setLineColorTexture(type);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * The cached fractions change only after the delegate call returns, so a
     * MapNotExistApiException leaves getCameraCenter reporting the previous center.
     */
    public void setCameraCenterAnimated(float x, float y, boolean animated) {
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.setCameraCenter(x, y, animated);
            cameraCenterX = x;
            cameraCenterY = y;
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * Same caching as setCameraCenterAnimated, through the delegate overload without the animated
     * flag.
     */
    public void setCameraCenter(float x, float y) {
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            due.setCameraCenter(x, y);
            cameraCenterX = x;
            cameraCenterY = y;
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    /**
     * A new two-element array {x, y} on every call, so writing into it does not change the cached
     * values; before any successful setCameraCenter call it is {0.5, 0.5}.
     */
    public float[] getCameraCenter() {
        return new float[]{
               cameraCenterX,
               cameraCenterY
        };
    }

    /**
     * The MapView does the switch; this object's delegate is not touched here, and listeners hear
     * of it only through notifyVendorChanged.
     */
    public void setMapVendor(MapVendor mapVendor) {
        mapView.switchMapVendor(mapVendor);
    }

    /**
     * Runs under this object's monitor, the same lock the synchronized add and remove methods
     * hold, so the list cannot change mid-loop from another thread. Listeners are called in the
     * order added, and none are called without a delegate.
     */
    public void notifyVendorChanged(MapVendor mapVendor) {
        if (null == delegate) {
            return;
        }
        synchronized (this) {
            if (vendorChangeListeners != null) {
                for (OnMapVendorChangeListener vendorChangeListener : vendorChangeListeners) {
                    vendorChangeListener.onMapVendorChanged(mapVendor);
                }
            }
        }
    }

    /**
     * 注册地图厂商变化监听器
     *
     * @param listener 接收地图厂商变化的监听器，为 null 时不添加
     */
    public synchronized void addOnMapVendorChangeListener(OnMapVendorChangeListener listener) {
        // The list is created before the listener null check, so a null listener still allocates
        // it but is not added. A listener already present is not added again, so it is notified
        // once per change.
        if (null == delegate) {
            return;
        }

        if (vendorChangeListeners == null) {
            vendorChangeListeners = new ArrayList<OnMapVendorChangeListener>();
        }

        if (listener == null) {
            return;
        }

        if (vendorChangeListeners.contains(listener)) {
            return;
        }

        vendorChangeListeners.add(listener);
    }

    /**
     * 移除地图厂商变化监听器
     *
     * @param listener 接收地图厂商变化的监听器
     */
    public synchronized void removeOnMapVendorChangeListener(OnMapVendorChangeListener listener) {
        // contains and remove use equals, matching the duplicate check in add; an unknown listener
        // is ignored.
        if (null == delegate) {
            return;
        }

        if (vendorChangeListeners == null) {
            return;
        }

        if (vendorChangeListeners.contains(listener)) {
            vendorChangeListeners.remove(listener);
        }
    }

    /**
     * 根据tag，获取一组IMapElement集合
     *
     * @param tag 组名
     * @return 该组的地图元素，不存在时返回null
     *
     */
    public ArrayList<IMapElement> getElementsByTag(String tag) {
        // Returns the registry's live list, not a copy, or null for an unknown tag; the tag must
        // not be null.
        if (null == delegate) {
            return null;
        }

        return MapElementManager.get(elementManager, tag);
    }

    /**
     * 根据 tag 值，显示隐藏标记
     *
     * @param tag 标记的 tag 字符串
     * @param visible 是否显示
     */
    public void setGroupVisible(String tag, boolean visible) {
        // A group found empty is dropped from the registry as a side effect, so a following
        // getElementsByTag returns null. Otherwise each element in the group, marker groups
        // included, gets setVisible.
        if (null == delegate) {
            return;
        }
        ArrayList<IMapElement> aElements = MapElementManager.get(elementManager, tag);

        if(aElements == null) {
            return;
        }

        if(aElements.isEmpty()){
            MapElementManager.removeGroup(elementManager, tag);
            return;
        }

        for (IMapElement ie:aElements) {
            ie.setVisible(visible);
        }
    }

    /**
     * 根据tag，删除一组IMapElement集合
     *
     * @param tag 组名
     */
    public void removeGroup2(String tag) {
        // Each element goes through the same steps as removeElement2 except the registry step: the
        // whole tag is dropped once at the end instead of element by element. Elements also filed
        // under other tags stay listed there.
        if (null == delegate) {
            return;
        }

        ArrayList<IMapElement> list = MapElementManager.get(elementManager, tag);

        if (list == null) {
            return;
        }

        if(list.isEmpty()){
            MapElementManager.removeGroup(elementManager, tag);
            return;
        }

        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            IMapElement element = (IMapElement) iterator.next();

            // For markers this hides the info window and clears their info-window group before the
            // delegate removes the marker itself.
            unregisterInfoWindowTag(element);
            delegate.remove(element);
        }

        MapElementManager.removeGroup(elementManager, tag);
    }

    /**
     * 删除具体的某一个IMapElement
     *
     * @param element 待删除的对象
     */
    public void removeElement2(IMapElement element) {
        // Order: info-window cleanup, removal from the map by the delegate, then removal from
        // every group that lists the element, with groups left empty deleted. Without a delegate
        // nothing happens, not even registry cleanup.
        if (null == delegate) {
            return;
        }
        if (element == null)
            return;
        unregisterInfoWindowTag(element);
        delegate.remove(element);
        MapElementManager.remove(elementManager, element);

    }

    /**
     * 设置Map的内边距，left、top、right、bottom和Map的左上右下对应。
     * @param left 地图左侧的内边距
     * @param top 地图上方的内边距
     * @param right 地图右侧的内边距
     * @param bottom 地图下方的内边距
     */
    public void setPadding(int left, int top, int right, int bottom) {
        IMapDelegate due = delegate;
        if (null == due) {
            return;
        }
        try {
            // Uses getCenterPointWithPadding with the new insets, because the padding field still
            // holds the old ones at this point.
            PointF newCenter = getCenterPointWithPadding(left, top, right, bottom);

            // The center is turned into a fraction of the view size. With the example numbers from
            // getCenterPoint, 440/1080 ≈ 0.407 and 1060/1920 ≈ 0.552. For the vendors that are
            // skipped below, or while the view has no size yet, the cached camera center keeps its
            // previous value.
            float x = newCenter.x / mapView.getWidth();
            float y = newCenter.y / mapView.getHeight();

            // 腾讯和滴滴地图不在此处设置相机中心
            if(getMapVendor() != MapVendor.TENCENT && getMapVendor() != MapVendor.DIDI
                    && mapView.getWidth() > 0 && mapView.getHeight() > 0){
                // Animation is off, and going through setCameraCenterAnimated also updates
                // cameraCenterX and cameraCenterY.
                setCameraCenterAnimated(x, y, false);
            }

            // The stored padding changes before the delegate call, so if the delegate's setPadding
            // throws, getPadding and getCenterPoint already report the new insets.
            if (padding == null) {
                padding = new MapPadding();
            }

            padding.left = left;
            padding.top = top;
            padding.right = right;
            padding.bottom = bottom;

            due.setPadding(left, top, right, bottom);

            // Runs only after the delegate has accepted the padding.
            mapView.refreshLayout(false);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }
    /**
     * 获取Map的内边距
     * @return 地图的左上右下内边距，未设置时返回null
     */
    public Padding getPadding() {
        // A new Padding copy on each call; null until setPadding has stored values.
        if (padding == null) {
            return null;
        }
        return new Padding(padding.left, padding.top, padding.right, padding.bottom);
    }

    /**
     * Same formula as getCenterPoint, but with the insets given instead of the stored ones;
     * nothing is stored.
     */
    public PointF getCenterPointWithPadding(int left, int top, int right, int bottom){
        if (null == delegate) {
            return null;
        }
        int w = getMapWidth(), h = getMapHeight();

        int centerX = (w - left - right) / 2 + left;
        int centerY = (h - top - bottom) / 2 + top;

        return new PointF(centerX, centerY);
    }

    /**
     * Converts the padded screen center from getCenterPoint to a coordinate through the delegate's
     * projection, returning null when any step has nothing to give.
     */
    public LatLng getCenterLatLng() {
        if (null == delegate) {
            return null;
        }

        PointF p = getCenterPoint();
        if (p == null) return null;
        try {
            IProjectionDelegate projectionDelegate = delegate.getProjectionDelegate();
            if(projectionDelegate == null){
                return null;
            }
            return projectionDelegate.fromScreenLocation(p);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
            return null;
        }
    }

    public void setInfoWindowStillVisible(boolean visible){
        if(null == delegate){
            return;
        }

        // Forwarded with no exception handling.
        delegate.setInfoWindowStillVisible(visible);
    }

    public void setVioParkingRegionData(byte[] data, int length) {
        // 违章停车区域数据
        IMapDelegate due = delegate;
        if (due == null) {
            return;
        }
        // data and length go to the delegate unchecked; this class does not compare length with
        // data.length.
        due.setVioParkingRegionData(data, length);
    }
    
    /**
     * null both for no delegate and for MapNotExistApiException.
     */
    public Location getMyLocation() {
        IMapDelegate due = delegate;
        if (null == due) {
            return null;
        }

        try {
            return due.getMyLocation();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
            return null;
        }
    }

    public interface OnPolygonClickListener {
        void onPolygonClick(Polygon polygon);
    }

    /**
     * Passed to animateCameraWithDuration and animateCameraWithCallback; when onFinish or onCancel
     * runs is decided by the delegate.
     */
    public interface CancelableCallback {

        void onFinish();

        void onCancel();
    }

    /**
     * 截取地图View的回调。
     */
    public interface OnCaptureMapViewListener {
        /**
         * Receives the bitmap produced by captureMapView in the Bitmap.Config the caller asked
         * for.
         */
        void onMapViewCaptured(Bitmap bitmap);
    }

    public interface OnZoomChangeListener {
        void onZoomChanged(double zoom);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);
    }

    public interface OnFlingListener{
        void onMapFling();
    }

    public interface OnScrollListener {
        void onMapScroll();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapDoubleClickListener {
        void onMapDoubleClick(LatLng latLng);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    /**
     * Position lists eight sides and corners an info window can sit at relative to its marker;
     * both methods receive one of them as adsorbPos.
     */
    public interface InfoWindowAdapter {
        public enum Position {
            TOP,
            BOTTOM,
            LEFT,
            RIGHT,
            LEFT_TOP,
            RIGHT_TOP,
            RIGHT_BOTTOM,
            LEFT_BOTTOM
        }

        public View getInfoWindow(Marker marker, Position adsorbPos);

        public View[] getInfoWindows(Marker marker, Position adsorbPos);
    }


    /**
     * Supplies an Animation for each phase of a marker's info window, namely show, hide, move and
     * update, plus a listener for those animations.
     */
    public interface InfoWindowAnimationAdapter {
        public Animation getShowAnimation(Marker marker);

        public Animation getHideAnimation(Marker marker);

        public AnimationListener getAnimationListener(Marker marker);

        public Animation getMoveAnimation(Marker marker);

        public Animation getUpdateAnimation(Marker marker);
    }

    public interface MultiPositionInfoWindowAdapter {
        public View getInfoWindow();

        public View[] getInfoWindows();

        public View[] getInfoContents();
    }

    public interface OnInfoWindowCloseListener {
        void onInfoWindowClose(Marker marker);
    }

    public interface OnInfoWindowLongClickListener {
        void onInfoWindowLongClick(Marker marker);
    }

    /**
     * Besides the marker callback, a second one reports a rectangle as x, y, width and height.
     */
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
        void onInfoWindowAreaClick(int x, int y, int width, int height);
    }

    public interface OnLineClickListener {
        void onLineClick(Line line);
    }

    public interface OnMapGestureListener {
        boolean onDown(float x, float y);

        boolean onUp(float x, float y);

        boolean onSingleTap(float x, float y);

        boolean onDoubleTap(float x, float y);

        boolean onScroll(float distanceX, float distanceY);

        boolean onFling(float velocityX, float velocityY);

        boolean onLongPress(float x, float y);

        void onMapStable();
    }

    /**
     * A superset of OnMapGestureListener that adds pinch, rotate, two-finger, drag-end and
     * gesture-end callbacks; it is registered separately through addOnMapAllGestureListener.
     */
    public interface OnMapAllGestureListener {
        void onMapStable();

        boolean onDown(float x, float y);

        boolean onUp(float x, float y);

        boolean onSingleTap(float x, float y);

        boolean onDoubleTap(float x, float y);

        boolean onScroll(float distanceX, float distanceY);

        boolean onHorizontalScroll(float distanceX, float distanceY);

        boolean onFling(float velocityX, float velocityY);

        boolean onLongPress(float x, float y);

        boolean onMultiTouchScale(PointF first, PointF second, float distance);

        boolean onRotateWithAngle(PointF first, PointF second, double fromAngle, double toAngle);

        boolean onPinchStart(float startX, float startY);

        boolean onScaleChange(float distanceY);

        boolean onPinchEnd();

        boolean onGestureEnd();

        boolean onTwoFingerDrag(float distanceX, float distanceY);

        boolean onDragEnd(float distanceX, float distanceY);

        boolean onRotationAngle(float angle);

        boolean onRotateEnd();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);
        void onMarkerDrag(Marker marker);
        void onMarkerDragEnd(Marker marker);
    }

    /**
     * Receives a String tag, not the element object; installed through setMapElementClickListener.
     */
    public interface OnMapElementClickListener{
        void onMapElementClick(String tag);
    }

    // remove, getWidth and getHeight are the forms some callers use for removeGroup2, getMapWidth
    // and getMapHeight.

    public void remove(String tag) {
        removeGroup2(tag);
    }

    public int getWidth() {
        return getMapWidth();
    }

    public int getHeight() {
        return getMapHeight();
    }

    /**
     * Takes the views put over the map with addViewAt off it again.
     */
    public void removeElementViews() {
        // Has no delegate check, unlike addViewAt, so it still reaches the MapView after the
        // delegate is gone.
        if (mapView != null) {
            mapView.removeElementViews();
        }
    }
}
