/*
 * Shows start and end markers for the cheaper-carpool confirm page, and keeps a two-point line
 * from the device's current location to the start POI. enterScene creates the markers and starts a
 * loop on the main-thread handler. Every 3 seconds, tick calls updateWalkLine unless the scene is
 * paused. leaveScene sets destroyed, cancels the pending tick and removes the line. updateParam
 * swaps the markers and restarts the loop. The fit methods read startEndMarker, so enterScene must
 * run before them.
 */
package com.didi.map.flow.scene.order.confirm.cheaperCarpool;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import com.didi.common.map.Map;
import com.didi.common.map.MapView;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.LineOptions;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.Padding;
import com.didi.map.flow.component.ComponentManager;
import com.didi.map.flow.component.address.StartEndMarker;
import com.didi.map.flow.scene.IScene;
import com.didi.map.flow.utils.BestViewUtil;
import com.didi.map.flow.utils.LatlngUtil;
import com.didi.map.flow.utils.MapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 特价拼出发地和目的地两端的导航icon，需要有当前位置到出发地的步行路线
 */
public class CheaperCarpoolConfirmScene implements IScene, ICheaperCarpoolConfirmControler {

    /**
     * Group tag the line is added under, so removeWalkLine can drop it by tag without holding a
     * reference.
     */
    private static final String WALK_LINE_TAG = "MAPFLOW_CHEAPER_CARPOOL_WALK_LINE_TAG";

    /**
     * 起终点icon
     */
    private StartEndMarker startEndMarker;
    private CheaperCarpoolConfirmSceneParam sceneParam;
    private MapView mapView;
    private Map map;

    /**
     * Bound to the main looper, so tick and every map call it makes run on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created once by startTicking and then reused, so removeCallbacks can cancel the pending post
     * by identity.
     */
    private Runnable refreshTask;
    private static final int REFRESH_INTERVAL_MS = 3 * 1000;

    /**
     * Null until the first draw within range, and again after removeWalkLine.
     */
    private Line walkLine;
    /**
     * Origin of the last drawn line, used to skip tiny moves; cleared together with walkLine so
     * the next in-range tick redraws.
     */
    private LatLng lastOrigin;
    /**
     * Start POI coordinate; null when the param has no poiInfo, which stops updateWalkLine at its
     * null check.
     */
    private LatLng destination;

    /**
     * 组件化框架
     */
    private final ComponentManager componentManager;

    /**
     * Set by leaveScene and cleared by enterScene; tick checks it to decide whether to reschedule.
     */
    private volatile boolean destroyed = false;
    /**
     * Only suspends line updates; the tick loop keeps running while paused.
     */
    private volatile boolean paused = false;

    public CheaperCarpoolConfirmScene(CheaperCarpoolConfirmSceneParam sceneParam, MapView mapView, ComponentManager componentManager) {
        this.sceneParam = sceneParam;
        this.mapView = mapView;
        this.map = mapView.getMap();
        this.componentManager = componentManager;
        if (null != sceneParam && null != sceneParam.poiInfo) {
            // Assumes startPoi is non-null whenever poiInfo is set.
            destination = new LatLng(sceneParam.poiInfo.startPoi.lat, sceneParam.poiInfo.startPoi.lng);
        }
    }

    /**
     * Example: at 1200 m from the destination the line is removed; at 800 m after a 6 m move since
     * the last draw nothing changes; after a 15 m move the line's points are replaced.
     */
    private void updateWalkLine() {
        if (destroyed) {
            return;
        }

        LatLng origin = LatlngUtil.getCurrentLatLng(mapView.getContext().getApplicationContext());
        if (destination == null || origin == null) {
            return;
        }

        double distance = MapUtil.distanceMeters(origin, destination);
        // removeWalkLine also resets lastOrigin, so coming back within 1000 m draws at once
        // instead of waiting for a 10 m move.
        if (distance > 1000) {
            removeWalkLine();
            return;
        }

        // Moves under 10 m from the last drawn origin are ignored, which saves a map update on
        // each tick while the user stands still.
        if (lastOrigin != null) {
            double originDistance = MapUtil.distanceMeters(origin, lastOrigin);
            if (originDistance < 10) {
                return;
            }
        }

        lastOrigin = origin;
        LatLng end = destination;
        // The first draw adds a new line to the tag group; later draws reuse it and only replace
        // its two points.
        if (null == walkLine) {
            LineOptions options = new LineOptions();
            options.setLineType(5);
            options.setColor(0);
            options.add(origin).add(end);
            options.setWidth(30);
            options.setZIndex(30);
            // destroyed is checked again just before adding, so no line is added to the map after
            // leaveScene.
            if (map == null || destroyed) {
                return;
            }

            walkLine = map.addLineToGroup(WALK_LINE_TAG, options);
        } else {
            List<LatLng> points = new ArrayList<>();
            points.add(origin);
            points.add(end);
            walkLine.setPoints(points);
        }
    }

    /**
     * Entry point the refresh Runnable calls to run tick on this instance.
     */
    public static void invokeTick(CheaperCarpoolConfirmScene object) {
        object.tick();
    }

    /**
     * Reschedules itself even when paused, so line updates resume within 3 s of onResume without a
     * restart; only destroyed ends the loop.
     */
    private void tick() {
        if (destroyed) {
            return;
        }

        if (!paused) {
            updateWalkLine();
        }

        handler.postDelayed(refreshTask, REFRESH_INTERVAL_MS);
    }

    /**
     * Nothing is cleared when map is null, so walkLine and lastOrigin keep their values in that
     * case.
     */
    private void removeWalkLine() {
        if (null != map) {
            map.removeGroup2(WALK_LINE_TAG);
            walkLine = null;
            lastOrigin = null;
        }
    }

    /**
     * The first call creates the Runnable. A later call cancels the pending tick and drops the
     * line, so the immediate post draws fresh against the current destination. Either way the
     * first tick runs on the next pass of the main loop, not after the 3 s interval.
     */
    private void startTicking() {
        if (refreshTask == null) {
            refreshTask = new Runnable() {

                @Override
                public void run() {
                    invokeTick(CheaperCarpoolConfirmScene.this);
                }
            };
        } else {
            //清除已有任务，然后马上再压入一个任务进来
            handler.removeCallbacks(refreshTask);
            removeWalkLine();
        }
        handler.post(refreshTask);
    }

    @Override
    public void resetEndMarker() {
        if (destroyed) {
            return;
        }

        if (null != startEndMarker) {
            startEndMarker.resetEndMarkerIcon();
        }
    }

    /**
     * Gathers the start and end marker elements, plus the walk line when it exists, and lets
     * BestViewUtil fit the camera using validPadding and a map padding derived from it. Requires
     * enterScene to have set startEndMarker.
     */
    @Override
    public void fitViewWithPadding(@NonNull Padding validPadding, @NonNull Padding padding) {
        if (destroyed) {
            return;
        }

        List<IMapElement> rets = new ArrayList<>();
        rets.addAll(startEndMarker.getStartElements());
        rets.addAll(startEndMarker.getEndElements());

        if (walkLine != null) {
            rets.add(walkLine);

            //有步行线时，全览需要把定位气泡包括进来
            if (mapView != null && mapView.getMap() != null) {
                ArrayList<IMapElement> el = mapView.getMap().getElementsByTag("map_location_tag");
                if (el != null && !el.isEmpty()) {
                    rets.addAll(el);
                }
            }
        }

        BestViewUtil.bestView(mapView.getMap(), false, rets, validPadding,
                MapUtil.getMapPadding(mapView.getContext(), validPadding));
    }

    @Override
    public void fitPadding(Padding padding) {
        fitView(padding);
    }

    @Override
    public void removeRoute() {
        // cheaper carpool don't have route, do nothing
    }

    @Override
    public boolean isBubbleShown() {
        return false;
    }

    @Override
    public void setRadius(int radius) {
        // cheaper carpool don't have carsliding,do nothing
    }

    /**
     * Derives the map padding from the given padding and hands both to fitViewWithPadding.
     */
    @Override
    public void fitView(Padding padding) {
        fitViewWithPadding(padding, MapUtil.getMapPadding(mapView.getContext(), padding));
    }

    @Override
    public void hideInfoWindow() {
        if (destroyed) {
            return;
        }
        if (null != startEndMarker) {
            //隐藏气泡
            startEndMarker.hideStartInfoWindow();
        }
    }

    @Override
    public void setRouteId(long routeId) {
        // cheaper carpool don't have routeId, do nothing
    }

    /**
     * This scene draws no car route, so the flag is ignored.
     */
    @Override
    public void setCarRouteEnabled(boolean enabled) {

    }

    /**
     * Passing null to showComponents applies no id filter. destroyed is cleared before
     * startTicking; otherwise the first tick would see destroyed, return, and never reschedule, so
     * a re-entered scene would show no line.
     */
    @Override
    public void enterScene() {
        componentManager.showComponents(null, null);
        startEndMarker = componentManager.createStartEndMarker(sceneParam.poiInfo, mapView);
        startEndMarker.show();

        destroyed = false;
        startTicking();
    }

    @Override
    public String getTitle() {
        return "CHEAPER_CARPOOL_ORDER_CONFIRM_SCENE";
    }

    /**
     * Returns false when the scene has left or no markers exist; otherwise returns the marker
     * component's result.
     */
    @Override
    public boolean setEndInfoViewWithListener(@NonNull View infoView,
                                              Map.OnMarkerClickListener listener) {
        if (destroyed) {
            return false;
        }

        if (null != startEndMarker) {
            return startEndMarker.setEndInfoWindowViewWithListener(infoView, listener);
        }
        return false;
    }

    /**
     * Markers are not removed here; only the tick loop and the walk line are torn down. destroyed
     * is set first, so a tick that still runs returns without reposting.
     */
    @Override
    public void leaveScene() {
        destroyed = true;
        if (refreshTask != null) {
            handler.removeCallbacks(refreshTask);
        }
        removeWalkLine();
    }

    /**
     * This scene offers no start info window, so the call always reports false.
     */
    @Override
    public boolean showInfoWindow(@NonNull View infoView, Map.OnInfoWindowClickListener listener) {
        return false;
    }

    /**
     * Replaces the markers and restarts ticking, which removes the current walk line. The walk
     * target is recomputed from the new param.
     */
    public void updateParam(CheaperCarpoolConfirmSceneParam sceneParam) {
        this.sceneParam = sceneParam;
        // Reset first, so a param without poiInfo leaves no stale target and updateWalkLine stops
        // drawing.
        destination = null;
        if (null != sceneParam && null != sceneParam.poiInfo) {
            destination = new LatLng(sceneParam.poiInfo.startPoi.lat, sceneParam.poiInfo.startPoi.lng);
        }
        startEndMarker = componentManager.createStartEndMarker(sceneParam.poiInfo, mapView);
        startEndMarker.show();
        // Restarting cancels the pending tick and removes the current line, so the next line is
        // drawn toward the new start POI.
        startTicking();
    }

    /**
     * The tick loop keeps running; only updateWalkLine is skipped, so the line stays at its last
     * position.
     */
    @Override
    public void onPause() {
        paused = true;
    }

    @Override
    public void onResume() {
        paused = false;
    }

    /**
     * Passes a listener whose callbacks are empty, so clicks on the shown window have no effect.
     */
    @Override
    public boolean showInfoWindowView(@NonNull View infoView) {
        if (destroyed) {
            return false;
        }

        if (null != startEndMarker) {
            return startEndMarker.showInfoWindow(infoView, new Map.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowAreaClick(int x, int y, int infoWindowWidth, int infoWindowHeight) {

                }

                @Override
                public void onInfoWindowClick(Marker marker) {

                }
            });
        }
        return false;
    }

    /**
     * Returns false when the scene has left or no markers exist.
     */
    @Override
    public boolean setEndInfoView(@NonNull View infoView) {
        if (destroyed) {
            return false;
        }

        if (null != startEndMarker) {
            return startEndMarker.setEndInfoWindowView(infoView);
        }
        return false;
    }
}
