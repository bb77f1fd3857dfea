/*
 * Draws and maintains one two-point polyline on a map, from the marker given to setMarker to the
 * position given to bind or setPosition. getInstance supplies one shared instance. For a
 * DidiMapExt, bind registers a callback that posts updateLine to the main thread at most once per
 * 25 ms on map parameter changes, and unbind removes that callback. updateLine hides the line when
 * the global guide-line switch or the visible flag is off; otherwise it creates the line or moves
 * its endpoints, so both a marker and a position must be set before anything is drawn.
 */
package com.didi.hawiinav.camera;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.didi.hawaii.utils.Check;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.map.GuideLineUtils;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.navi.outer.navigation.NavigationGlobal;

import java.util.ArrayList;
import java.util.List;

public class GuideLineManager {
    private static GuideLineManager instance;
    /**
     * Read when a line is created or re-shown; changing it later does not hide an existing line.
     */
    private boolean lineVisible = true;
    private LatLng position;
    private Marker marker;
    private Polyline guideLine;
    private boolean visible = true;
    private DidiMap map;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Wall-clock time of the last posted redraw, read by the throttle and by the static accessors.
     */
    private long lastUpdateTime = 0;

    //地图参数改变，重新绘制一次（最多每25ms一次）
    private DidiMapExt.OnMapParamChangeCallback mapCallback = new DidiMapExt.OnMapParamChangeCallback() {
        @Override
        public void onMapParamChanged() {
            // Throttle example: with lastUpdateTime at 1000, a change at 1010 is dropped, and a
            // change at 1030 posts a redraw and moves the mark to 1030. The runnable reads map
            // only when it runs, so after unbind it sees null and returns.
            if (System.currentTimeMillis() - lastUpdateTime > 25) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateLine(map);
                    }
                });
                lastUpdateTime = System.currentTimeMillis();
            }
        }
    };

    private GuideLineManager() {}

    /**
     * Removes any existing line before adding a new one, so at most one guide line is on the map.
     * If addPolyline returns null, guideLine stays null and the next updateLine tries to create
     * the line again.
     */
    private Polyline createPolyline(DidiMap map, LatLng start, LatLng end){
        List<LatLng> points = new ArrayList<>();
        points.add(start);
        points.add(end);


        if (points.isEmpty()) {
            return null;
        }

        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.setPoints(points);
        polylineOptions.setColorType(5);

        polylineOptions.setColor(Color.parseColor("#F62E2B"));
        polylineOptions.setBorderWidth(1.5f);

        polylineOptions.setWidth(11);
        polylineOptions.setClickable(false);
        polylineOptions.setVisible(true);
        removeLine();
        Polyline route = map.addPolyline(polylineOptions);
        if (route == null) {
            return null;
        }
        // A line created while lineVisible is false is added to the map hidden.
        if (!lineVisible) {
            route.setVisible(false);
        }
        return route;

    }

    private void updateLine(DidiMap map) {
        if (map == null) return;
        // Hiding keeps the polyline object, so a later pass can show it again without recreating
        // it.
        if (!NavigationGlobal.isGuideLineOpen() || !visible) {
            if (guideLine != null && guideLine.isVisible()) {
                guideLine.setVisible(false);
            }
            return;
        }
        // Nothing is drawn unless NavigationGlobal reports status 1 and a marker has been set.
        if(NavigationGlobal.getNavigationStatus() != 1 || marker == null){
            return;
        }

        List<LatLng> points = new ArrayList<>();
        LatLng first = marker.getPosition();
        if(first == null || this.position == null){
            return;
        }
        // The first pass creates the line; later passes only move its two endpoints.
        if(guideLine == null){
            guideLine = createPolyline(map, first, this.position);
        }else{
            points.add(first);
            points.add(this.position);
            guideLine.setPoints(points);
            if (lineVisible && !guideLine.isVisible()) {
                guideLine.setVisible(true);
            }
        }
    }

    /**
     * Static helpers that act on the given instance's private fields.
     */
    public static void updateLineOnMap(GuideLineManager guideLineManager ,DidiMap map) {
        guideLineManager.updateLine(map);
    }

    public static long getLastUpdateTime(GuideLineManager guideLineManager) {
        return guideLineManager.lastUpdateTime;
    }


    public static long setLastUpdateTime(GuideLineManager guideLineManager, long time) {
        guideLineManager.lastUpdateTime = time;
        return time;
    }

    public static DidiMap getMap(GuideLineManager guideLineManager) {
        return guideLineManager.map;
    }

    public static Handler getHandler(GuideLineManager guideLineManager) {
        return guideLineManager.handler;
    }

    /**
     * Creates the shared instance lazily under the class lock.
     */
    public static GuideLineManager getInstance() {
        synchronized (GuideLineManager.class) {
            if (instance == null) {
                instance = new GuideLineManager();
            }
        }

        return instance;
    }

    /**
     * Does nothing when no line exists; otherwise it removes the line from the map, drops the
     * reference and passes null to GuideLineUtils.updateGuideLine.
     */
    private void removeLine(){
        if(guideLine != null){
            guideLine.remove();
            guideLine = null;
            GuideLineUtils.updateGuideLine(null);
        }
    }

    /**
     * 绑定地图，绘制guideLine的必须条件
     */
    public void bind(final DidiMap map, final LatLng position) {
        // Redraws follow map changes only for a DidiMapExt; for any other map, updateLine runs
        // only through updateLineOnMap.
        this.position = position;
        this.map = map;
        if (null != map && map instanceof DidiMapExt) {
            ((DidiMapExt) map).setOnMapChangeCallback(mapCallback);
        }
    }

    public void setMarker(final Marker m) {
        this.marker = m;
    }

    public void unbind(final DidiMap map) {
        if (null != map && map instanceof DidiMapExt) {
            ((DidiMapExt) map).setOnMapChangeCallback(null);
            // The line is removed only for a DidiMapExt map, but marker and map are cleared in
            // every case.
            removeLine();
        }
        this.marker = null;
        this.map = null;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    /**
     * Applies the flag to an existing line at once, and updateLine also honours it on later
     * passes.
     */
    public void setVisible(boolean isVisible) {
        this.visible = isVisible;
        if (guideLine != null) {
            if(guideLine.isVisible() != isVisible){
                guideLine.setVisible(isVisible);
            }
        }
    }

    public void setLineVisible(boolean visible) {
        lineVisible = visible;
        Check.trace("设置终点引导线是否隐藏", visible + "");
    }


}
