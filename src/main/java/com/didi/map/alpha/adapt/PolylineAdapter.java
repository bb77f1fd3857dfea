/*
 * Keeps a polyline's points and style and turns them into a MapLine that is added to, updated on
 * or removed from the map held by an OverlayMapView. applyOptions copies a PolylineOptions into
 * fields. setPoints turns LatLngs into PathPoints that carry a running length and an index.
 * refreshLine then builds MapLineOptions from those fields and draws the line. During draw, a
 * running emerge animation re-clips the path around a start point by its progress ratio, and an
 * alpha animation changes opacity; both write through a shared listener into ratio and opacity.
 * hitTest checks a touch against each clipped segment, with a tolerance chosen by zoom level.
 */
package com.didi.map.alpha.adapt;

import android.graphics.Rect;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.map.base.RouteSectionWithName;
import com.didi.map.config.OverlayMapView;
import com.didi.map.core.animation.MapAlphaAnimation;
import com.didi.map.core.animation.MapAnimation;
import com.didi.map.core.animation.MapEmergeAnimation;
import com.didi.map.core.element.MapLine;
import com.didi.map.core.element.MapLineOptions;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.GuideLineUtils;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.map.outer.model.animation.Animation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * Adapts a polyline to a map line drawn by the map engine.
 *
 * @see DidiMap
 */
public class PolylineAdapter extends OverlayBase {

    @NonNull
    private final OverlayMapView mapView;

    private MapLine mapLine = null;
    private Polyline polyline = null;
    /**
     * Every kept input point, in order, each with its cumulative planar length; emerge clipping
     * and start-point search read this list.
     */
    private ArrayList<PathPoint> pathPoints = null;
    /**
     * Part of the path that is actually drawn: the whole path after setPoints, or the
     * emerge-clipped part while that animation runs.
     */
    private ArrayList<GeoPoint> clippedPoints = null;
    /**
     * Second point list handed to the map line beside clippedPoints; refreshLine draws nothing
     * until it holds at least two points.
     */
    private ArrayList<GeoPoint> overlayPoints = null;
    private boolean closed = false;
    private int[] dashLengths = null;
    private int[] dashGaps = null;

    private String labelText = null;
    private String labelSubText = null;
    private int labelStyle = 0;

    /**
     * Projection of the emerge animation's start onto the path; clipToRange grows the visible
     * range outward from its cumulativeLength.
     */
    private PathPoint startPoint = null;
    /**
     * Emerge progress written by the animation listener; 1 keeps the whole path, 0 shrinks the
     * range to the start point.
     */
    private float ratio = 1.0f;
    private int lineType = 0;
    private boolean overlayEnabled = false;
    private boolean levelStyled = true;
    private boolean reversed = false;
    /**
     * Sum of planar E6 distances between consecutive kept points, rebuilt from zero by each
     * setPoints.
     */
    private float totalLength = 0;
    public long sequenceId;
    private int styleType = 0;
    private ArrayList<GeoPoint> styleStops;
    private boolean hollow = false;
    private String lineTag;
    private boolean dashed = false;
    private boolean fixedWidth;
    private List<RouteSectionWithName> routeSections;
    private Collection<RouteSectionWithName> routeSectionSet;

    private float opacity;
    private MapAnimation animation;
    /**
     * Hit tolerance in E6 coordinate units, indexed by map zoom level and clamped to the last
     * entry; the values shrink as zoom grows.
     */
    private static final int[] TOLERANCE_BY_ZOOM = new int[] {5000, 5000, 5000,
            5000, 5000, 5000, 5000, 5000, 5000, 5000, 5000, 5000, 3500, 2000,
            1500, 1000, 720, 500, 320, 160, 80, 40};
    private DidiMap.OnPolylineClickListener clickListener;

    public PolylineAdapter(@NonNull final OverlayMapView mapView) {
        pathPoints = new ArrayList<PathPoint>();
        this.mapView = mapView;
    }

    /**
     * Animations report progress only through this listener; only ratio and alpha are stored, and
     * scale, rotation and position are ignored.
     */
    private final MapAnimation.SetAnimatePropertyListener animationListener = new MapAnimation.SetAnimatePropertyListener() {
        @Override
        public void setRatio(float ratio) {
            PolylineAdapter.this.ratio = ratio;
        }

        @Override
        public void setScale(float x, float y) {

        }

        @Override
        public void setRotate(float newRotate, float px, float py, float z) {

        }

        @Override
        public void setAlpha(float alpha) {
            opacity = alpha;
        }

        @Override
        public void setPosition(int x, int y) {

        }
    };

    /**
     * Projects point onto segment pt1-pt2, writes the closest point and its interpolated
     * cumulativeLength into nearest, and returns the distance in E6 units. Example: segment
     * (0,0)-(10,0), point (4,3): dot 40, squared length 100, ratio 0.4, nearest (4,0), distance 3.
     */
    private float distanceToSegment(final PathPoint pt1, final PathPoint pt2, final GeoPoint point,
                                    final PathPoint nearest) {
        int x1 = pt1.getLongitudeE6();
        int y1 = pt1.getLatitudeE6();
        int x2 = pt2.getLongitudeE6();
        int y2 = pt2.getLatitudeE6();
        int pt2ptDeltaX = point.getLongitudeE6() - x1;
        int pt2ptDeltaY = point.getLatitudeE6() - y1;
        int seg2segDeltaX = x2 - x1;
        int seg2segDeltaY = y2 - y1;
        float dotProduct = pt2ptDeltaX * seg2segDeltaX + pt2ptDeltaY * seg2segDeltaY;

        double dx, dy;
        // A non-positive dot product means the projection falls before pt1, so pt1 is the closest
        // point.
        if (dotProduct <= 0) {
            dx = pt2ptDeltaX;
            dy = pt2ptDeltaY;
            nearest.setLatitudeE6(pt1.getLatitudeE6());
            nearest.setLongitudeE6(pt1.getLongitudeE6());
            nearest.cumulativeLength = pt1.cumulativeLength;
        } else {
            double segLenSq = seg2segDeltaX * seg2segDeltaX + seg2segDeltaY * seg2segDeltaY;
            // A projection beyond the squared segment length falls past pt2, so the endpoint is
            // used.
            if (dotProduct >= segLenSq) {
                dx = point.getLongitudeE6() - pt2.getLongitudeE6();
                dy = point.getLatitudeE6() - pt2.getLatitudeE6();
                nearest.setLatitudeE6(pt2.getLatitudeE6());
                nearest.setLongitudeE6(pt2.getLongitudeE6());
                nearest.cumulativeLength = pt2.cumulativeLength;
            } else {
                float ratio = (float)(dotProduct / segLenSq);
                float xe = x1 + seg2segDeltaX * ratio;
                float ye = y1 + seg2segDeltaY * ratio;
                nearest.setLongitudeE6(Math.round(xe));
                nearest.setLatitudeE6(Math.round(ye));
                nearest.cumulativeLength = pt1.cumulativeLength + ratio
                        * (pt2.cumulativeLength - pt1.cumulativeLength);
                dx = point.getLongitudeE6() - xe;
                dy = point.getLatitudeE6() - ye;
            }
        }
        return (float) Math.hypot(dx, dy);
    }

    /**
     * Linear interpolation of both coordinates and cumulativeLength; ratio 0 gives start and ratio
     * 1 gives end. The result's index is left at 0 for the caller to set.
     */
    private PathPoint interpolate(final PathPoint start, final PathPoint end, final float ratio) {
        PathPoint nearest = new PathPoint();
        int dx = end.getLongitudeE6() - start.getLongitudeE6();
        int dy = end.getLatitudeE6() - start.getLatitudeE6();
        nearest.setLatitudeE6(start.getLatitudeE6() + Math.round(dy * ratio));
        nearest.setLongitudeE6(start.getLongitudeE6() + Math.round(dx * ratio));
        nearest.cumulativeLength = start.cumulativeLength + ratio
                * (end.cumulativeLength - start.cumulativeLength);
        return nearest;
    }

    private void startAlphaAnimation(MapAlphaAnimation animation) {
        this.animation = animation;
        this.animation.setAnimationProperty(animationListener);
        this.animation.startAnimation(null, null);
        mapView.requestRefresh();
    }

    /**
     * The path must already hold at least two points, or no start point is found and a
     * RuntimeException is thrown before the animation starts.
     */
    private void startEmergeAnimation(MapEmergeAnimation animation) {
        this.animation = animation;
        startPoint = findNearestSegment(MapUtil.getGeoPointFromLatLng(animation.getStartPoint()));
        if (startPoint == null) {
            throw new RuntimeException("Error, start point not found.");
        }
        this.animation.setAnimationProperty(animationListener);
        this.animation.startAnimation(null, null);
        mapView.requestRefresh();
    }

    private void setRouteSectionSet(
            final Collection<RouteSectionWithName> routeSectionSet) {
        this.routeSectionSet = routeSectionSet;
    }

    private void setRouteSections(final List<RouteSectionWithName> sections) {
        routeSections = sections;
    }

    /**
     * Returns a new point on the closest segment, or null when the path has fewer than two points
     * or point is null. On a strict improvement the scratch candidate becomes the best, and the
     * old best object is reused as the next scratch, so each segment test needs no new allocation.
     */
    private PathPoint findNearestSegment(final GeoPoint point) {
        PathPoint candidate = new PathPoint();
        float nearestDist = Float.MAX_VALUE;
        PathPoint nearestPoint = null;
        if (pathPoints != null && pathPoints.size() >= 2 && point != null) {
            PathPoint startPoint = pathPoints.get(0);
            for (int i = 1; i < pathPoints.size(); i++) {
                PathPoint endPoint = pathPoints.get(i);
                float dist = distanceToSegment(startPoint, endPoint, point, candidate);
                if (dist < nearestDist) {
                    nearestDist = dist;
                    PathPoint temp = candidate;
                    candidate = nearestPoint;
                    nearestPoint = temp;
                    if (candidate == null) {
                        candidate = new PathPoint();
                    }
                }
                startPoint = endPoint;
            }
        }
        return nearestPoint;
    }

    /**
     * Keeps the part of the path whose cumulative length lies in [left, right] and adds
     * interpolated points where the range cuts a segment. Example: total 1000, start length 400,
     * ratio 0.5 gives left 200 and right 700. Needs startPoint to be set, which
     * startEmergeAnimation does.
     */
    private ArrayList<GeoPoint> clipToRange(final List<PathPoint> points) {
        ArrayList<GeoPoint> result = new ArrayList<GeoPoint>();
        if (points == null || points.size() < 2) {
            return result;
        }

        float lengthTotal = totalLength;
        float startLength = startPoint.cumulativeLength;
        float left = startLength - (startLength - 0) * ratio;
        float right = startLength + (lengthTotal - startLength) * ratio;
        PathPoint prev = null;
        for (int i = 0; i < points.size(); i++) {
            final PathPoint curr = points.get(i);
            if (curr.cumulativeLength > left && curr.cumulativeLength < right) {
                // Entering the range from below adds a point exactly at left; it takes the
                // previous point's index so segment styles stay with the segment it lies on.
                if (prev != null && prev.cumulativeLength < left) {
                    float r = (left - prev.cumulativeLength)
                            / (curr.cumulativeLength - prev.cumulativeLength);
                    PathPoint p = interpolate(prev, curr, r);
                    p.index = prev.index;
                    result.add(p);
                }
                result.add(curr);
            } else if (curr.cumulativeLength > right) {
                // Leaving the range adds a point exactly at right with the next point's index, and
                // the loop stops because lengths only grow along the path.
                if (prev != null && prev.cumulativeLength < right) {
                    float r = (right - prev.cumulativeLength)
                            / (curr.cumulativeLength - prev.cumulativeLength);
                    PathPoint p = interpolate(prev, curr, r);
                    p.index = curr.index;
                    result.add(p);
                }
                break;
            } else if (Float.compare(curr.cumulativeLength, left) == 0 || Float.compare(curr.cumulativeLength, right) == 0) {
                result.add(curr);
            }
            prev = curr;
        }
        return result;
    }

    /**
     * Returns {colors, start positions} for the line. dashGaps act as rising point-index
     * thresholds, and dashLengths give the value that begins after each one, keyed by position in
     * path. Example: gaps {0,5,10}, lengths {A,B,C}, point indexes 0..12 give colors {A,B,C} at
     * starts {0,5,10}. Path entries must be PathPoints.
     */
    private int[][] buildSegmentStyles(final List<GeoPoint> path) {
        int lineType = zoomToLevel(defaultColor);
        // A positive labelStyle caps the fallback value at labelStyle minus one.
        if (this.labelStyle > 0 && lineType >= this.labelStyle) {
            lineType = this.labelStyle - 1;
        }
        int count = 0;
        int i = 0;
        // Matrix layout: first is the color array, second is the location array.
        int[][] result = null;
        if (dashLengths != null && dashGaps != null) {
            count = Math.min(dashLengths.length, dashGaps.length);
        }
        if (count == 0 || path.isEmpty()) {
            result = new int[][] {
                    {
                            lineType
                    },
                    {
                            0
                    }
            };
            return result;
        }
        Map<Integer, Integer> styleMap = new TreeMap<Integer, Integer>();
        PathPoint prev = (PathPoint) path.get(0);
        int j = 0;
        // Chooses the value in force at the first point: the first threshold at or above its
        // index, or the last value when none is.
        for (i = 1; i < count; i++) {
            if (prev.index <= dashGaps[i]) {
                j = i;
                styleMap.put(0, dashLengths[i - 1]);
                break;
            }
        }
        if (i == count && styleMap.size() == 0) {
            styleMap.put(0, dashLengths[count - 1]);
            j = count;
        }
        for (i = 1; i < path.size(); i++) {
            PathPoint cur = (PathPoint) path.get(i);
            while (j < count) {
                // Moves to the next threshold only when this segment crosses it, and records the
                // value at the segment's start position. The TreeMap keeps positions sorted, and a
                // repeated position keeps only the last value.
                if (cur.index <= dashGaps[j] || prev.index > dashGaps[j]) {
                    break;
                }
                styleMap.put(i - 1, dashLengths[j]);
                j++;
            }
            prev = cur;
        }
        result = new int[2][styleMap.size()];
        int index = 0;
        for (Map.Entry<Integer, Integer> entry : styleMap.entrySet()) {
            result[0][index] = entry.getValue();
            result[1][index] = entry.getKey();
            index++;
        }
        return result;

    }

    /**
     * Passes 0 to 4 and 33 through unchanged and maps every other value to 6.
     */
    private int zoomToLevel(int color) {
        int lineType;
        switch (color) {
            case 0:
                lineType = 0;
                break;
            case 1:
                lineType = 1;
                break;
            case 2:
                lineType = 2;
                break;
            case 3:
                lineType = 3;
                break;
            case 4:
                lineType = 4;
                break;
            case 33:
                lineType = 33;
                break;
            default:
                lineType = 6;
        }

        return lineType;
    }

    /**
     * A hidden overlay removes its map line. Otherwise the line is created once and then only
     * updated. With fewer than two clipped or overlay points, any existing line is left as it is.
     */
    private void refreshLine() {
        if (!visible) {
            if (mapLine != null) {
                mapView.getMap().removeElement(mapLine);
                mapLine = null;
            }
            return;
        }
        if (clippedPoints == null || clippedPoints.size() < 2) {
            return;
        }
        boolean len_eq = overlayPoints == null || overlayPoints.size() < 2;
        if (len_eq) {
            return;
        }
        if (mapLine == null) {
            mapLine = new MapLine(buildLineOptions());
            mapView.getMap().addElement(mapLine);
        } else {
            mapLine.setOptions(buildLineOptions());
        }
    }

    private void removeLine() {
        if (mapLine != null) {
            mapView.getMap().removeElement(mapLine);
            mapLine = null;
        }
    }

    /**
     * Every call builds a fresh options object from the current fields; several fields go to
     * setters whose names differ from theirs, in the same pairing that applyOptions uses.
     */
    private MapLineOptions buildLineOptions() {
        MapLineOptions lineOptions = new MapLineOptions();
        if(labelText != null) {
            // A missing sub-text is stored as an empty string once a label is set.
            if(labelSubText == null) labelSubText = "";
            lineOptions.setTexture(labelText, labelSubText, labelStyle);
        }
        int[][] segments = buildSegmentStyles(clippedPoints);
        lineOptions.setGradient(closed);
        lineOptions.setSections(routeSections);
        lineOptions.setNamedSections(routeSectionSet);
        lineOptions.setPoints(clippedPoints, overlayPoints);
        lineOptions.setWidth(width);
        lineOptions.setOpacity(opacity);
        lineOptions.setLineId(sequenceId);
        lineOptions.setFixed(isFixedWidth());
        // With levelStyled, colors come per segment from buildSegmentStyles; otherwise a single
        // default color starts at position 0.
        if (levelStyled) {
            lineOptions.setStartIndexes(segments[1]);
            lineOptions.setColors(segments[0]);
        } else {
            lineOptions.setStartIndexes(new int[] {
                    0
            });
            lineOptions.setColors(new int[] {
                    defaultColor
            });
        }
        lineOptions.setHighlighted(reversed);
        // Line type 5 replaces the colors with the single default color but keeps whatever start
        // indexes were already set.
        if (lineType == 5) {
            lineOptions.setColors(new int[] {defaultColor});
        }
        lineOptions.setAlpha(opacity);
        lineOptions.setZIndex(lineType);
        lineOptions.setOffset(sceneTag);
        lineOptions.setDashed(overlayEnabled);

        // Curve data is passed on only for style types 1 to 3.
        if(styleType >= 1 && styleType <= 3) {
            lineOptions.setBezier(styleType, styleStops);
        }
        lineOptions.setArrow(hollow);
        lineOptions.setVisible(dashed);
        lineOptions.setEnabled(levelStyled);
        lineOptions.setLabelText(lineTag);
        return lineOptions;
    }

    /**
     * pathPoints is null afterwards, so setPoints must not be called on a released adapter.
     */
    @Override
    public void release() {
        removeLine();
        if (pathPoints != null) {
            pathPoints.clear();
            pathPoints = null;
        }

        if (clippedPoints != null) {
            clippedPoints.clear();
            clippedPoints = null;
        }
    }

    /**
     * Calculates the distance from point (x, y) to the segment (x1, y1)-(x2, y2).
     */
    public static double pointSegmentDistance(double x, double y, double x1, double y1, double x2,
                                              double y2) {
        // Clamped projection in plain doubles. A segment with near-zero squared length falls back
        // to the distance to its start. Example: point (4,3), segment (0,0)-(10,0) gives ratio
        // 0.4, foot (4,0), distance 3.
        double preControlX = x2 - x1;
        double preControlY = y2 - y1;
        double aftControlX = x - x1;
        double aftControlY = y - y1;
        double dotValue = preControlX * preControlX + preControlY * preControlY;
        double ratio = 0;
        if (dotValue >= -0.00000001 && dotValue <= 0.00000001) {
            return Math.hypot(x - x1, y - y1);
        } else {
            ratio = (aftControlX * preControlX + aftControlY * preControlY) / dotValue;
            if (ratio < 1e-14) {
                // left: the start of the segment is the nearest point
            } else if (ratio > 0.99999999999999) {
                // right
                x1 = x2;
                y1 = y2;
            } else {
                // The projected foot is stored at float precision before the distance is taken.
                x1 = (float) (x1 + ratio * preControlX);
                y1 = (float) (y1 + ratio * preControlY);
            }
            return Math.hypot(x - x1, y - y1);
        }
    }

    /**
     * Uses latitude as x and longitude as y, so the result is in E6 coordinate units, the same
     * units as TOLERANCE_BY_ZOOM.
     */
    public static double geoPointSegmentDistance(GeoPoint point, GeoPoint point1, GeoPoint point2) {
        return pointSegmentDistance(point.getLatitudeE6(), point.getLongitudeE6(),
                point1.getLatitudeE6(), point1.getLongitudeE6(), point2.getLatitudeE6(),
                point2.getLongitudeE6());
    }

    /**
     * Planar distance in E6 units between the two coordinates, or 0 if either point is null;
     * setPoints accumulates it into cumulativeLength.
     */
    public float distanceBetween(GeoPoint point, GeoPoint point1) {
        float distance = 0;
        if (point == null || point1 == null) {
            return distance;
        }
        if (point == null || point1 == null) {
            return distance;
        }
        return (float) (distance + Math.hypot(point.getLatitudeE6() - point1.getLatitudeE6(),
                point.getLongitudeE6() - point1.getLongitudeE6()));
    }

    public void setPolyline(Polyline polyline) {
        this.polyline = polyline;
    }

    public Polyline getPolyline() {
        return polyline;
    }

    public MapLine getMapLine() {
        return mapLine;
    }

    /**
     * Changes the coordinates of a point of the line which has already been set.
     *
     * @param index the order of the point which needs to be modified.
     * @param x     new value
     * @param y     new value
     */
    public void updatePoint(int index, int x, int y) {
        // Point edits go straight to an existing map line and are ignored before the first
        // refreshLine has created one.
        if (mapLine == null) {
            return;
        }
        mapLine.updatePoint(index, x, y);
        mapView.requestRefresh();
    }

    /**
     * Inserts a point into the line.
     *
     * @param startPoint  position
     * @param point       the point to insert
     * @param insertAfter passed on to the map line
     */
    public void insertPoint(int startPoint, LatLng point, int insertAfter) {
        if (point == null || mapLine == null) {
            return;
        }
        // Unlike updatePoint, no map refresh is requested here.
        mapLine.insertPoint(startPoint, MapUtil.getGeoPointFromLatLng(point), insertAfter);
    }

    public void clearPoints() {
        if (mapLine == null) {
            return;
        }
        mapLine.requestRebuild();
    }

    /**
     * @return bounding box of the line in screen space, empty if there is no line
     */
    public Rect getScreenBounds() {
        // Returns an empty Rect when no line exists, while the other bounds getters return null.
        if (mapLine != null) {
            return mapLine.getBounds(mapView.getMap().getTransformer());
        }
        return new Rect();
    }

    public Rect getLineBounds() {
        if (mapLine != null) {
            return mapLine.getLineBounds();
        }
        return null;
    }

    public Rect getBoundsAt(int index) {
        if (mapLine != null) {
            return mapLine.getBoundsAt(index);
        }
        return null;
    }

    public GeoPoint getLastPoint() {
        if (mapLine != null) {
            return mapLine.getLastPoint();
        }
        return null;
    }

    /**
     * Draws the route line, advancing a running animation.
     *
     * @param gl
     */
    @Override
    public void draw(GL10 gl) {
        // Hiding here does not remove the line, and the current guide line is left shown;
        // refreshLine removes the element when it runs while the overlay is hidden.
        if (!visible) {
            if (mapLine != null) {
                if (!GuideLineUtils.isCurrentGuideLine(mapLine)) {
                    mapLine.hide();
                }
            }
            return;
        }
        updateAnimation(gl);
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void refresh() {
        refreshLine();
    }

    public boolean isFixedWidth() {
        return fixedWidth;
    }

    @Override
    public boolean hitTest(float screenX, float screenY) {
        if (!visible || mapView == null || mapView.getMap() == null || clippedPoints == null) {
            return false;
        }
        // Works on a copy, so the loop keeps its own list if an animation frame replaces
        // clippedPoints.
        ArrayList<GeoPoint> pointList = new ArrayList<GeoPoint>(clippedPoints);
        int mapZoom = 10;
        if (mapView != null && mapView.getMap() != null) {
            mapZoom = mapView.getMap().getZoomLevel();
            // Zoom levels above the table are clamped to its last entry.
            if (mapZoom > (TOLERANCE_BY_ZOOM.length - 1)) {
                mapZoom = TOLERANCE_BY_ZOOM.length - 1;
            }
        }
        if (pointList.size() > 1) {
            GeoPoint touchPoint = mapView.getMap().getTransformer()
                    .fromScreenLocation(new DoublePoint(screenX, screenY));
            if (touchPoint == null) {
                return false;
            }
            GeoPoint startPoint = null;
            int size = pointList.size();
            startPoint = pointList.get(0);
            // Stops at the first segment within tolerance, notifies the listener with the polyline
            // and a null second argument, and reports a hit; a null point ends the test as a miss.
            for (int i = 1; i < size; i++) {
                GeoPoint endPoint = pointList.get(i);
                if (endPoint == null) {
                    return false;
                }
                double distance = geoPointSegmentDistance(touchPoint, startPoint, endPoint);
                if (distance < TOLERANCE_BY_ZOOM[mapZoom]) {
                    if (clickListener != null) {
                        clickListener.onPolylineClick(polyline, null);
                    }
                    return true;
                }
                startPoint = endPoint;
            }
        }
        return false;
    }

    /**
     * Returns false when no animation is running. Otherwise drawAnimation advances it, and the
     * listener updates ratio or opacity before the line is rebuilt.
     */
    public boolean updateAnimation(GL10 client) {
        if (animation == null || !animation.isStarted()) {
            return false;
        }
        animation.drawAnimation();
        if (animation instanceof MapEmergeAnimation) {
            // Emerge frames re-clip the full path with the new ratio; clips shorter than two
            // points are not drawn.
            clippedPoints = clipToRange(pathPoints);
            if (clippedPoints.size() >= 2) {
                refreshLine();
            }
        } else if (animation instanceof MapAlphaAnimation) {
            refreshLine();
        }
        mapView.requestRefresh();
        // Once the animation ends its listener is detached and it is dropped; the final frame has
        // already been applied above.
        if (animation.isEnded()) {
            animation.setAnimationProperty(null);
            animation = null;
        }
        return true;
    }

    @Override
    public void onRelease() {

    }

    @Override
    public boolean isInteractive() {
        return true;
    }

    /**
     * setter of opacity
     */
    public void setOpacity(final float opacity) {
        this.opacity = opacity;
    }

    /**
     * setter of closed
     */
    public void setClosed(final boolean closed) {
        this.closed = closed;
    }

    /**
     * setter of fixedWidth
     */
    public void setFixedWidth(final boolean fixed) {
        fixedWidth = fixed;
    }

    public void setDashArrays(int[] lengths, int[] gaps) {
        dashLengths = lengths;
        dashGaps = gaps;
    }

    public int[][] getSegmentArrays() {
        if (dashLengths == null || dashGaps == null) {
            return null;
        }
        if (dashLengths.length != dashGaps.length) {
            return null;
        }
        int[][] result = new int[2][dashLengths.length];
        result[0] = dashLengths;
        result[1] = dashGaps;
        return result;
    }

    /**
     * Rebuilds pathPoints and clippedPoints from the same PathPoint objects and skips null or
     * unconvertible entries. Example: E6 points (0,0), (3,4), (3,10) get lengths 0, 5, 11 and
     * indexes 0, 1, 2. A null or empty list empties pathPoints but leaves clippedPoints as it was.
     */
    public void setPoints(final List<LatLng> points) {
        totalLength = 0;
        pathPoints.clear();
        if (points == null) {
            return;
        }
        int size = points.size();
        if (size <= 0) {
            return;
        }
        PathPoint prev = null;
        clippedPoints = new ArrayList<GeoPoint>();
        for (int i = 0; i < size; i++) {
            final LatLng point = points.get(i);
            if (point == null) {
                continue;
            }
            final GeoPoint geoPoint = MapUtil.getGeoPointFromLatLng(point);
            if (geoPoint == null) {
                continue;
            }
            final PathPoint virtualPoint = new PathPoint(geoPoint);
            clippedPoints.add(virtualPoint);
            if (prev != null) {
                // Accumulate the distance from prev to point into totalLength
                totalLength += distanceBetween(virtualPoint, prev);
                virtualPoint.cumulativeLength = totalLength;
                // Indexes count only kept points, so skipped nulls leave no gaps.
                virtualPoint.index = prev.index + 1;
            }
            pathPoints.add(virtualPoint);
            prev = virtualPoint;
        }
    }

    @Override
    public void setColor(final int color) {
        super.setColor(color);
    }

    public void setSequenceId(final long sequenceId) {
        this.sequenceId = sequenceId;
    }

    public void setDashed(final boolean dashed) {
        this.dashed = dashed;
    }

    /**
     * The flag is stored and applied only while a map line exists; before that the call has no
     * effect.
     */
    public void setHollow(boolean hollow) {
        if(mapLine != null) {
            this.hollow = hollow;
            mapLine.setHollow(hollow);
        }
    }

    public void setClickListener(DidiMap.OnPolylineClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Use polyline options to update current polyline
     *
     * @param options: polyline option from DidiMap
     */
    public void applyOptions(PolylineOptions options) {
        if (options == null) {
            return;
        }
        // 1. basic properties
        setSequenceId(options.getTime());
        setWidth(options.getWidth());
        setColor(options.getColor());
        setZIndex(options.getZIndex());
        setGeodesic(options.isGeodesic());
        setOpacity(options.getOpacity());
        setClosed(options.isDashed());
        setLabel(options.getHead(), options.getTexture(), options.getTextureIndex());
        setOverlayEnabled(options.isRoundCap());
        setDashed(options.isSharpCorners());
        lineType = options.getColorType();
        // 2. advanced properties
        List<LatLng> points = options.getPoints();
        setRouteSections(options.routeSections);
        setRouteSectionSet(options.routeSectionSet);
        setPoints(points);
        setOverlayPoints(options.getOriginalPoints());
        setStyleData(options.getBezierOrder(), options.getBezierPoints());
        setLineTag(options.getStyle());
        setFixedWidth(options.isEnabled());
        levelStyled = options.isVisible();
        reversed = options.isHighlighted();
        // 3. animation
        Animation animation = options.getAnimation();
        if (animation != null) {
            setAnimation(animation.mapAnimation);
        }

        int[][] dashArrays = options.toLineArrays();
        // Dash arrays are replaced only by a pair of non-null arrays of equal length; otherwise
        // the previous ones stay.
        if (dashArrays != null && dashArrays.length == 2) {
            int[] dashLengths = dashArrays[0];
            int[] dashGaps = dashArrays[1];
            if(dashLengths != null && dashGaps != null && dashLengths.length == dashGaps.length) {
                setDashArrays(dashLengths, dashGaps);
            }
        }

        // 4. apply to the map line
        refreshLine();
    }

    /**
     * animation setting
     */
    public void setAnimation(final MapAnimation animation) {
        if (this.animation != null) {
            this.animation.stopAnimation();
            this.animation.setAnimationProperty(null);
        }
        if (animation instanceof MapEmergeAnimation) {
            startEmergeAnimation((MapEmergeAnimation) animation);
        } else if (animation instanceof MapAlphaAnimation) {
            startAlphaAnimation((MapAlphaAnimation) animation);
        } else {
            this.animation = null;
        }
    }

    /**
     * The style type is stored even when points is null or empty; in that case the previous stop
     * list is kept.
     */
    public void setStyleData(int styleType, List<LatLng> points) {
        this.styleType = styleType;
        if(points == null) return;
        int size = points.size();
        if(size <= 0) return;
        styleStops = new ArrayList<GeoPoint>();
        for(int i = 0; i < size; i++) {
            LatLng geopoint = points.get(i);
            if(geopoint != null) {
                GeoPoint point = MapUtil.getGeoPointFromLatLng(geopoint);
                if(point != null) {
                    styleStops.add(point);
                }
            }
        }
    }

    public void setLineTag(String tag) {
        this.lineTag = tag;
    }

    public void setLabel(String labelText, String labelSubText, int labelStyle) {
        this.labelText = labelText;
        this.labelSubText = labelSubText;
        this.labelStyle = labelStyle;
    }

    /**
     * A null list keeps the previous overlay points; unconvertible entries are skipped.
     */
    public void setOverlayPoints(List<LatLng> originalPoints) {
        if(originalPoints == null) return;
        overlayPoints = new ArrayList<GeoPoint>();
        for(LatLng point : originalPoints) {
            GeoPoint geoPoint = MapUtil.getGeoPointFromLatLng(point);
            if(geoPoint == null) continue;
            overlayPoints.add(geoPoint);
        }
    }

    public void setOverlayEnabled(boolean overlayEnabled) {
        this.overlayEnabled = overlayEnabled;
    }

    /**
     * A GeoPoint that carries its planar distance from the first kept point and its position among
     * the kept points, used for clipping and segment styling.
     */
    public static class PathPoint extends GeoPoint {
        public float cumulativeLength = 0;
        public int index = 0;

        public PathPoint() {

        }

        public PathPoint(final GeoPoint geoPoint) {
            super(geoPoint);
        }

        @Override
        public String toString() {
            return super.toString() + "," + cumulativeLength;
        }
    }

    /**
     * Two adapters are equal when their ids are equal as strings, matching hashCode, which hashes
     * the same id.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (!(obj instanceof PolylineAdapter)) {
            return false;
        }
        PolylineAdapter other = (PolylineAdapter) obj;
        return TextUtils.equals(getId(), other.getId());// 如果ID相等则认为相等
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }
}
