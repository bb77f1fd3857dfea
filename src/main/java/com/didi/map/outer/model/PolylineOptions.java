/*
 * Collects the settings for one map polyline: its points, width, colours, texture head and style,
 * bezier control points, route sections and flags, with most setters returning this for chaining.
 * Points are held twice: originalPoints as supplied and points as drawn, linked by indexMap from
 * an original index to its position in points. Adding points appends to both lists and rebuilds
 * indexMap as identity. updateSegments then rebuilds points from originalPoints with sub-points
 * spliced in, rebuilds indexMap and fills lineTypes and lineValues, which toLineArrays returns as
 * a pair. The static default head and style are read into each instance when it is constructed, so
 * they must be set before the options are created.
 */
package com.didi.map.outer.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.common.utils.MapSerializeUtil;
import com.didi.map.common.utils.TransformUtil;
import com.didi.map.outer.model.animation.Animation;
import com.didi.util.NavLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PolylineOptions {
    /**
     * Shared by all instances; headName copies it at construction, so a later setDefaultHead
     * leaves existing options unchanged.
     */
    private static String defaultHead = null;
    /**
     * Copied into style at construction, in the same way as defaultHead.
     */
    private static String defaultStyle = null;
    /**
     * Parallel arrays with one entry per coloured segment: a type code from the mapping in
     * fillLineArrays and, as filled by updateSegments, the position in points where that segment
     * starts.
     */
    private int[] lineTypes = null;
    private int[] lineValues = null;
    /**
     * Read by getHead: LineType.TYPE_5 makes the head name come from color instead of headName.
     */
    private int colorType = 0;
    private String headName = defaultHead;
    public long time;
    private long routeId;
    /**
     * Replaced only by non-null lists, through setRouteSections or setRouteWithNames.
     */
    public List<RouteSectionWithName> routeSections;
    public Collection<RouteSectionWithName> routeSectionSet;
    private String texture = null;
    private int textureIndex = 0;
    private boolean roundCap = false;

    private boolean dashed;
    private boolean bezier;
    private int bezierOrder = 0;
    private boolean enabled;
    private boolean visible = true;
    private boolean flat = false;
    private String style = defaultStyle;
    /**
     * Control points for the curve, cleared and rebuilt by each setBezier call; getBezierPoints
     * and getBezierControlPoints both return this same list.
     */
    private List<LatLng> bezierPoints;
    private float width = 15f;
    private int color = MapUtil.COLOR_DEFAULT_POLYLINE;
    private float zIndex = 0f;
    private boolean geodesic = true;
    private boolean clipped = false;
    /**
     * Points as drawn: the originals plus any sub-points spliced in by updateSegments. The getter
     * hands out this live list.
     */
    private final List<LatLng> points = new ArrayList<LatLng>();
    //原始点
    private final List<LatLng> originalPoints = new ArrayList<LatLng>();
    //对应原始点的points索引
    private Map<Integer, Integer> indexMap;
    private float opacity = 1.0f;
    private boolean sharpCorners = false;
    private boolean highlighted = false;
    private Animation animation;
    private LineColorMode colorMode;
    private boolean arrow;
    private int[] sectionIndexes;
    private int[] sectionColors;
    private boolean clickable = true;
    private float borderWidth;

    public enum LineColorMode {
        LINE_COLOR_NONE,    // 不设置划线的颜色
        LINE_COLOR_TEXTURE, // 设置划线颜色为纹理模式
        LINE_COLOR_ARGB     // 设置划线颜色为颜色数组模式
    }

    /**
     * TYPE_0 fills the third slot of each triple updateSegments emits, TYPE_2 and TYPE_3 are
     * outputs of the code mapping in fillLineArrays, and TYPE_5 as a colorType switches getHead to
     * a colour-based name.
     */
    public static final class LineType {
        public static final int TYPE_0 = 0;
        public static final int TYPE_1 = 1;
        public static final int TYPE_2 = 2;
        public static final int TYPE_3 = 3;
        public static final int TYPE_4 = 4;
        public static final int TYPE_5 = 5;

        //自定义线头
        public static final String CUSTOM_HEAD_PREFIX = "CUSTOM_COLOR_LINE_HEAD";
    }

    public static final class Colors {
        public static final int COLOR_TYPE_0 = 0;
        public static final int COLOR_TYPE_1 = 1;
        public static final int COLOR_TYPE_2 = 2;
        public static final int COLOR_TYPE_3 = 3;
        public static final int COLOR_TYPE_4 = 4;
        public static final int COLOR_TYPE_5 = 5;
        public static final int COLOR_TYPE_6 = 6;
        public static final int COLOR_TYPE_7 = 7;
        public static final int COLOR_TYPE_8 = 8;
        public static final int COLOR_TYPE_9 = 9;
        public static final int COLOR_TYPE_33 = 33;
        public static final int COLOR_TYPE_19 = 19;
        public static final int COLOR_TYPE_20 = 20;
    }

    /**
     * Only bezierPoints and indexMap are created here; the other fields keep their declared
     * defaults, including the static head and style read at this moment.
     */
    public PolylineOptions() {
        bezier = false;
        bezierOrder = 0;
        zIndex = 0.0F;
        bezierPoints = new ArrayList<>();
        indexMap = new HashMap<>();
    }

    public static String getDefaultStyle() {
        return defaultStyle;
    }

    /**
     * Reads lineArrays as triples of code, value and an entry not read here, writing triple i into
     * types[i] and values[i], so both arrays need at least size / 3 slots. A triple with a null
     * code or value is skipped and its slots stay 0. Codes map 0 to 6, 1 to 4, 2 to 3, 3 to 2, 4
     * to 9 and anything else to 6; the triple (2, 7, 0) yields type 3 and value 7.
     */
    private void fillLineArrays(int[] types, int[] values, List<Integer> lineArrays) {
        if (lineArrays == null) {
            return;
        }

        int len = lineArrays.size();
        if (len <= 0) {
            return;
        }

        // Entries that do not fill a whole triple are ignored: 7 entries give 2 triples.
        int size = len / 3;
        int type;
        for (int i = 0; i < size; ++i) {
            if (lineArrays.get(i * 3) == null) {
                continue;
            }
            if (lineArrays.get(i * 3 + 1) == null) {
                continue;
            }
            switch(lineArrays.get(i * 3).intValue()) {
                case 0:
                    type = 6;
                    break;
                case 1:
                    type = 4;
                    break;
                case 2:
                    type = LineType.TYPE_3;
                    break;
                case 3:
                    type = LineType.TYPE_2;
                    break;
                case 4:
                    type = 9;
                    break;
                default:
                    type = 6;
            }

            types[i] = type;
            values[i] = lineArrays.get(i * 3 + 1).intValue();
        }

    }

    public static void setDefaultStyle(String defaultStyle) {
        PolylineOptions.defaultStyle = defaultStyle;
    }

    public static void setDefaultHead(String defaultHead) {
        PolylineOptions.defaultHead = defaultHead;
    }

    public static String getDefaultHead() {
        return defaultHead;
    }

    /**
     * Translates an index into originalPoints to its position in points; an index with no entry
     * comes back unchanged. After the three-point example in updateSegments, index 1 maps to 3.
     */
    public int mapIndex(int inIndex) {
        Integer outInt = indexMap.get(inIndex);
        return outInt != null ? outInt.intValue() : inIndex;
    }

    /**
     * @param tag 索引小的点
     */
    public int nearestIndex(int tag, LatLng tmpPoint) {
        // Both tag and tag + 1 must be keys of indexMap, since their values are unboxed directly.
        Integer tmpInteger = indexMap.get(tag);
        int index = tmpInteger.intValue();
        tmpInteger = indexMap.get(tag + 1);
        // With int positions this means they differ by two or more, which happens only when
        // sub-points were spliced between the two originals; then the nearer of points[index] and
        // points[index + 1] wins, ties going to index + 1. With originals at 0 and 3, a point
        // closer to the sub-point at 1 yields 1.
        if (tmpInteger.intValue() - index > 1.1) {
            LatLng frontP = points.get(index);
            LatLng nestP = points.get(index + 1);
            double len1 = TransformUtil.getDistance(frontP.latitude, frontP.longitude, tmpPoint.latitude, tmpPoint.longitude);
            double len2 = TransformUtil.getDistance(nestP.latitude, nestP.longitude, tmpPoint.latitude, tmpPoint.longitude);
            if (len1 < len2) {
                return index;
            }
            return index + 1;
        } else {
            return index;
        }
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public List<LatLng> getOriginalPoints() {
        return originalPoints;
    }

    public long getTime() {
        return time;
    }

    public String getTexture() {
        return texture;
    }

    public int getTextureIndex() {
        return textureIndex;
    }

    /**
     * For colorType 5 the head is the prefix followed by the decimal color, so each colour gets
     * its own head: color 255 gives CUSTOM_COLOR_LINE_HEAD255. Otherwise it is the head from
     * setStyleInfo or the default.
     */
    public String getHead() {
        int type = getColorType();
        if (type == LineType.TYPE_5) {
            int color = getColor();
            String colorStr = color +"";
            final String lineHead = LineType.CUSTOM_HEAD_PREFIX + colorStr;
            return lineHead;
        } else {
            return this.headName;
        }
    }

    public float getWidth() {
        return width;
    }

    public float getZIndex() {
        return zIndex;
    }

    /**
     * Rebuilds points by splicing subPoints between original points. segments is read as triples
     * parallel to subPoints: a type code, the original index the sub-point follows, and a third
     * entry used as the index fallback for the next triple. With no segments or no sub-points,
     * points and indexMap go back to the originals and identity. Sub-points with no usable index
     * are dropped and also removed from the caller's subPoints list at the end.
     */
    public void updateSegments(List<Integer> segments, List<LatLng> subPoints) {
        try {
            int originalSize = originalPoints.size();
            if (originalPoints == null) {
                throw new IllegalStateException("need set listLatlngs first");
            }
            if (segments == null || segments.size() <= 0 || subPoints == null || subPoints.size() <= 0) {
                points.clear();
                points.addAll(originalPoints);
                indexMap.clear();
                for (int i = 0; i < originalPoints.size(); i++) {
                    indexMap.put(i, i);
                }
                return;
            }
            // With no originals there is nothing to splice between, and points and indexMap keep
            // their previous contents.
            if (originalSize <= 0) {
                return;
            }
            // From here on, points and indexMap are cleared. An exception later is logged by the
            // catch, which falls back to the original points and an identity indexMap.
            indexMap.clear();
            points.clear();
            // Counts how many sub-points follow each original index: keys 0, 0, 2 give {0:2, 2:1}.
            HashMap<Integer, Integer> originalToSegMap = new HashMap<>();
            int segmentNumberSize = segments.size() / 3;
            List<Integer> newSegments = new ArrayList<>();
            List<Integer> skipped = new ArrayList<>();
            //转化 Map
            for (int i = 0; i < segments.size() / 3; i++) {
                int key;
                // A null index falls back to the third entry of the previous triple; for the first
                // triple, or when that entry is null too, the position goes into skipped.
                if (segments.get(i * 3 + 1) == null) {
                    if (i <= 0) {
                        skipped.add(i);
                        continue;
                    } else {
                        if (segments.get(i * 3 - 1) == null) {
                            skipped.add(i);
                            continue;
                        } else {
                            key = (int) segments.get(i * 3 - 1);
                        }
                    }
                } else {
                    key = (int) segments.get(i * 3 + 1);
                }
                if (originalToSegMap.get(key) == null) {
                    originalToSegMap.put(key, 1);
                } else {
                    int value = (int) originalToSegMap.get(key);
                    originalToSegMap.put(key, value + 1);
                }

            }

            // curOnSegIndex is the position in points of the current original, and curPos is the
            // next unread triple; original 0 sits at position 0.
            int curOriginalIndex = 0;
            int curOnSegIndex = 0;
            int curPos = 0;
            indexMap.put(curOriginalIndex, curOnSegIndex);
            points.add(originalPoints.get(curOriginalIndex));
            // Stops one before the last original, because each pass appends original
            // curOriginalIndex + 1.
            while (curOriginalIndex < originalSize - 1) {
                // No sub-points after this original, so the next original follows it directly at
                // the next position.
                if (originalToSegMap.get(curOriginalIndex) == null) {
                    curOnSegIndex += 1;
                    indexMap.put(curOriginalIndex + 1, curOnSegIndex);
                    points.add(originalPoints.get(curOriginalIndex + 1));
                } else {
                    int segNums = originalToSegMap.get(curOriginalIndex);
                    int innerIndex = 1;
                    int matchNums = 0;
                    boolean tag = true;
                    // Sub-points are consumed strictly in list order, whatever their index, so
                    // segments must be sorted by original index for each one to land after its own
                    // original. Skipped positions advance curPos without counting, and the loop
                    // also ends when the triples run out.
                    while (matchNums < segNums && curPos < segmentNumberSize) {
                        if (skipped.contains(curPos)) {
                            ++curPos;
                            continue;
                        }
                        // Distance is measured from the last appended point, which may be an
                        // earlier sub-point of this same gap.
                        LatLng lastPoint = points.get(points.size() - 1);
                        LatLng curPoint = subPoints.get(curPos);
                        double distance = TransformUtil.getDistance(curPoint.latitude, curPoint.longitude,
                                lastPoint.latitude, lastPoint.longitude);
                        // A sub-point within 5 of that point, in TransformUtil.getDistance units,
                        // counts as the same point and is not added. Only the first such one in a
                        // gap emits a triple, and its start is curOnSegIndex, the current
                        // original's own position.
                        if (distance <= 5) {
                            if (tag) {
                                if (segments.get(curPos * 3) != null) {
                                    newSegments.add(segments.get(curPos * 3));
                                } else {
                                    newSegments.add(1);
                                }
                                if (curOnSegIndex == 0) {
                                    newSegments.add(0);
                                } else {
                                    newSegments.add(curOnSegIndex);
                                }
                                tag = false;
                                newSegments.add(LineType.TYPE_0);
                            }
                            ++curPos;
                        } else {
                            // A far sub-point keeps its own type code, or the previous triple's
                            // code when its own is null, or 1 when neither is set.
                            if (segments.get(curPos * 3) == null) {
                                if (curPos > 0) {
                                    if (segments.get(curPos * 3 - 3) != null) {
                                        newSegments.add(segments.get(curPos * 3 - 3));
                                    } else {
                                        newSegments.add(1);
                                    }
                                } else {
                                    newSegments.add(1);
                                }
                            } else {
                                newSegments.add(segments.get(curPos * 3));
                            }
                            // This is the position the sub-point is about to take: with the
                            // current original at 4 and two sub-points already added, innerIndex
                            // is 3 and the sub-point becomes points[7].
                            newSegments.add(curOnSegIndex + innerIndex);
                            newSegments.add(LineType.TYPE_0);
                            ++innerIndex;
                            points.add(subPoints.get(curPos));
                            ++curPos;
                        }
                        ++matchNums;
                    }
                    // innerIndex is one past the number of sub-points added, so this is the next
                    // original's position: two far sub-points after original 0 make it 3.
                    curOnSegIndex = curOnSegIndex + innerIndex;
                    points.add(originalPoints.get(curOriginalIndex + 1));
                    indexMap.put((curOriginalIndex + 1), curOnSegIndex);
                }
                ++curOriginalIndex;
            }
            // Example: originals A, B, C with two far sub-points S0, S1 keyed to 0 give points A,
            // S0, S1, B, C, indexMap {0:0, 1:3, 2:4} and line values 1 and 2. lineTypes and
            // lineValues are assigned only here, so a failure earlier leaves the previous arrays
            // in place.
            lineValues = new int[newSegments.size() / 3];
            lineTypes = new int[newSegments.size() / 3];
            fillLineArrays(this.lineTypes, this.lineValues, newSegments);
            // Removes dropped sub-points from the highest position down so lower positions stay
            // valid; the int cast selects removal by index rather than by value.
            for (int i = skipped.size() - 1; i >= 0; i--) {
                subPoints.remove((int) skipped.get(i));
            }
        } catch (Exception exception) {
            NavLog.logCrash(exception);
            points.clear();
            points.addAll(originalPoints);
            indexMap.clear();
            for (int i = 0; i < originalPoints.size(); i++) {
                indexMap.put(i, i);
            }
        }

    }

    public boolean isRoundCap() {
        return this.roundCap;
    }

    public boolean isDashed() {
        return this.dashed;
    }

    public boolean isBezier() {
        return this.bezier;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isClipped() {
        return this.clipped;
    }

    public boolean isFlat() {
        return this.flat;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isGeodesic() {
        return this.geodesic;
    }

    public PolylineOptions setSharpCorners(boolean sharpCorners) {
        this.sharpCorners = sharpCorners;
        return this;
    }

    public PolylineOptions setFlat(boolean flat) {
        this.flat = flat;
        return this;
    }

    public PolylineOptions setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /**
     * With isBezier set, control points are derived from the first two original points, which must
     * already be added: order 1 yields none, order 2 one, order 3 two, and any other order throws.
     * Otherwise a non-null controlPoints list is copied in as given. Order and flag are stored
     * before these checks, so a throw leaves them set with an empty control list.
     */
    public void setBezier(int order, List<LatLng> controlPoints, boolean isBezier) {
        this.bezierOrder = order;
        this.bezier = isBezier;
        this.bezierPoints.clear();
        if (isBezier) {
            LatLng start;
            LatLng end;
            LatLng p1;
            LatLng p2;
            if (originalPoints == null || originalPoints != null && this.originalPoints.size() < 2) {
                throw new IllegalArgumentException("bezier曲线使用默认控制点需要先设置起终点");
            }

            start = this.originalPoints.get(0);
            end = this.originalPoints.get(1);
            new LatLng((start.latitude + end.latitude) / 2.0D, (start.longitude + end.longitude) / 2.0D);
            //生成bezier控制点
            if (order == 1) {
                return;
            }

            if (order == 2) {
                // The midpoint of start and end, moved by half the start-to-end offset turned a
                // quarter turn, treating degrees as plane coordinates: start (0, 0) and end (0, 2)
                // give (1, 1).
                p1 = new LatLng((start.latitude + end.latitude + end.longitude - start.longitude) / 2.0D, (start.longitude + end.longitude + start.latitude - end.latitude) / 2.0D);
                this.bezierPoints.add(p1);
                return;
            }

            if (order != 3) {
                throw new IllegalArgumentException("bezier曲线阶数为1，2，3");
            }

            // Order 3 uses the same point and splits it into the midpoints towards each end; with
            // the example above these are (0.5, 0.5) and (0.5, 1.5).
            LatLng control = new LatLng((start.latitude + end.latitude + end.longitude - start.longitude) / 2.0D, (start.longitude + end.longitude + start.latitude - end.latitude) / 2.0D);
            p1 = new LatLng((control.latitude + start.latitude) / 2.0D, (control.longitude + start.longitude) / 2.0D);
            p2 = new LatLng((control.latitude + end.latitude) / 2.0D, (control.longitude + end.longitude) / 2.0D);
            this.bezierPoints.add(p1);
            this.bezierPoints.add(p2);

        } else if (controlPoints != null) {
            this.bezierPoints.addAll(controlPoints);
        }

    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The head set here is used by getHead whenever colorType is not 5.
     */
    public void setStyleInfo(String head, String texture, int Index) {
        this.headName = head;
        this.texture = texture;
        this.textureIndex = Index;
    }

    public PolylineOptions setClipped(boolean isClipped) {
        this.clipped = isClipped;
        return this;
    }

    public void setColorMode(LineColorMode mode) {
        this.colorMode = mode;
    }

    public void setLineArrays(int[] lineTypes, int[] lineValues) {
        this.lineTypes = lineTypes;
        this.lineValues = lineValues;
    }

    public PolylineOptions setRoundCap(boolean roundCap) {
        this.roundCap = roundCap;
        return this;
    }

    /**
     * Appends to both lists and rebuilds indexMap as identity over all originals, which replaces
     * any mapping built by updateSegments. morePoints is an empty array when no extra points are
     * passed.
     */
    public PolylineOptions addPoint(LatLng point, LatLng... morePoints) {
        originalPoints.add(point);
        points.add(point);
        indexMap.clear();
        for (int i = 0; i < originalPoints.size(); i++) {
            indexMap.put(i, i);
        }
        if (morePoints != null) {
            addPointArray(morePoints);
        }
        return this;
    }

    /**
     * Works like addPoint for a whole array: its elements are appended to both lists and indexMap
     * is rebuilt as identity.
     */
    public PolylineOptions addPointArray(LatLng[] newPoints) {
        originalPoints.addAll(Arrays.asList(newPoints));
        points.addAll(Arrays.asList(newPoints));
        indexMap.clear();
        for (int i = 0; i < originalPoints.size(); i++) {
            indexMap.put(i, i);
        }
        return this;
    }

    /**
     * Replaces both lists with the given points and resets indexMap to identity. A null list
     * empties originalPoints and returns before points and indexMap are touched, so they keep
     * their old contents.
     */
    public void setPoints(List<LatLng> points) {
        originalPoints.clear();
        if(points==null){
            return;
        }
        originalPoints.addAll(points);
        this.points.clear();
        if(points==null){
            return;
        }
        this.points.addAll(points);
        indexMap.clear();
        for (int i = 0; i < points.size(); i++) {
            indexMap.put(i, i);
        }
    }

    /**
     * Each element goes through addPoint, so indexMap is rebuilt once per element.
     */
    public PolylineOptions addPointIterable(Iterable<LatLng> iterable) {
        if (iterable != null) {
            Iterator iterator = iterable.iterator();

            while (iterator.hasNext()) {
                LatLng point = (LatLng) iterator.next();
                this.addPoint(point);
            }
        }

        return this;
    }

    public void setColorType(int colorType) {
        this.colorType = colorType;
    }

    /**
     * A null collection is ignored and the previous set kept.
     */
    public void setRouteSectionSet(Collection<RouteSectionWithName> routeSectionSet) {
        if (routeSectionSet != null) {
            this.routeSectionSet = routeSectionSet;
        }
    }

    /** The id of the route this line draws, handed back when the line is clicked. */
    public PolylineOptions routeId(long routeId) {
        this.routeId = routeId;
        return this;
    }

    public long getRouteId() {
        return routeId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * A null list is ignored and the previous sections kept.
     */
    public void setRouteSections(List<RouteSectionWithName> routeSections) {
        if (routeSections != null) {
            this.routeSections = routeSections;
        }
    }

    /**
     * Converts each route into a section, copying start, end, colour and type and passing the road
     * name through MapSerializeUtil.serializeString. An empty list still replaces routeSections
     * with an empty list.
     */
    public void setRouteWithNames(@NonNull List<RouteWithName> routes) {
        ArrayList sections = new ArrayList();
        Iterator iterator = routes.iterator();

        while (iterator.hasNext()) {
            RouteWithName route = (RouteWithName) iterator.next();
            RouteSectionWithName section = new RouteSectionWithName();
            section.startNum = route.getStartNum();
            section.endNum = route.getEndNum();
            section.color = route.getColor();
            section.roadName = MapSerializeUtil.serializeString(route.getRoadName());
            section.type = route.getType();
            sections.add(section);
        }

        this.setRouteSections(sections);
    }

    public PolylineOptions setOpacity(float opacity) {
        this.opacity = opacity;
        return this;
    }

    public PolylineOptions setGeodesic(boolean geodesic) {
        this.geodesic = geodesic;
        return this;
    }

    public PolylineOptions setAnimation(Animation animation) {
        this.animation = animation;
        return this;
    }

    public PolylineOptions setWidth(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions setDashed(boolean dashed) {
        this.dashed = dashed;
        return this;
    }

    public PolylineOptions setZIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public PolylineOptions setStyle(String style) {
        this.style = style;
        return this;
    }

    public PolylineOptions setColor(int color) {
        this.color = color;
        return this;
    }

    /**
     * Chainable form of setLineArrays; the arrays are stored as given, so later changes by the
     * caller show up in toLineArrays.
     */
    public PolylineOptions withLineArrays(int[] lineTypes, int[] lineValues) {
        this.lineTypes = lineTypes;
        this.lineValues = lineValues;
        return this;
    }

    public float getOpacity() {
        return this.opacity;
    }

    public Animation getAnimation() {
        return this.animation;
    }

    public String getStyle() {
        return this.style;
    }

    public List<LatLng> getBezierPoints() {
        return this.bezierPoints;
    }

    public int getBezierOrder() {
        return this.bezierOrder;
    }

    public int getColor() {
        return this.color;
    }

    public LineColorMode getColorMode() {
        return this.colorMode;
    }

    @Nullable
    public int[][] toLineArrays() {
        // Returns null unless both arrays are set and equally long; otherwise row 0 holds the
        // types and row 1 the values, the stored arrays themselves rather than copies.
        return this.lineTypes != null && this.lineValues != null ? (this.lineTypes.length != this.lineValues.length ? null : new int[][]{this.lineTypes, this.lineValues}) : null;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public boolean isSharpCorners() {
        return this.sharpCorners;
    }

    public int getColorType() {
        return colorType;
    }

    public List<LatLng> getBezierControlPoints() {
        return bezierPoints;
    }

    /**
     * Plain holder for one named route section; setRouteWithNames reads it field by field.
     */
    public static class RouteWithName {
        public static final int DEFAULT_TYPE = 0;
        public static final int ALT_TYPE = 1;
        private int startNum;
        private int endNum;
        private int color;
        private String roadName;
        private int type;

        public RouteWithName() {
        }

        public int getColor() {
            return this.color;
        }

        public int getEndNum() {
            return this.endNum;
        }

        public String getRoadName() {
            return this.roadName;
        }

        public int getStartNum() {
            return this.startNum;
        }

        public int getType() {
            return this.type;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setEndNum(int endNum) {
            this.endNum = endNum;
        }

        public void setRoadName(String roadName) {
            this.roadName = roadName;
        }

        public void setStartNum(int startNum) {
            this.startNum = startNum;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public PolylineOptions arrow(boolean arrow) {
        this.arrow = arrow;
        return this;
    }

    /** Point indexes where the route's coloured sections start, paired with sectionColors. */
    public PolylineOptions sectionIndexes(int[] sectionIndexes) {
        this.sectionIndexes = sectionIndexes;
        return this;
    }

    public PolylineOptions sectionColors(int[] sectionColors) {
        this.sectionColors = sectionColors;
        return this;
    }

    public int[] getSectionIndexes() {
        return sectionIndexes;
    }

    public PolylineOptions setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public PolylineOptions setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        return this;
    }
}
