package com.didi.map.core.element;

import android.graphics.Rect;

import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.base.impl.MapLineManager2;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * A line element drawn through the engine: its options, the engine's id for it and whether it
 * must be added again on the next draw.
 */
public class MapLine implements MapElement {
    private static final float TAP_SLOP_PX = 10f;

    public MapLineOptions options;
    public boolean needsRebuild;
    private int id = -1;
    private int lineId = -1;
    private int pendingLineId = -1;
    private int preLineId = -1;
    private boolean routeNameAdded;
    private GeoPoint currentPoint;
    private int currentRoadName;
    private int nameFilter;
    private double trueClearLng;
    private double trueClearLat;

    /** Gradient stops as the engine takes them: colour, position and stop count. */
    public static class Gradient {
        public int colors;
        public int positions;
        public int count;
    }

    public MapLine(MapLineOptions options) {
        this.options = options;
    }

    @Override
    public void draw(MapLineManager2 lineManager, OnMapTransformer transformer) {
        if (options.visible && lineManager != null) {
            lineManager.drawLine(this);
        }
    }

    /** True when (x, y) lies within half the line width (plus a little slop) of a segment. */
    @Override
    public boolean hitTest(OnMapTransformer transformer, float x, float y) {
        List<GeoPoint> points = options.points;
        if (!options.visible || !options.enabled || points == null || points.size() < 2) {
            return false;
        }
        double limit = options.width / 2 + TAP_SLOP_PX;
        DoublePoint prev = transformer.toScreentLocation(points.get(0));
        for (int i = 1; i < points.size(); i++) {
            DoublePoint cur = transformer.toScreentLocation(points.get(i));
            if (distanceToSegment(x, y, prev, cur) <= limit) {
                return true;
            }
            prev = cur;
        }
        return false;
    }

    private static double distanceToSegment(double x, double y, DoublePoint a, DoublePoint b) {
        double dx = b.x - a.x;
        double dy = b.y - a.y;
        double len2 = dx * dx + dy * dy;
        double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((x - a.x) * dx + (y - a.y) * dy) / len2));
        return Math.hypot(x - (a.x + t * dx), y - (a.y + t * dy));
    }

    @Override
    public Rect getBounds(OnMapTransformer transformer) {
        List<GeoPoint> points = options.points;
        if (points == null || points.isEmpty()) {
            return null;
        }
        Rect bounds = null;
        for (GeoPoint p : points) {
            DoublePoint s = transformer.toScreentLocation(p);
            if (bounds == null) {
                bounds = new Rect((int) s.x, (int) s.y, (int) s.x, (int) s.y);
            } else {
                bounds.union((int) s.x, (int) s.y);
            }
        }
        return bounds;
    }

    public float getWidth() {
        return options.width;
    }

    public boolean isDashed() {
        return options.dashed;
    }

    public String getLabel() {
        return options.labelText;
    }

    public boolean isOffsetEnabled() {
        return options.offset != 0f;
    }

    /** A route line carries route sections (road names, traffic); a plain polyline has none. */
    public boolean isRouteLine() {
        return !options.sections.isEmpty();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLineId() {
        return lineId;
    }

    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    /** The id the engine gave this line; addLine stores it as the line id. */
    public void setEngineLineId(int engineLineId) {
        this.pendingLineId = engineLineId;
        this.lineId = engineLineId;
    }

    public int getPendingLineId() {
        return pendingLineId;
    }

    /** For edit type 4, the line this one continues; -1 for none. */
    public int getPreLineId() {
        return preLineId;
    }

    public int getEditType() {
        return options.type;
    }

    public int getRouteId() {
        return (int) options.lineId;
    }

    public List<GeoPoint> getPoints() {
        return options.points == null ? new ArrayList<GeoPoint>() : options.points;
    }

    /** The points taps are matched against: the line as given, before any smoothing. */
    public List<GeoPoint> getClickPoints() {
        return options.originalPoints == null ? getPoints() : options.originalPoints;
    }

    public int[] getColors() {
        return options.colors == null ? new int[]{0} : options.colors;
    }

    public void setColors(int[] colors) {
        options.colors = colors;
    }

    public int[] getColorIndexes() {
        return options.startIndexes == null ? new int[]{0} : options.startIndexes;
    }

    public void setColorIndexes(int[] indexes) {
        options.startIndexes = indexes;
    }

    public String getTextureName() {
        return options.texture;
    }

    /** The offset as the engine's line-offset call takes it (text). */
    public String getOffset() {
        return String.valueOf(options.offset);
    }

    /** The engine takes the line's label offset in the road-name filter slot of addLine. */
    public float getFilterRoadNames() {
        return options.offset;
    }

    public boolean isWayPointLine() {
        return options.arrow && options.type == 4;
    }

    /** Route names are shown for lines that carry named sections. */
    public boolean isShowRouteName() {
        return !options.namedSections.isEmpty();
    }

    public boolean isRouteNameAdded() {
        return routeNameAdded;
    }

    public void setRouteNameAdded(boolean added) {
        routeNameAdded = added;
    }

    public float getLineStyle() {
        return options.opacity;
    }

    public boolean getLineType() {
        return options.dashed;
    }

    public Gradient getGradient() {
        if (!options.gradient || options.colors == null || options.colors.length == 0) {
            return null;
        }
        Gradient g = new Gradient();
        g.colors = options.colors[0];
        g.positions = options.startIndexes == null || options.startIndexes.length == 0 ? 0 : options.startIndexes[0];
        g.count = options.colors.length;
        return g;
    }

    /** Where the vehicle is on this route, or null before navigation reports it. */
    public GeoPoint getCurrentPoint() {
        return currentPoint;
    }

    public int getCurrentRoadName() {
        return currentRoadName;
    }

    public int getNameFilter() {
        return nameFilter;
    }

    /** The point up to which the engine has cleared the route (longitude, latitude). */
    public void setTrueClearPoint(double lng, double lat) {
        trueClearLng = lng;
        trueClearLat = lat;
    }

    public void setNeedsRebuild(boolean needsRebuild) {
        this.needsRebuild = needsRebuild;
    }

    /** Takes new options; the engine line is added again on the next draw. */
    public void setOptions(MapLineOptions options) {
        this.options = options;
        needsRebuild = true;
    }

    /** Marks the drawn line stale so the next draw registers it again. */
    public void requestRebuild() {
        needsRebuild = true;
    }

    /** Moves the point at index to (x, y) as E6 latitude/longitude. */
    public void updatePoint(int index, int x, int y) {
        List<GeoPoint> points = options.points;
        if (points != null && index >= 0 && index < points.size()) {
            points.set(index, new GeoPoint(x, y));
            needsRebuild = true;
        }
    }

    /** Inserts point at index, or just after it when insertAfter is non-zero. */
    public void insertPoint(int index, GeoPoint point, int insertAfter) {
        List<GeoPoint> points = options.points;
        if (points == null || point == null) {
            return;
        }
        int at = Math.max(0, Math.min(points.size(), insertAfter != 0 ? index + 1 : index));
        points.add(at, point);
        needsRebuild = true;
    }

    /** Bounds of all points in E6 units (left/right longitude, top/bottom latitude). */
    public Rect getLineBounds() {
        List<GeoPoint> points = options.points;
        return points == null || points.isEmpty() ? null : geoBounds(points, 0, points.size());
    }

    /** Bounds of the segment from point index to index + 1. */
    public Rect getBoundsAt(int index) {
        List<GeoPoint> points = options.points;
        if (points == null || index < 0 || index >= points.size()) {
            return null;
        }
        return geoBounds(points, index, Math.min(index + 2, points.size()));
    }

    private static Rect geoBounds(List<GeoPoint> points, int from, int to) {
        Rect r = null;
        for (int i = from; i < to; i++) {
            GeoPoint g = points.get(i);
            if (r == null) {
                r = new Rect(g.getLongitudeE6(), g.getLatitudeE6(), g.getLongitudeE6(), g.getLatitudeE6());
            } else {
                r.union(g.getLongitudeE6(), g.getLatitudeE6());
            }
        }
        return r;
    }

    public GeoPoint getLastPoint() {
        List<GeoPoint> points = options.points;
        return points == null || points.isEmpty() ? null : points.get(points.size() - 1);
    }

    /** Hides the line until new options are taken. */
    public void hide() {
        options.visible = false;
    }

    public void setHollow(boolean hollow) {
        options.arrow = hollow;
        needsRebuild = true;
    }
}
