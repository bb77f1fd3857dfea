/*
 * Shows rentable cars as map markers around the current location and tracks which one is selected.
 * refresh and onShow post a query through the scene param's carQuery. Only replies for the latest
 * requested location are kept; they are filtered and diffed against the existing markers by car
 * id, so markers are reused, moved, created or removed. selectCar flips the selected flag held in
 * each marker's info, and doBestView frames the selected car. On exit, markers go to
 * crossSceneManager for reuse; on failure, every car marker is removed.
 */
package com.didi.map.flow.scene.mainpage.rent.selectcar;

import androidx.annotation.NonNull;

import com.didi.common.map.MapView;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.Padding;
import com.didi.map.flow.component.ComponentManager;
import com.didi.map.flow.scene.mainpage.rent.internal.RentSelectablePageScene;
import com.didi.map.flow.scene.mainpage.rent.internal.components.CrossSceneMarker;
import com.didi.map.flow.scene.mainpage.rent.internal.components.RentCrossSceneManager;
import com.didi.map.flow.scene.mainpage.rent.selectcar.constract.IRentSelectCarClickedListener;
import com.didi.map.flow.scene.mainpage.rent.selectcar.constract.IRentSelectCarDataCallback;
import com.didi.map.flow.scene.mainpage.rent.selectcar.model.RentSelectCarInfo;
import com.didi.map.flow.utils.BestViewUtil;
import com.didi.map.flow.utils.MapUtil;
import com.didi.map.flow.utils.ZIndexUtil;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RentSelectCarPageScene extends RentSelectablePageScene<RentSelectCarSceneParam, RentSelectCarInfo>
        implements IRentSelectCarSceneController {
    /**
     * Keyed by carId and swapped for a new map on each update; getSelectableMarker and the click
     * listeners look cars up here, so the key must stay the car id.
     */
    private HashMap<String, RentSelectCarMarker> markers = new HashMap<>();
    /**
     * Location sent with the newest query; a reply whose location differs is dropped, so an older
     * in-flight reply cannot overwrite newer cars.
     */
    private DIDILocation lastLocation;


    public RentSelectCarPageScene(RentSelectCarSceneParam param, MapView mapView, ComponentManager componentManager,
                                  RentCrossSceneManager rentCrossSceneManager) {
        super(param, mapView, componentManager, rentCrossSceneManager);
    }

    @Override
    public void refresh() {
        triggerRequestCarsNow();
    }

    @Override
    public void onShow() {
        triggerRequestCarsNow();
    }

    @Override
    public void onExit() {
        // Passing false hands the markers to crossSceneManager instead of removing them, so the next
        // update can reuse them by tag.
        clearMarkers(false);
        super.onExit();
    }

    @Override
    public void onEnter() {
        super.onEnter();
    }

    @Override
    public void doBestView(@NonNull Padding padding) {
        if (!active) {
            return;
        }
        // Both the adjusted padding and the caller's padding are passed to BestViewUtil.
        Padding adjustPadding = MapUtil.getMapPadding(mapView.getContext(), padding);

        // The framing set is visible location elements, the walk route's elements when its status
        // is 2, and the marker of each selected car.
        List<IMapElement> elements = new ArrayList<>();
        // 只加入可见的定位元素
        if (mapView != null && mapView.getMap() != null) {
            List<IMapElement> locationTagElements = mapView.getMap().getElementsByTag("map_location_tag");
            if (locationTagElements != null && !locationTagElements.isEmpty()) {
                for (IMapElement item : locationTagElements) {
                    if (item.isVisible()) {
                        elements.add(item);
                    }
                }
            }
        }

        if (walkRoute != null && walkRoute.getStatus() == 2) {
            List<IMapElement> walkrouteElements = walkRoute.getMapElements();
            if (walkrouteElements != null) {
                elements.addAll(walkrouteElements);
            }
        }

        // 当前选中的车
        for (Map.Entry<String, RentSelectCarMarker> entry : markers.entrySet()) {
            if (entry.getValue().info.selected) {
                elements.add(entry.getValue().sceneMarker.getMarker());
            }
        }
        BestViewUtil.bestView(mapView.getMap(), elements, adjustPadding, padding);
    }

    @Override
    public void selectCar(RentSelectCarInfo car) {
        if (!active) {
            return;
        }
        // A null or invalid car changes nothing. If the id matches no marker, the previously
        // selected cars are still deselected, so nothing stays selected.
        if (car != null && car.isValid()) {
            for (Map.Entry<String, RentSelectCarMarker> entry : markers.entrySet()) {
                if (entry.getKey().equals(car.carId)) {
                    // The selected marker takes the caller's info, copied, so the caller's object
                    // keeps its own selected flag.
                    RentSelectCarInfo newInfo = new RentSelectCarInfo(car);
                    newInfo.selected = true;
                    entry.getValue().updateInfo(newInfo);
                } else if (entry.getValue().info.selected) {
                    RentSelectCarInfo newInfo = new RentSelectCarInfo(entry.getValue().info);
                    newInfo.selected = false;
                    entry.getValue().updateInfo(newInfo);
                    // Only deselection fires a callback here; the newly selected car gets none.
                    onItemDeselected(newInfo);
                }
            }
        }
    }

    @Override
    public Marker getSelectableMarker(RentSelectCarInfo info) {
        if (info != null) {
            // Returns null when info is null, its carId has no marker, or that marker has no scene
            // marker.
            RentSelectCarMarker carMarker = markers.get(info.carId);
            if (carMarker != null) {
                CrossSceneMarker sceneMarker = carMarker.sceneMarker;
                if (sceneMarker != null) {
                    return sceneMarker.getMarker();
                }
            }
        }
        return null;
    }

    private void triggerRequestCarsNow() {
        // The query is posted to the handler rather than run inline; active is checked only when
        // the posted task runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                requestCars();
            }
        });
    }

    private void requestCars() {
        if (!active) {
            return;
        }
        if (sceneParam == null || sceneParam.carQuery == null) {
            return;
        }
        // Stored before the query so the callback can compare against it; with no current
        // location, nothing is requested and the existing markers stay.
        lastLocation = getCurrentLocation();
        if (lastLocation == null) {
            return;
        }

        sceneParam.carQuery.queryCars(lastLocation, new IRentSelectCarDataCallback() {
            @Override
            public void onDataLoaded(DIDILocation requestLocation, ArrayList<RentSelectCarInfo> items) {
                if (!active) {
                    return;
                }
                // 只处理最近一次请求位置的结果
                if (lastLocation == null || !new LatLng(lastLocation.getLongitude(), lastLocation.getLatitude())
                        .equals(new LatLng(requestLocation.getLongitude(), requestLocation.getLatitude()))) {
                    return;
                }
                // An empty result after filtering makes updateMarkers remove every marker.
                updateMarkers(filterValidCars(items));
            }

            @Override
            public void onFailure() {
                if (!active) {
                    return;
                }
                // 请求失败，移除所有车
                clearMarkers(true);
            }
        });
    }

    /**
     * Drops null and invalid entries and copies the rest. Later selected-flag changes therefore
     * never touch the caller's list. A null list gives an empty one.
     */
    private ArrayList<RentSelectCarInfo> filterValidCars(ArrayList<RentSelectCarInfo> original) {
        ArrayList<RentSelectCarInfo> carInfos = new ArrayList<>();
        if (original != null) {
            for (RentSelectCarInfo item : original) {
                if (item != null && item.isValid()) {
                    carInfos.add(new RentSelectCarInfo(item));
                }
            }
        }
        return carInfos;
    }

    /**
     * 复用算法，更新现有items，复用或删除已有item，增加新item
     */
    private void updateMarkers(ArrayList<RentSelectCarInfo> toShow) {
        // Built from scratch and swapped into markers at the end, so cars absent from toShow
        // simply drop out.
        HashMap<String, RentSelectCarMarker> newMarkers = new HashMap<>();

        if (toShow == null) {
            toShow = new ArrayList<>();
        }
        // Starts as the ids of markers handed over on exit; every id reused or created below is
        // struck out, and the ids left are removed at the end.
        List<String> toHide = crossSceneManager.getMarkerIds();

        // 复用、删除类似item
        for (HashMap.Entry<String, RentSelectCarMarker> entry : markers.entrySet()) {
            RentSelectCarMarker oldItem = entry.getValue();
            // Matching uses RentSelectCarInfo.equals. Removing the match from toShow stops two old
            // markers claiming the same item and leaves only the new cars for the second loop.
            int findIndex = toShow.indexOf(oldItem.info);
            if (findIndex >= 0) {
                // 复用，更新信息
                RentSelectCarInfo newInfo = toShow.get(findIndex);
                oldItem.updateInfo(newInfo);
                // The key is read after updateInfo, so it is the new info's carId.
                newMarkers.put(oldItem.info.carId, oldItem);
                toShow.remove(findIndex);
                toHide.remove(oldItem.info.carId);
            } else {
                // 删除
                componentManager.remove(oldItem.sceneMarker.getId());
            }
        }

        // 添加剩下的新item
        for (RentSelectCarInfo info : toShow) {
            // 创建
            final RentSelectCarInfo finalInfo = info;
            // Rotated icons are anchored at their centre so they turn in place; unrotated ones at
            // bottom centre. updateInfo applies the same rule, so keep the two in step.
            MarkerOptions option = new MarkerOptions()
                    .setRotation(info.angle)
                    .setPosition(info.position)
                    .setIcon(info.selected ? info.selectedIcon : info.labelIcon);
            if (info.angle != 0) {
                option = option.setAnchor(0.5f, 0.5f);
            } else {
                option = option.setAnchor(0.5f, 1f);
            }

            // Selected cars go to ZIndexUtil.getZIndex(4) and others to 0, matching updateInfo.
            if (info.selected) {
                option.zIndex(ZIndexUtil.getZIndex(4));
            } else {
                option.zIndex(0);
            }
            // The car id is the component tag, which is what toHide holds.
            CrossSceneMarker marker = componentManager.create(mapView, info.carId, option);
            // The listener reads the car's current info from markers at click time, because
            // finalInfo may be stale after updateInfo. It passes a copy and returns false when
            // there is no listener or the car is gone.
            marker.getMarker().setOnClickListener(new com.didi.common.map.Map.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    if (sceneParam.clickedListener != null) {
                        RentSelectCarMarker currentMarker = markers.get(finalInfo.carId);
                        IRentSelectCarClickedListener listener = sceneParam.clickedListener;
                        if (currentMarker != null && listener != null) {
                            return listener.onCarClicked(marker, new RentSelectCarInfo(currentMarker.info));
                        }
                    }
                    return false;
                }
            });
            newMarkers.put(info.carId, new RentSelectCarMarker(marker, info));
            // A newly created car whose id was also handed over must not be removed by the loop
            // below.
            toHide.remove(finalInfo.carId);
        }

        // 隐藏旧的不用的
        for (String tagToHide : toHide) {
            componentManager.remove(tagToHide);
        }

        markers.clear();
        markers = newMarkers;
    }

    /**
     * true removes each marker from the map; false hands it to crossSceneManager. Either way,
     * every car fires onItemDeselected and markers ends up empty.
     */
    private void clearMarkers(boolean shouldRemove) {
        // 消除所有车
        // 清空车标记
        removeHandedOverMarkersNotIn(markers);
        crossSceneManager.clearMarkers();
        for (HashMap.Entry<String, RentSelectCarMarker> entry : markers.entrySet()) {
            RentSelectCarMarker item = entry.getValue();
            if (shouldRemove) {
                componentManager.remove(item.sceneMarker.getId());
            } else {
                crossSceneManager.addMarker(item.sceneMarker);
            }
            onItemDeselected(item.info);
        }
        markers.clear();
    }

    /**
     * Pairs a map marker with the info last shown on it. It is an inner class so updateInfo can
     * use mapView's context for icons.
     */
    public class RentSelectCarMarker {
        public CrossSceneMarker sceneMarker;
        public RentSelectCarInfo info;

        public RentSelectCarMarker(CrossSceneMarker sceneMarker, RentSelectCarInfo rentSelectCarInfo) {
            this.sceneMarker = sceneMarker;
            info = rentSelectCarInfo;
        }

        /**
         * Position is set only when it changed. Icon, rotation and anchor are set only when
         * isSameStateAs reports a difference. Z-index is always reset. info is replaced last
         * because every check above reads the old value.
         */
        public void updateInfo(RentSelectCarInfo newInfo) {
            if (!info.position.equals(newInfo.position)) {
                sceneMarker.getMarker().setPosition(newInfo.position);
            }
            if (!info.isSameStateAs(newInfo)) {
                BitmapDescriptor icon = newInfo.selected ? newInfo.selectedIcon : newInfo.labelIcon;
                sceneMarker.getMarker().setIcon(mapView.getContext(), icon);
                sceneMarker.getMarker().setRotation(newInfo.angle);
                if (newInfo.angle != 0) {
                    sceneMarker.getMarker().setAnchor(0.5f, 0.5f);
                } else {
                    sceneMarker.getMarker().setAnchor(0.5f, 1f);
                }
            }
            sceneMarker.getMarker().setZIndex(newInfo.selected ? ZIndexUtil.getZIndex(4) : 0);
            info = newInfo;
        }
    }
}
