/*
 * Draws a destination marker and a set of return-spot markers for a rental flow. On enter or
 * refresh, a load is posted to the handler, sceneParam.query is called, and the results are drawn.
 * Return markers are matched to the new data by the info's equals, updated in place, or created
 * through the component manager. Leftover cross-scene marker ids are removed. Every callback
 * checks active, so results that arrive after exit are dropped. setSelectedInfo keeps at most one
 * marker selected by title, and doBestView fits the camera to the destination, an active walk
 * route and the selected spots.
 */
package com.didi.map.flow.scene.mainpage.rent.selectreturn;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.common.map.MapView;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.Padding;
import com.didi.map.flow.component.ComponentManager;
import com.didi.map.flow.scene.mainpage.rent.internal.RentSelectablePageScene;
import com.didi.map.flow.scene.mainpage.rent.internal.components.CrossSceneMarker;
import com.didi.map.flow.scene.mainpage.rent.internal.components.RentCrossSceneManager;
import com.didi.map.flow.scene.mainpage.rent.selectreturn.components.LabelMarker;
import com.didi.map.flow.scene.mainpage.rent.selectreturn.constract.IRentSelectReturnClickedListener;
import com.didi.map.flow.scene.mainpage.rent.selectreturn.constract.IRentSelectReturnDataCallback;
import com.didi.map.flow.scene.mainpage.rent.selectreturn.model.RentSelectReturnDestInfo;
import com.didi.map.flow.scene.mainpage.rent.selectreturn.model.RentSelectReturnInfo;
import com.didi.map.flow.utils.BestViewUtil;
import com.didi.map.flow.utils.MapUtil;
import com.didi.map.flow.utils.ZIndexUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RentSelectReturnPageScene
        extends RentSelectablePageScene<RentSelectReturnSceneParam, RentSelectReturnInfo>
        implements IRentSelectReturnSceneController {

    /**
     * Keyed by info.title. updateMarkers replaces the whole map on each load, and the click
     * listeners read the current map at click time.
     */
    private HashMap<String, RentSelectReturnMarker> markers = new HashMap<>();

    /**
     * Stays null until a load delivers a valid destination, and goes back to null in
     * removeDestMarkerOverlays.
     */
    private RentSelectReturnDestMarker destMarker;

    public RentSelectReturnPageScene(RentSelectReturnSceneParam param, MapView mapView,
                                     ComponentManager componentManager, RentCrossSceneManager crossSceneManager) {
        super(param, mapView, componentManager, crossSceneManager);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        setMapInteractive(false);
    }

    private void setMapInteractive(boolean interactive) {

    }

    @Override
    public void onEnter() {
        super.onEnter();
        setMapInteractive(false);
        scheduleLoad();
    }

    @Override
    public void onExit() {
        // 先删除各种元素
        removeDestMarkerOverlays();
        // force is true, so each marker's component is removed and its label hidden rather than
        // handed to the cross-scene manager.
        clearAllMarkers(true);
        super.onExit();
    }

    /**
     * A null info does nothing, so an invalid destination from a load leaves any earlier
     * destination marker on the map. The first valid call creates the marker and its label; later
     * calls update them in place.
     */
    private void showDestMarker(RentSelectReturnDestInfo info) {
        if (info == null) {
            return;
        }

        MarkerOptions options = new MarkerOptions().setPosition(info.location).setIcon(info.icon);
        options.zIndex(ZIndexUtil.getZIndex(4));

        if (destMarker == null) {
            Marker marker = mapView.getMap().addMarkerToDefault(options);

            LabelMarker labelMarker = new LabelMarker(mapView).withPosition(info.location);
            labelMarker.withText(info.name).withTextColor(info.type).withAnchorIcon(info.selectedIcon);

            if (info.name != null) {
                labelMarker.show();
            }

            destMarker = new RentSelectReturnDestMarker(marker, labelMarker, info);
        } else {
            destMarker.update(info);
        }
    }

    /**
     * Reconciles the drawn markers with the new list. Matched markers are updated and taken out of
     * the list, so the list then holds only new entries, which get markers. Example: old markers
     * {A,B}, cached ids [B,X], new list [B,C]. B is updated and dropped from ids, A's component is
     * removed, C is created, and X is removed as unused.
     */
    private void updateMarkers(ArrayList<RentSelectReturnInfo> sources) {
        final HashMap<String, RentSelectReturnMarker> newMarkers = new HashMap<>();

        ArrayList<RentSelectReturnInfo> list =
                (sources != null) ? sources : new ArrayList<RentSelectReturnInfo>();

        // 缓存中的跨场景标记id，未复用的最后清理
        List<String> ids = crossSceneManager.getMarkerIds();

        Iterator<Map.Entry<String, RentSelectReturnMarker>> iterator = markers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, RentSelectReturnMarker> item = iterator.next();
            RentSelectReturnMarker marker = item.getValue();

            // indexOf matches through RentSelectReturnInfo.equals. Whatever fields that compares
            // decide whether a marker is reused or rebuilt.
            int index = list.indexOf(marker.info);
            if (index >= 0) {
                marker.update(list.get(index));

                // marker.info is the new info after update, so the key is the incoming title.
                newMarkers.put(marker.info.title, marker);
                // Removing the match now means the creation loop below only sees entries that have
                // no marker yet.
                list.remove(index);
                ids.remove(marker.info.title);
            } else {
                // 不在新数据里，删除
                if (marker.sceneMarker != null) {
                    componentManager.remove(marker.sceneMarker.getId());
                }
                if (marker.labelMarker != null) {
                    marker.labelMarker.hide();
                }
            }
        }

        for (final RentSelectReturnInfo info : list) {
            MarkerOptions options = new MarkerOptions();
            options.setRotation(info.heading).setPosition(info.location);
            // A selected entry is drawn with icon and an unselected one with selectedIcon.
            // RentSelectReturnMarker.update uses the same rule.
            options.setIcon(info.selected ? info.icon : info.selectedIcon);
            // A non-zero heading anchors at the icon's centre, so rotation turns it in place. Zero
            // anchors at the bottom centre.
            if (info.heading != 0) {
                options.setAnchor(0.5f, 0.5f);
            } else {
                options.setAnchor(0.5f, 1);
            }
            //选中的图标置顶
            options.zIndex(info.selected ?
                    ZIndexUtil.getZIndex(4) : 0);
            final CrossSceneMarker crossSceneMarker = componentManager.create(mapView, info.title, options);

            // The marker is looked up by title when clicked, so the listener receives the latest
            // info after updates, passed as a new RentSelectReturnInfo. It returns false when
            // there is no listener or the title is no longer in markers.
            crossSceneMarker.getMarker().setOnClickListener(new com.didi.common.map.Map.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    if (sceneParam.clickedListener != null) {
                        RentSelectReturnMarker item = markers.get(info.title);
                        IRentSelectReturnClickedListener listener = sceneParam.clickedListener;

                        if (item != null && listener != null) {
                            return listener.onMarkerClicked(marker, new RentSelectReturnInfo(item.info));
                        }
                    }

                    return false;
                }
            });

            LabelMarker labelMarker = new LabelMarker(mapView).withPosition(info.location);
            labelMarker.withText(info.address).withTextColor(info.index).withAnchorIcon(info.anchorIcon);

            // The label is built for every entry but only shown when the entry is selected and has
            // an address.
            if (info.selected && info.address != null) {
                labelMarker.show();
            }

            RentSelectReturnMarker selectMarker = new RentSelectReturnMarker(crossSceneMarker, labelMarker, info);

            newMarkers.put(info.title, selectMarker);
            // Taking the title out of ids stops the cleanup loop below from deleting the component
            // just created under it.
            ids.remove(info.title);
        }

        // 清理
        Iterator<String> iterator2 = ids.iterator();
        while (iterator2.hasNext()) {
            componentManager.remove(iterator2.next());
        }

        // 保存到map
        markers.clear();
        // The field now points at the new map, which the click listeners read, so entries that
        // were dropped stop answering clicks.
        markers = newMarkers;
    }

    /**
     * Returns null for a missing or invalid destination, and showDestMarker then leaves the
     * current destination as it is.
     */
    private RentSelectReturnDestInfo copyValidDest(RentSelectReturnDestInfo source) {
        if (source == null || !source.isValid()) {
            return null;
        }

        return new RentSelectReturnDestInfo(source);
    }

    /**
     * A null source gives an empty list, which makes updateMarkers remove every current marker.
     * Null and invalid items are dropped, and each kept item is rebuilt through the copy
     * constructor.
     */
    private ArrayList<RentSelectReturnInfo> copyValidList(ArrayList<RentSelectReturnInfo> source) {
        ArrayList<RentSelectReturnInfo> results = new ArrayList<>();
        if (source == null) {
            return results;
        }

        for (RentSelectReturnInfo item : source) {
            if (item != null && item.isValid()) {
                results.add(new RentSelectReturnInfo(item));
            }
        }

        return results;
    }

    // 地图上是否有可见的定位图标
    private boolean hasVisibleLocation() {
        if (mapView == null || mapView.getMap() == null) {
            return false;
        }

        ArrayList<IMapElement> list = mapView.getMap().getElementsByTag("map_location_tag");
        if (list == null || list.isEmpty()) {
            return false;
        }

        for (IMapElement item : list) {
            if (item.isVisible()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Runs the load later on the handler instead of inline. loadData checks active again in case
     * the scene exited before the runnable ran.
     */
    private void scheduleLoad() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });
    }

    /**
     * active is checked both before the query and inside each callback, because the query may
     * answer after the scene has exited.
     */
    private void loadData() {
        if (!active) {
            return;
        }

        if (sceneParam == null || sceneParam.query == null) {
            return;
        }

        sceneParam.query.query(new IRentSelectReturnDataCallback() {
            @Override
            public void onSuccess(RentSelectReturnDestInfo destInfo, ArrayList<RentSelectReturnInfo> list) {
                if (!active) {
                    return;
                }

                // The destination is drawn before the return markers, and each gets its own
                // validated copy of the data.
                showDestMarker(copyValidDest(destInfo));
                updateMarkers(copyValidList(list));
            }

            @Override
            public void onFailure() {
                if (!active) {
                    return;
                }

                // On failure everything is removed, including the destination, and not only the
                // return markers.
                removeDestMarkerOverlays();
                clearAllMarkers(true);
            }
        });
    }

    /**
     * force true removes each component and hides its label. false hands each scene marker to
     * crossSceneManager, which has just been cleared. Either way every marker is reported through
     * onItemDeselected and the map ends empty.
     */
    private void clearAllMarkers(boolean force) {
        removeHandedOverMarkersNotIn(markers);
        crossSceneManager.clearMarkers();

        Iterator<Map.Entry<String, RentSelectReturnMarker>> iterator = markers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, RentSelectReturnMarker> item = iterator.next();
            RentSelectReturnMarker marker = item.getValue();
            if (force) {
                if (marker.sceneMarker != null) {
                    componentManager.remove(marker.sceneMarker.getId());
                }
                if (marker.labelMarker != null) {
                    marker.labelMarker.hide();
                }
            } else {
                crossSceneManager.addMarker(marker.sceneMarker);
            }

            onItemDeselected(marker.info);
        }
        markers.clear();
    }

    /**
     * Removes every element of the destination from the map, then drops the reference so the next
     * showDestMarker builds a new one.
     */
    private void removeDestMarkerOverlays() {
        if (destMarker != null) {
            for (IMapElement element : destMarker.getElements()) {
                mapView.getMap().removeElement2(element);
            }

            // 清理
            destMarker = null;
        }
    }

    @Override
    public void resetSelectable() {

    }

    /**
     * Returns null for a null info, an unknown title, or an entry without a scene marker.
     */
    @Override
    public Marker getSelectableMarker(RentSelectReturnInfo info) {
        if (info == null) {
            return null;
        }

        RentSelectReturnMarker marker = markers.get(info.title);
        if (marker != null && marker.sceneMarker != null) {
            return marker.sceneMarker.getMarker();
        }

        return null;
    }

    /**
     * Does nothing while inactive or before a destination exists. Gathers the destination's
     * elements, the walk route's elements only when its status is 2, and the elements of every
     * selected return marker, then hands them to BestViewUtil with the computed and user paddings.
     */
    @Override
    public void doBestView(@NonNull Padding userPadding) {
        if (!active) {
            return;
        }

        if (destMarker == null) {
            return;
        }

        Padding padding = MapUtil.getMapPadding(mapView.getContext(), userPadding);

        // 所有显示的图标的最小绑定框
        List<IMapElement> overlayList = new ArrayList<>();

        // 终点标记
        if (destMarker.getElements() != null) {
            overlayList.addAll(destMarker.getElements());
        }

        if (walkRoute != null && walkRoute.getStatus() == 2) {
            List<IMapElement> walkRouteElements = walkRoute.getMapElements();
            if (walkRouteElements != null) {
                overlayList.addAll(walkRouteElements);
            }
        }

        // 选中的还车点
        for (Map.Entry<String, RentSelectReturnMarker> entry : markers.entrySet()) {
            // This local holds a return-spot marker and hides the destMarker field inside the
            // loop.
            RentSelectReturnMarker destMarker = entry.getValue();
            if (destMarker.info.selected) {
                overlayList.addAll(destMarker.getElements());
            }
        }

        BestViewUtil.bestView(mapView.getMap(), overlayList, padding, userPadding);
    }

    @Override
    public void refresh() {
        // Reloads through the same posted path as onEnter.
        scheduleLoad();
    }

    /**
     * Ignored while inactive or when info is invalid. The marker whose key equals info.title is
     * updated with the passed info marked selected. Every other selected marker is deselected and
     * reported. Example: with B selected and info titled C, C becomes selected and B is
     * deselected. With an unknown title, B is still deselected.
     */
    @Override
    public void setSelectedInfo(RentSelectReturnInfo info) {
        if (!active) {
            return;
        }

        if (info == null || !info.isValid()) {
            return;
        }

        Iterator<Map.Entry<String, RentSelectReturnMarker>> iterator = markers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, RentSelectReturnMarker> item = iterator.next();

            if (item.getKey().equals(info.title)) {
                // 选中当前
                RentSelectReturnInfo fakeInfo = new RentSelectReturnInfo(info);
                fakeInfo.selected = true;
                item.getValue().update(fakeInfo);
            } else if (item.getValue().info.selected) {
                // 取消选中其他
                RentSelectReturnInfo fakeInfo = new RentSelectReturnInfo(item.getValue().info);
                fakeInfo.selected = false;
                item.getValue().update(fakeInfo);

                onItemDeselected(fakeInfo);
            }
        }
    }

    /**
     * Ties one return entry to its map marker and its label, so both can be updated, removed or
     * measured together.
     */
    public class RentSelectReturnMarker {

        public CrossSceneMarker sceneMarker;

        public LabelMarker labelMarker;

        public RentSelectReturnInfo info;

        public RentSelectReturnMarker(CrossSceneMarker marker, LabelMarker labelMarker, RentSelectReturnInfo info) {
            this.sceneMarker = marker;
            this.labelMarker = labelMarker;
            this.info = info;
        }

        public List<IMapElement> getElements() {
            List<IMapElement> list = new ArrayList<>();
            if (sceneMarker != null) {
                list.add(sceneMarker.getMarker());
            }

            if (labelMarker != null && labelMarker.getMarker() != null) {
                list.add(labelMarker.getMarker());
            }

            return list;
        }

        /**
         * Compares the stored info with the new one and touches only what changed. Position moves
         * on a location change. Icon, rotation, z-index and anchor follow isSameContent. The label
         * is hidden and shown again if the selection, location or address changed.
         */
        public void update(RentSelectReturnInfo info) {
            if (!this.info.location.equals(info.location)) {
                sceneMarker.getMarker().setPosition(info.location);
            }

            if (!this.info.isSameContent(info)) {
                BitmapDescriptor icon = info.selected ? info.icon : info.selectedIcon;
                sceneMarker.getMarker().setIcon(mapView.getContext(), icon);
                sceneMarker.getMarker().setRotation(info.heading);
                sceneMarker.getMarker().setZIndex(info.selected ? ZIndexUtil.getZIndex(4) : 0);

                if (info.heading != 0) {
                    sceneMarker.getMarker().setAnchor(0.5f, 0.5f);
                } else {
                    sceneMarker.getMarker().setAnchor(0.5f, 1);
                }
            }

            if (this.info.selected != info.selected
                    || !this.info.location.equals(info.location)
                    || !TextUtils.equals(this.info.address, info.address)) {

                labelMarker.setPosition(info.location);
                labelMarker.setText(info.address);

                if (labelMarker.getMarker() != null) {
                    labelMarker.hide();
                }

                if (info.selected && info.address != null) {
                    labelMarker.show();
                }
            }

            // Stored last because every comparison above needs the old info.
            this.info = info;
        }
    }

    /**
     * Ties the destination's map marker to its name label.
     */
    public class RentSelectReturnDestMarker {

        public Marker marker;

        public LabelMarker labelMarker;                      // 文字标签

        public RentSelectReturnDestInfo info;

        public RentSelectReturnDestMarker(Marker marker, LabelMarker labelMarker, RentSelectReturnDestInfo info) {
            this.marker = marker;
            this.labelMarker = labelMarker;
            this.info = info;
        }

        public List<IMapElement> getElements() {
            List<IMapElement> list = new ArrayList<>();
            if (marker != null) {
                list.add(marker);
            }

            if (labelMarker != null && labelMarker.getMarker() != null) {
                list.add(labelMarker.getMarker());
            }

            return list;
        }

        /**
         * Unlike the return-spot update, the label is shown whenever a name exists, whatever the
         * selection, and the icon always comes from info.icon.
         */
        public void update(RentSelectReturnDestInfo info) {
            if (!this.info.location.equals(info.location)) {
                marker.setPosition(info.location);
            }

            if (!this.info.isSameContent(info)) {
                marker.setIcon(mapView.getContext(), info.icon);
            }

            if (!this.info.location.equals(info.location)
                    || !TextUtils.equals(this.info.name, info.name)) {

                labelMarker.setPosition(info.location);
                labelMarker.setText(info.name);

                if (labelMarker.getMarker() != null) {
                    labelMarker.hide();
                }

                if (info.name != null) {
                    labelMarker.show();
                }
            }

            this.info = info;
        }
    }
}
