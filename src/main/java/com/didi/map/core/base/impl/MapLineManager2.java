/*
 * Keeps a frame's engine lines and bitmap markers in step with the caller, using mark-and-sweep.
 * Each frame, drawLine marks a line as active, registering it with the map handle when it is new
 * or needs a rebuild, and pushes its style to the renderer; clearUnusedLines then removes
 * registered lines left unmarked. Likewise, putMarker adds or updates markers and records them as
 * pending, and flushMarkers removes markers not put again before promoting the pending set. Marker
 * bitmaps are cached in BitmapUtils under each marker's tag and dropped when the marker goes
 * stale.
 */
package com.didi.map.core.base.impl;

import android.graphics.Bitmap;
import android.util.SparseBooleanArray;

import com.didi.hawaii.utils.StringUtil;
import com.didi.map.config.BitmapMarker;
import com.didi.map.config.BitmapUtils;
import com.didi.map.core.base.MapContext;
import com.didi.map.core.element.MapLine;
import com.didi.map.core.gl.TextureCache;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.GuideLineUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapLineManager2 {
    private MapContext mapContext;
    private MapJniWrapper renderer;
    /**
     * Engine ids of registered lines. Being copy-on-write, clearUnusedLines can iterate it while
     * removeLine deletes from it.
     */
    private CopyOnWriteArrayList<Integer> lineIds = new CopyOnWriteArrayList();
    /**
     * Keyed by engine line id; each value is that line's isRouteLine flag.
     */
    private SparseBooleanArray lineWidths = new SparseBooleanArray();
    /**
     * Ids drawn since the last clearUnusedLines; lines missing here are removed by it.
     */
    private ArrayList<Integer> activeLineIds = new ArrayList<>();
    /**
     * Marker id to marker, as committed by the last flushMarkers.
     */
    public HashMap<Integer, BitmapMarker> markers;
    /**
     * Markers put since the last flush, keyed by the renderer-assigned markerId.
     */
    public HashMap<Integer, BitmapMarker> pendingMarkers;

    public MapLineManager2(MapContext map, TextureCache cache, MapJniWrapper glInterface) {
        this.mapContext = map;
        this.renderer = glInterface;
        this.markers = new HashMap();
        this.pendingMarkers = new HashMap();
    }

    /**
     * Gets the engine id from the map handle and writes it back onto the curve.
     */
    private int registerLine(MapLine curve, boolean require) {
        int lineId = this.mapContext.getMapHandle().addLine(curve, require);
        curve.setEngineLineId(lineId);
        if (GuideLineUtils.isGuideLine(curve)) {
            GuideLineUtils.updateGuideLine(curve);
        }
        // Keeps lineIds free of duplicates, so an id the engine returns again keeps its first
        // flag.
        if (!this.lineIds.contains(Integer.valueOf(lineId))) {
            this.lineIds.add(Integer.valueOf(lineId));
            this.lineWidths.append(lineId, curve.isRouteLine());
        }
        return lineId;
    }

    // Markers put during this frame become the current set.
    private void commitPendingMarkers() {
        this.markers.clear();
        this.markers.putAll(this.pendingMarkers);
        this.pendingMarkers.clear();
        for (Map.Entry<Integer, BitmapMarker> entry : this.markers.entrySet()) {
            entry.getKey();
            BitmapMarker marker = entry.getValue();
        }
    }

    // Removes markers that were not put again since the last flush.
    private boolean removeStaleMarkers() {
        // Stale ids are gathered first so they can be removed in one batched renderer call.
        List<Integer> staleIds = new ArrayList<>();
        for (Map.Entry<Integer, BitmapMarker> entry : this.markers.entrySet()) {
            Integer markerId = entry.getKey();
            BitmapMarker marker = entry.getValue();
            if (!this.pendingMarkers.containsKey(markerId)) {
                staleIds.add(markerId);
                BitmapUtils.removeBitmap(marker.getTag());
            }
        }
        int count = staleIds.size();
        // When every committed marker was put again, or there were none, the renderer is not
        // called.
        if (count <= 0) {
            return false;
        }
        StringBuffer log = new StringBuffer();
        int[] ids = new int[count];
        for (int i = 0; i < count; i++) {
            ids[i] = staleIds.get(i);
            log.append("marker: " + staleIds.get(i) + "   ");
        }
        this.renderer.removeRouteOrLine(ids, count);
        return true;
    }

    public static Bitmap loadBitmap(String path) {
        return BitmapUtils.getBitmap(path);
    }

    public int pick(double[] lat, int[] size, float x, float y, float z) {
        return this.renderer.addBezierCurve(lat, size, x, y, z);
    }

    public MapLine drawLine(MapLine line) {
        // Registers when the id is unknown or a rebuild is requested. A line with id 5 already
        // listed and needsRebuild false skips this. With needsRebuild true it gets a new engine
        // id, and an old id that differs stays unmarked, so the next clearUnusedLines removes it.
        if (!(this.lineIds.contains(Integer.valueOf(line.getId())) && !line.needsRebuild)) {
            line.setId(registerLine(line, false));
            if (line.needsRebuild) {
                line.setNeedsRebuild(false);
            }
        }
        if (!this.activeLineIds.contains(Integer.valueOf(line.getId()))) {
            this.activeLineIds.add(Integer.valueOf(line.getId()));
        }
        // Style updates are sent on every call, whether or not the line changed.
        this.renderer.updateLineOffset(line);
        this.renderer.updateLineGradient(line);
        this.renderer.updateLineStyle(line);
        if (line.isDashed()) {
            this.renderer.updateLineType(line);
        } else {
            this.renderer.updateLineType(line);
        }
        this.renderer.updateRouteVisible(line);
        if (!StringUtil.isEmpty(line.getLabel())) {
            this.renderer.updateRouteNameLine(line);
        }
        return line;
    }

    public void setLineWidth(int id, float width) {
        this.renderer.updateBezierCurve(id, width);
    }

    public void putMarker(GeoPoint point, BitmapMarker marker, boolean show, int orderIndex, boolean isGround, boolean avoidAnnocation, int bgColor) {
        float rotation = marker.getRotation();
        // Ground markers turn the other way: rotation 30 is sent as 330.
        if (isGround) {
            rotation = 360.0f - rotation;
        }
        if (this.markers.containsKey(marker.markerId)) {
            // An existing marker reaches the renderer only when it is dirty.
            if (marker.isDirty()) {
                this.renderer.addMarkerEx(marker.markerId, marker.getTag(), marker.longitude, marker.latitude, marker.getScaleX(), marker.getScaleY(), marker.getAnchorX(), marker.getAnchorY(), marker.getOffsetX(), marker.getOffsetY(), rotation, marker.getAlpha(), show, marker.isRotatable(), isGround, avoidAnnocation, orderIndex, false, null);
                // A tagged marker's cached bitmap moves from its last tag to its current one.
                if (marker.isTagged()) {
                    BitmapUtils.removeBitmap(marker.getLastTag());
                    BitmapUtils.putBitmap(marker.getTag(), marker.getCurrentBitmap(0));
                    marker.setTagged(false);
                }
            }
        } else {
            // New markers get their id from the renderer before being stored as pending, since
            // that id is the map key.
            marker.markerId = this.renderer.addMarker(marker.getTag(), marker.longitude, marker.latitude, marker.getScaleX(), marker.getScaleY(), marker.getAnchorX(), marker.getAnchorY(), marker.getOffsetX(), marker.getOffsetY(), rotation, marker.getAlpha(), show, marker.isRotatable(), isGround, avoidAnnocation, orderIndex, false, null);
            BitmapUtils.putBitmap(marker.getTag(), marker.getCurrentBitmap(0));
            marker.setTagged(false);
            marker.setDirty(false);
        }
        // Every put marker goes into pending, dirty or not, so the next flush keeps it.
        this.pendingMarkers.put(Integer.valueOf(marker.markerId), marker);
    }

    public void clearUnusedLines() {
        Iterator it = this.lineIds.iterator();
        while (it.hasNext()) {
            int id = ((Integer) it.next()).intValue();
            if (!this.activeLineIds.contains(Integer.valueOf(id))) {
                removeLine(id);
            }
        }
        // Clearing starts a fresh active set, so two calls with no drawLine between them remove
        // every line.
        this.activeLineIds.clear();
    }

    public boolean flushMarkers() {
        // Stale markers must be found before the commit empties pendingMarkers; in the reverse
        // order every marker would look stale.
        boolean rmIds = removeStaleMarkers();
        commitPendingMarkers();
        return rmIds;
    }

    public float getZoomLevel() {
        return this.mapContext.getDrawer().getScaleValue();
    }

    public void removeLine(int id) {
        // The engine drops the line; its stored route-line flag is forgotten with it.
        this.mapContext.getMapHandle().removeRouteOrLine(new int[]{id}, 1);
        this.lineWidths.delete(id);
        this.lineIds.remove(Integer.valueOf(id));
    }

    /** Sets the width of a marker's engine line; a marker without one (id below 0) is skipped. */
    public void updateLine(int lineId, GeoPoint start, GeoPoint end, int color, float width, String texture, int zIndex) {
        // Null end points also skip the width update.
        if (lineId >= 0 && start != null && end != null) {
            setLineWidth(lineId, width);
        }
    }
}
