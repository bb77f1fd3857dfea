/*
 * Draws a filled polygon through the native map engine and places one text label inside it as a
 * map marker, with the text size fitted to the polygon's size on screen. Vertices are kept as
 * deduplicated E6 GeoPoints, and updatePolygon copies them, along with colors and border width,
 * into a MapJNI.Polygon2D that it creates or resubmits when dirty. On the first visible drawWith,
 * createLabel searches a 7x7 grid of interior sample points for the largest inscribed circle,
 * anchors the label at that circle's center and fits the text to the circle's projected square.
 * Later scale changes refit the text within that same square. LabelBitmapCache renders the text
 * into one reusable bitmap, and access to it is guarded by lock.
 */
package com.didi.map.alpha.adapt;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.didi.hawaii.utils.StringUtil;
import com.didi.map.MapJNI;
import com.didi.map.common.utils.MathUtil;
import com.didi.map.common.utils.SystemUtil;
import com.didi.map.config.OverlayMapView;
import com.didi.map.core.MapCore;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.base.impl.MapLineManager2;
import com.didi.map.core.element.MapElement;
import com.didi.map.core.element.MapMarker;
import com.didi.map.core.element.MarkerOptions2;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.PolygonOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * 用于多边形文字标注的自定义Overlay
 */
public class PolygonLabelOverlay extends OverlayBase implements OnMapScaleChangedListener, MapElement {
    // 多边形信息
    private OverlayMapView mapManager = null;
    /**
     * Polygon vertices in E6 units, with nulls and repeated points removed by setPoints. The ring
     * is stored without a closing duplicate, so the edge builders add the last-to-first edge
     * themselves. release sets this list to null.
     */
    private List<GeoPoint> points = new ArrayList<>();
    /**
     * Native polygon description handed to the map engine; polygonId stays -1 until updatePolygon
     * creates it.
     */
    public MapJNI.Polygon2D polygon;
    private PolygonOptions options;
    private MapCore mapCore;
    /**
     * Bounding box memoized by getBounds; setPoints clears it so that it is rebuilt from the new
     * vertices.
     */
    private Rect cachedBounds;
    
    // 文字标注实现为MapMarker
    private MapMarker labelElement;
    /**
     * String form of the label marker's state, set after each draw and used as the prefix of the
     * icon key; it is null before the first draw.
     */
    private String cacheKey;
    
    /**
     * Zero-length array used only as a monitor around labelCache, which is reached from both the
     * draw path and the scale listener.
     */
    private byte[] lock = new byte[0];
    private LabelBitmapCache labelCache = new LabelBitmapCache();
    /**
     * Label position; fitTextSizeAtCenter writes the inscribed circle's center into it, and the
     * marker is placed at this point.
     */
    private GeoPoint anchorPoint = new GeoPoint();
    /**
     * Inscribed-circle rectangle from the most recent fitTextSizeAtCenter call, which
     * fitTextSizeByBounds reprojects. Until the first label creation it is an empty rect at 0,0.
     */
    private Rect tmpRect = new Rect();
    
    // 是否已经创建标注
    private boolean labelCreated = false;
    /**
     * Ensures mapCore.setMapSize is issued once, on the first draw that has a label marker.
     */
    private boolean labelAddedToMap = false;
    
    /**
     * Holds the two LatLng endpoints of one polygon edge for the inscribed-circle search.
     */
    public class LatLngSegment{
        public LatLng[] endpoints; // 真实经纬度点
        public LatLngSegment(LatLng p1, LatLng p2){
            endpoints = new LatLng[2];
            endpoints[0] = p1;
            endpoints[1] = p2;
        }

        @Override
        public String toString() {
            return endpoints[0].toString() + "    " +  endpoints[1].toString();
        }
    }

    /**
     * 文字位图缓存
     */
    public static class LabelBitmapCache {
        /**
         * One shared ARGB bitmap, 900x180 at first, reused and overwritten for every rendered
         * label; callers receive this same instance rather than a copy.
         */
        private Bitmap bitmap = null;
        private TextPaint textPaint = null;
        /**
         * These bitmap dimensions only grow, to fit the largest text measured so far.
         */
        private int maxBitmapWidth = 900;
        private int maxBitmapHeight = 180;
        /**
         * Size of the last rendered text; -1 means nothing has been rendered yet.
         */
        private int lastTextSize = -1;
        private HashMap<String, Integer> sizeCache = new HashMap<>();
        
        private LabelBitmapCache() {
        }
        
        /**
         * The key joins prefix, text and requested size with underscores, for example "7_Park_42".
         */
        private String buildCacheKey(String prefix, String text, int textSize) {
            return prefix + "_" + text + "_" + textSize;
        }
        
        /**
         * The paint is created once and then reused. Center alignment makes the x passed to
         * drawText the horizontal middle of the text.
         */
        private void setupPaint(int textSize, int color, Typeface font) {
            if (textPaint == null) {
                textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setTextAlign(Paint.Align.CENTER);
            }

            textPaint.setColor(color);
            textPaint.setTextSize(textSize);
            textPaint.setTypeface(font);
        }
        
        /**
         * Renders into the shared bitmap. If the first allocation runs out of memory, the method
         * returns with bitmap still null, and getLabelBitmap hands that null back to the caller.
         */
        private void renderText(String text, int textSize, int color, Typeface font) {
            if (bitmap == null) {
                try {
                    bitmap = Bitmap.createBitmap(maxBitmapWidth, maxBitmapHeight, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError ex) {
                    ex.printStackTrace();
                    return;
                }
            }
            
            setupPaint(textSize, color, font);

            Rect textBounds = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            
            int textWidth = Math.abs(textBounds.width());
            int textHeight = Math.abs(textBounds.height());

            // Text that overflows causes a larger bitmap to be allocated. The dimensions never
            // shrink, so later short labels still render into the wide bitmap.
            if (textWidth > maxBitmapWidth || textHeight > maxBitmapHeight) {
                maxBitmapWidth = Math.max(textWidth, maxBitmapWidth);
                maxBitmapHeight = Math.max(textHeight, maxBitmapHeight);
                bitmap = Bitmap.createBitmap(maxBitmapWidth, maxBitmapHeight, Bitmap.Config.ARGB_8888);
            }
            
            // Clears the previous label, since the same bitmap is reused for every render.
            bitmap.eraseColor(0x0);
            Canvas canvas = new Canvas(bitmap);

            // 在bitmap中心绘制文字
            float x = maxBitmapWidth / 2.0f;
            // Shifting by half of descent plus ascent puts the middle of the glyphs on the bitmap
            // center. With height 180, ascent -40 and descent 10, y = 90 + 15 = 105.
            float y = maxBitmapHeight / 2.0f - (textPaint.descent() + textPaint.ascent()) / 2.0f;
            canvas.drawText(text, x, y, textPaint);
        }
        
        /**
         * Fills bounds and returns the absolute width and height. setTextSize does nothing while
         * textPaint is null, so setupPaint must have run first.
         */
        private int[] measureText(String text, int textSize, Rect bounds) {
            setTextSize(textSize);
            textPaint.getTextBounds(text, 0, text.length(), bounds);

            return new int[]{Math.abs(bounds.width()), Math.abs(bounds.height())};
        }
        
        private void setTextSize(int textSize) {
            if (textPaint != null) {
                textPaint.setTextSize(textSize);
            }
        }
        
        /**
         * Starts at half of maxTextSize and moves in steps of ceil(1/density). It steps down until
         * the text fits in bounds, or steps up while the text still fits and stays below
         * maxTextSize. The result is clamped into minTextSize..maxTextSize, and null bounds return
         * minTextSize.
         */
        public int findFittingTextSize(Rect bounds, String text, int color, Typeface font,
                                      int maxTextSize, int minTextSize) {
            if (bounds == null) {
                return minTextSize;
            }

            int maxHeight = Math.abs(bounds.height());
            int maxWidth = Math.abs(bounds.width());
            Rect textBounds = new Rect(0, 0, 0, 0);
            // Creates and configures the paint before any measuring, because measureText relies on
            // it already existing.
            setupPaint(maxTextSize, color, font);
            // A density of 2 gives a step of 1; a density of 0.75 gives ceil(1.33) = 2.
            int step = (int)Math.ceil(1.0f / MapUtil.getDensity());
            int size = maxTextSize / 2;
            
            int[] dimensions = measureText(text, size, textBounds);
            int textWidth = dimensions[0];
            int textHeight = dimensions[1];
            
            // Nonempty text never fits in bounds 0 pixels wide, as produced by an empty rect. In
            // that case the loop runs below minTextSize, and size is reset to minTextSize.
            if (textWidth > maxWidth || textHeight > maxHeight) {
                for (size = size - step; size >= minTextSize; size -= step) {
                    dimensions = measureText(text, size, textBounds);
                    textWidth = dimensions[0];
                    textHeight = dimensions[1];
                    if (textWidth <= maxWidth && textHeight <= maxHeight) {
                        break;
                    }
                }
                
                if (size < minTextSize) {
                    size = minTextSize;
                }
            } else {
                // 逐步增大字号，保留最后一个能放下且小于最大字号的值
                int next = size + step;
                // Growth stops before reaching maxTextSize itself. With a maximum of 180, a start
                // of 90 and a step of 1, the largest possible result is 179.
                while (next < maxTextSize) {
                    dimensions = measureText(text, next, textBounds);
                    textWidth = dimensions[0];
                    textHeight = dimensions[1];
                    if (textWidth > maxWidth || textHeight > maxHeight) {
                        break;
                    }
                    size = next;
                    next += step;
                }
            }
            
            if (size >= minTextSize) {
                minTextSize = size;
            }
            
            // If minTextSize exceeds maxTextSize, the maximum wins.
            if (minTextSize > maxTextSize) {
                minTextSize = maxTextSize;
            }
            
            return minTextSize;
        }
        
        /**
         * Returns {key, bitmap}. The bitmap is redrawn only when the capped size differs from the
         * last size drawn. Otherwise the existing bitmap is returned unchanged, whatever text,
         * color or font is passed.
         */
        public Object[] getLabelBitmap(String labelId, String text, int textSize,
                                      int color, Typeface font) {
            String cacheKey = buildCacheKey(labelId, text, textSize);
            
            // The cap is applied after the key is built. Requests for 200 and for 180 therefore
            // get different keys for the same rendered size.
            if (textSize > 180) {
                textSize = 180;
            }
            
            if (textSize != lastTextSize) {
                renderText(text, textSize, color, font);
                lastTextSize = textSize;
            }
            
            return new Object[]{cacheKey, bitmap};
        }
        
        /**
         * Only drops the cache's reference to the bitmap; it does not call Bitmap.recycle.
         */
        public void recycle() {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap = null;
            }
        }
    }

    /**
     * 构造函数
     * @param mapSurfaceView 地图视图
     * @param options 多边形选项
     */
    public PolygonLabelOverlay(OverlayMapView mapSurfaceView, PolygonOptions options) {
        // polygonId -1 marks the native polygon as not yet created. The overlay registers for
        // scale changes only when the options carry label text, so polygons without text are never
        // refitted.
        this.mapManager = mapSurfaceView;
        this.polygon = new MapJNI.Polygon2D(false);
        this.polygon.polygonId = -1;
        this.options = options;
        mapCore = mapManager.getMap();

        if (options != null && !StringUtil.isEmpty(options.getText())) {
            mapCore.addScaleListener(this);
        }
    }

    /**
     * Caps the largest size at 180, matching the cap in getLabelBitmap, and keeps the smallest
     * size at least 1.
     */
    private int fitTextSizeInRect(Rect bounds, String text) {
        synchronized (lock) {
            return labelCache.findFittingTextSize(bounds, text, 
                    options.getTextColor(), 
                    options.getTypeface(), 
                    Math.min(180, options.getMaxTextSize()),
                    Math.max(1, options.getMinTextSize()));
        }
    }
    
    /**
     * Refits the text to the current screen projection of tmpRect, the square around the circle
     * found at label creation, without repeating the circle search. Scale changes use this path.
     */
    private int fitTextSizeByBounds(String text, OnMapTransformer transformer) {
        GeoPoint topLeft = new GeoPoint(tmpRect.top, tmpRect.left);
        GeoPoint topRight = new GeoPoint(tmpRect.top, tmpRect.right);
        GeoPoint bottomRight = new GeoPoint(tmpRect.bottom, tmpRect.right);
        GeoPoint bottomLeft = new GeoPoint(tmpRect.bottom, tmpRect.left);
        
        // Projecting all four corners and taking their minimum and maximum gives an axis-aligned
        // screen rectangle, even if the projection turns the square.
        DoublePoint[] boundingBox = computeBoundingBox(new DoublePoint[]{
            transformer.toScreentLocation(topLeft),
            transformer.toScreentLocation(topRight),
            transformer.toScreentLocation(bottomRight),
            transformer.toScreentLocation(bottomLeft)
        });
        
        Rect screenBounds = new Rect(
            (int)boundingBox[0].x,
            (int)boundingBox[0].y,
            (int)boundingBox[1].x,
            (int)boundingBox[1].y
        );
        
        return fitTextSizeInRect(screenBounds, text);
    }
    
    /**
     * Builds the polygon edges and finds the largest inscribed circle. It stores the circle's
     * square in tmpRect and its center in anchorPt, then fits the text to that square's screen
     * box. It needs at least one vertex.
     */
    private int fitTextSizeAtCenter(String text, GeoPoint anchorPt, OnMapTransformer transformer) {
        LatLngSegment[] segments = buildSegments();
        tmpRect = toRectAroundCenter(segments);
        
        // 设置中心点
        anchorPt.setLatitudeE6(tmpRect.centerY());
        anchorPt.setLongitudeE6(tmpRect.centerX());
        
        GeoPoint topLeft = new GeoPoint(tmpRect.top, tmpRect.left);
        GeoPoint topRight = new GeoPoint(tmpRect.top, tmpRect.right);
        GeoPoint bottomRight = new GeoPoint(tmpRect.bottom, tmpRect.right);
        GeoPoint bottomLeft = new GeoPoint(tmpRect.bottom, tmpRect.left);
        
        DoublePoint[] boundingBox = computeBoundingBox(new DoublePoint[]{
            transformer.toScreentLocation(topLeft),
            transformer.toScreentLocation(topRight),
            transformer.toScreentLocation(bottomRight),
            transformer.toScreentLocation(bottomLeft)
        });
        
        Rect screenBounds = new Rect(
            (int)boundingBox[0].x,
            (int)boundingBox[0].y,
            (int)boundingBox[1].x,
            (int)boundingBox[1].y
        );
        
        return fitTextSizeInRect(screenBounds, text);
    }

    /**
     * 根据多边形内最大圆计算其边界矩形
     */
    private Rect toRectAroundCenter(LatLngSegment[] segments) {
        // Starts at 0,0. If no sample point lies inside the polygon, findLargestRadius leaves this
        // point unchanged and returns 0, which gives an empty rect and an anchor at 0,0.
        LatLng latLng = new LatLng(0.0, 0.0);
        double maxRadius = findLargestRadius(segments, latLng);

        // The rect keeps the layout used by getBounds: left and top hold the larger longitude and
        // latitude, right and bottom the smaller. Each is the center offset by the radius and
        // scaled by 1e6 into E6 integers.
        int left = (int)((latLng.longitude + maxRadius) * 1e6);
        int top = (int)((latLng.latitude + maxRadius) * 1e6);
        int right = (int)((latLng.longitude - maxRadius) * 1e6);
        int bottom = (int)((latLng.latitude - maxRadius) * 1e6);

        return new Rect(left, top, right, bottom);
    }

    /**
     * Treats both segments as parametric lines, where u and v are the positions along the first
     * and second segment; both must lie in 0..1. Parallel or collinear segments return false, even
     * when they overlap.
     */
    private boolean segmentsIntersect(double x1, double y1, double x2, double y2,
                             double x3, double y3, double x4, double y4) {
        // 计算两个线段的方向向量
        double dx1 = x2 - x1;
        double dy1 = y2 - y1;
        double dx2 = x4 - x3;
        double dy2 = y4 - y3;

        // 计算行列式
        double denominator = dx1 * dy2 - dy1 * dx2;

        // 如果分母为0，说明两个线段平行或重合
        if (denominator == 0) {
            return false;
        }

        // 计算交点参数
        double u = ((x3 - x1) * dy2 - (y3 - y1) * dx2) / denominator;
        double v = ((x3 - x1) * dy1 - (y3 - y1) * dx1) / denominator;

        // 如果u和v都在[0,1]范围内，说明两个线段相交
        return u >= 0 && u <= 1 && v >= 0 && v <= 1;
    }

    /**
     * Splits an ARGB int into red, green, blue and alpha components, each 0 to 255, in that order.
     */
    private int[] toRgbaArray(int color) {
        return new int[]{
            Color.red(color),
            Color.green(color),
            Color.blue(color),
            Color.alpha(color)
        };
    }
    
    /**
     * Returns {minimum corner, maximum corner} of the points; it needs at least one point.
     */
    private DoublePoint[] computeBoundingBox(DoublePoint[] worldPoints) {
        int pointCount = worldPoints.length;
        double minX = worldPoints[0].x;
        double minY = worldPoints[0].y;
        double maxX = worldPoints[0].x;
        double maxY = worldPoints[0].y;

        for (int i = 1; i < pointCount; ++i) {
            double x = worldPoints[i].x;
            double y = worldPoints[i].y;

            if(x < minX) minX = x;
            if(x > maxX) maxX = x;
            if(y < minY) minY = y;
            if(y > maxY) maxY = y;
        }

        return new DoublePoint[]{
            new DoublePoint(minX, minY),
            new DoublePoint(maxX, maxY)
        };
    }

    /**
     * True when the point is collinear within 1e-9 and lies inside the endpoints' box on both
     * axes. Endpoints count as on the segment.
     */
    private boolean isPointOnSegment(double px, double py, double x1, double y1, double x2, double y2) {
        return Math.abs(crossProduct(px, py, x1, y1, x2, y2)) < 1e-9 &&
                (px - x1) * (px - x2) <= 0 &&
                (py - y1) * (py - y2) <= 0;
    }

    /**
     * Twice the signed area of the triangle through the three points; it is zero when they are
     * collinear.
     */
    private double crossProduct(double x1, double y1, double x2, double y2, double x3, double y3) {
        return (x2 - x1) * (y3 - y1) - (x3 - x1) * (y2 - y1);
    }

    /**
     * Projects the polygon's bounding box to the screen. The label is shown only when that box
     * spans more than 5 pixels in both directions, so polygons that are tiny at low zoom get no
     * text.
     */
    private boolean isLabelVisible(OnMapTransformer transformer) {
        if(polygon == null) return false;

        Rect bounds = getBounds();

        // Convert corners to geographic points
        GeoPoint topLeft = new GeoPoint(bounds.top, bounds.left);
        GeoPoint bottomRight = new GeoPoint(bounds.bottom, bounds.right);
        GeoPoint bottomLeft = new GeoPoint(bounds.bottom, bounds.left);
        GeoPoint topRight = new GeoPoint(bounds.top, bounds.right);
        
        DoublePoint topLeftWorld = transformer.toScreentLocation(topLeft);
        DoublePoint bottomRightWorld = transformer.toScreentLocation(bottomRight);
        DoublePoint bottomLeftWorld = transformer.toScreentLocation(bottomLeft);
        DoublePoint topRightWorld = transformer.toScreentLocation(topRight);

        DoublePoint[] boundingBox = computeBoundingBox(new DoublePoint[]{
            topLeftWorld,
            topRightWorld,
            bottomRightWorld,
            bottomLeftWorld
        });

        Rect screenBounds = new Rect(
            (int)boundingBox[0].x,
            (int)boundingBox[0].y,
            (int)boundingBox[1].x,
            (int)boundingBox[1].y
        );

        return Math.abs(screenBounds.width()) > 5 && Math.abs(screenBounds.height()) > 5;
    }

    /**
     * Builds the label marker, a non-selectable, centered marker whose priority is the polygon's
     * z-index. It returns null when there is no map, no text or no usable bitmap. drawWith does
     * not retry after a null.
     */
    private MapMarker createLabel(OnMapTransformer transformer) {
        if (mapCore == null) {
            return null;
        } else {
            String text = options.getText();
            if (StringUtil.isEmpty(text)) {
                return null;
            } else {
                // release sets labelCache to null, so the cache is recreated here before use.
                synchronized (lock) {
                    if (labelCache == null) {
                        labelCache = new LabelBitmapCache();
                    }
                }

                // This call also writes anchorPoint and tmpRect. The marker position below and
                // later updateLabel calls depend on them.
                int textSize = fitTextSizeAtCenter(text, anchorPoint, transformer);

                Object[] bitmapInfo;
                synchronized (lock) {
                    bitmapInfo = labelCache.getLabelBitmap(cacheKey,
                            text,
                            textSize,
                            options.getTextColor(),
                            options.getTypeface());
                }

                // Guards against the null bitmap left by a failed allocation and against an
                // already recycled bitmap.
                if (bitmapInfo != null && bitmapInfo.length >= 2) {
                    Bitmap labelBitmap = (Bitmap)bitmapInfo[1];
                    if (labelBitmap != null && !labelBitmap.isRecycled()) {
                        MarkerOptions2 markerOptions = (new MarkerOptions2()).setSelectable(false).setAnchor(0.5F, 0.5F).setPosition(anchorPoint).setIcon((String)bitmapInfo[0], labelBitmap).setPriority((int) options.getZIndex());
                        return new MapMarker(markerOptions);
                    }
                }

                return null;
            }
        }
    }

    /**
     * Samples a 7x7 grid at eighths of the bounding box and keeps the points that lie inside the
     * polygon, at most 49. Because left and top hold the maximum longitude and latitude, positions
     * step downward from them. With left 116000000 and width 800000, x runs 115900000, 115800000,
     * down to 115300000.
     */
    public List<GeoPoint> sampleCandidatePoints() {
        List<GeoPoint> candidates = new ArrayList<>(49);
        Rect bounds = getBounds();
        int left = bounds.left;
        int right = bounds.right;
        int top = bounds.top;
        int bottom = bounds.bottom;

        int width = Math.abs(bounds.width());
        int height = Math.abs(bounds.height());
        
        // 在多边形区域内采样7x7的点阵
        double[] fractions = {0.125, 0.25, 0.375, 0.5, 0.625, 0.75, 0.875};
        double[] yPositions = new double[7];
        double[] xPositions = new double[7];
        
        for (int i = 0; i < 7; i++) {
            yPositions[i] = top - fractions[i] * height;
            xPositions[i] = left - width * fractions[i];
        }
        
        // 遍历所有可能的采样点组合
        for(int xIndex = 0; xIndex < 7; ++xIndex) {
            int x = (int) xPositions[xIndex];
            
            for(int yIndex = 0; yIndex < 7; ++yIndex) {
                int y = (int) yPositions[yIndex];
                
                GeoPoint testPoint = new GeoPoint(new GeoPoint(y, x));
                // Points lying exactly on an edge count as inside.
                if(containsPoint(testPoint)) {
                    candidates.add(testPoint);
                }
            }
        }

        return candidates;
    }

    /**
     * Even-odd test in E6 units that counts how many edges a horizontal test segment starting at
     * the point crosses; an odd count means inside. A point on any edge returns true at once, and
     * fewer than two vertices return false.
     */
    private boolean containsPoint(GeoPoint point) {
        if (points == null || points.size() <= 1) return false;
        
        double x = point.getLongitudeE6();
        double y = point.getLatitudeE6();

        int edgeCount = points.size();
        int crossings = 0;

        // 遍历所有边
        for (int i = 0; i < edgeCount - 1; i++) {
            GeoPoint startPoint = points.get(i);
            GeoPoint endPoint = points.get(i + 1);

            double x1 = startPoint.getLongitudeE6();
            double y1 = startPoint.getLatitudeE6();
            double x2 = endPoint.getLongitudeE6();
            double y2 = endPoint.getLatitudeE6();

            // 检查点是否在边上
            if (isPointOnSegment(x, y, x1, y1, x2, y2)) {
                return true;
            }

            // 忽略水平边
            if (Math.abs(y2 - y1) < 1e-9) {
                continue;
            }

            // 射线检测
            if (isPointOnSegment(x1, y1, x, y, 180.0, y)) {
                // 如果第一个点在射线上，检查第二个点的y坐标
                if (y1 > y2) {
                    crossings++;
                }
            } else if (isPointOnSegment(x2, y2, x, y, 180.0, y)) {
                // 如果第二个点在射线上，检查第一个点的y坐标
                if (y2 > y1) {
                    crossings++;
                }
            } else {
                // 检查射线是否与边相交
                if (segmentsIntersect(x1, y1, x2, y2, x, y, 180.0, y)) {
                    crossings++;
                }
            }
        }

        // 检查最后一条边（从最后一个点到第一个点）
        GeoPoint lastPoint = points.get(edgeCount - 1);
        GeoPoint firstPoint = points.get(0);
        
        double x1 = lastPoint.getLongitudeE6();
        double y1 = lastPoint.getLatitudeE6();
        double x2 = firstPoint.getLongitudeE6();
        double y2 = firstPoint.getLatitudeE6();

        // 检查点是否在最后一条边上
        if (isPointOnSegment(x, y, x1, y1, x2, y2)) {
            return true;
        }

        // 忽略水平边
        if (Math.abs(y2 - y1) >= 1e-9) {
            // 射线检测
            if (isPointOnSegment(x1, y1, x, y, 180.0, y)) {
                // 如果第一个点在射线上，检查第二个点的y坐标
                if (y1 > y2) {
                    crossings++;
                }
            } else if (isPointOnSegment(x2, y2, x, y, 180.0, y)) {
                // 如果第二个点在射线上，检查第一个点的y坐标
                if (y2 > y1) {
                    crossings++;
                }
            } else {
                // 检查射线是否与边相交
                if (segmentsIntersect(x1, y1, x2, y2, x, y, 180.0, y)) {
                    crossings++;
                }
            }
        }

        return crossings % 2 == 1;
    }

    // find the biggest circle
    private double findLargestRadius(LatLngSegment[] segments, LatLng latFinally) {
        // Grows a circle from each sample grid point and keeps the biggest. NaN radii count as 0,
        // and ties keep the earlier sample. The chosen center is written into latFinally and its
        // radius is returned.
        List<GeoPoint> samplePoints = sampleCandidatePoints();
        // When no sample lies inside the polygon, latFinally is left as given and the radius is 0.
        if(samplePoints == null || samplePoints.isEmpty()) return 0.0;
        List<LatLng> sampleLatLng = MapUtil.getLatLngsFromGeoPoint(samplePoints);
        int sampleCount = sampleLatLng.size();
        LatLng[] sampleFinnaly = new LatLng[sampleCount];
        double[] radius = new  double[sampleCount] ;
        for(int i=0; i< sampleCount; ++i) {
            sampleFinnaly[i] = new LatLng(0.0, 0.0);
        }

        for(int i=0; i< sampleCount; ++i) {
            radius[i] = findInnerPoint(sampleLatLng.get(i), segments, sampleFinnaly[i]);
            if(Double.isNaN(radius[i])) {
                radius[i] = 0.0;
            }
        }

        int finnalyIndex = 0;
        double maxRadius = radius[0];
        for(int i=1; i< sampleCount; ++i) {
            if(radius[i] > maxRadius) {
                maxRadius = radius[i];
                finnalyIndex = i;
            }
        }

        latFinally.latitude = sampleFinnaly[finnalyIndex].latitude;
        latFinally.longitude = sampleFinnaly[finnalyIndex].longitude;
        return radius[finnalyIndex];
    }

    /**
     * @return largest radius
     */
    private double findInnerPoint(LatLng polygonPt, LatLngSegment[] segments, LatLng finnalyPt) {
        // Finds the edge nearest to polygonPt and the perpendicular foot on it. It then repeatedly
        // moves a candidate center with MathUtil.movePoint, using a step value that starts at 0
        // and grows by 5, and takes the radius as the candidate's distance to the foot. The last
        // candidate whose circle meets no edge is kept in finnalyPt with its radius. It needs at
        // least one segment.
        int segNum = segments.length;
        boolean flag = false;
        double rad = 0.0;
        LatLng minStartPt = new LatLng(0.0, 0.0);
        LatLng minEndPt = new LatLng(0.0, 0.0);
        LatLng[] ptArr = segments[0].endpoints;
        LatLng start = ptArr[0];
        LatLng end = ptArr[1];
        double minDist = MathUtil.distanceToSegment(polygonPt, start, end);
        minStartPt.latitude =  start.latitude;
        minStartPt.longitude =  start.longitude;
        minEndPt.latitude =  end.latitude;
        minEndPt.longitude =  end.longitude;

        for(int i=1; i< segNum; ++i) {
            ptArr = segments[i].endpoints;
            start = ptArr[0];
            end = ptArr[1];
            double dist = MathUtil.distanceToSegment(polygonPt, start, end);
            // Strict less-than keeps the first of several equally near edges.
            if(dist < minDist) {
                minStartPt.latitude =  start.latitude;
                minStartPt.longitude =  start.longitude;
                minEndPt.latitude =  end.latitude;
                minEndPt.longitude =  end.longitude;
                minDist = dist;
            }
        }

        // now find inner point for polylonPt
        LatLng vFootPt = MathUtil.perpendicularFoot(polygonPt, minStartPt, minEndPt);
        LatLng moveNewPt;

        int count = 0;
        int iteration = 0;
        double newRadius;

        // The loop ends only once some edge intersects a candidate's circle.
        while(!flag) {

            moveNewPt = MathUtil.movePoint(polygonPt, vFootPt, count);
            newRadius = MathUtil.distance(moveNewPt, vFootPt);

            // 检查与多边形各边的位置关系
            for(int i=0; i< segNum; ++i) {
                LatLng[] curPts = segments[i].endpoints;
                if(MathUtil.circleIntersectsSegment(moveNewPt, newRadius, curPts[0], curPts[1])) {
                    flag = true;
                    break;
                }
            }

            if(!flag) {
                finnalyPt.latitude = moveNewPt.latitude;
                finnalyPt.longitude =  moveNewPt.longitude;
                rad = newRadius;
                count+= 5;
            } else {
                // If the very first candidate already meets an edge, it is still recorded, so that
                // finnalyPt and the result are always set.
                if(iteration == 0) {
                    finnalyPt.latitude = moveNewPt.latitude;
                    finnalyPt.longitude =  moveNewPt.longitude;
                    rad = newRadius;
                }
            }

            ++iteration;
        }

        return rad;
    }

    /**
     * Refits the label after a scale change, reusing tmpRect and anchorPoint from label creation.
     * If no marker exists yet, it creates one without the z-index priority that createLabel sets;
     * otherwise it only swaps the icon. With an empty tmpRect, all corners project to one point
     * and the text drops to the minimum size.
     */
    private void updateLabel(OnMapTransformer transformer) {
        if (this.mapCore == null) {
            return;
        } else {
            String text = options.getText();
            if (StringUtil.isEmpty(text)) {
                return;
            } else {
                synchronized (lock) {
                    if (labelCache == null) {
                        labelCache = new LabelBitmapCache();
                    }
                }

                int textSize = fitTextSizeByBounds(text, transformer);

                Object[] bitmapInfo;
                synchronized (lock) {
                    bitmapInfo = labelCache.getLabelBitmap(cacheKey,
                            text,
                            textSize,
                            options.getTextColor(),
                            options.getTypeface());
                }

                if (bitmapInfo != null && bitmapInfo.length >= 2) {
                    Bitmap labelBitmap = (Bitmap)bitmapInfo[1];
                    if (labelBitmap != null && !labelBitmap.isRecycled()) {
                        if (this.labelElement == null) {
                            MarkerOptions2 markerOptions = (new MarkerOptions2()).setSelectable(false).setAnchor(0.5F, 0.5F).setPosition(anchorPoint).setIcon((String)bitmapInfo[0], labelBitmap);
                            this.labelElement = new MapMarker(markerOptions);
                        } else {
                            this.labelElement.setIcon((String)bitmapInfo[0], labelBitmap);
                        }

                    }
                }
            }
        }
    }

    /**
     * Nothing happens on attach; the native polygon is created lazily in updatePolygon.
     */
    @Override
    public void onAttach() {

    }

    /**
     * Left empty because rendering goes through drawWith, which also receives the GL context.
     */
    @Override
    public void draw(MapLineManager2 manager, OnMapTransformer transformer) {

    }

    /**
     * Draws the polygon and its label on the map.
     * This method handles the rendering of both the polygon shape and its associated text label.
     * 
     * @param manager The line manager for drawing operations
     * @param transformer The map transformer for coordinate transformations
     * @param gl The OpenGL ES rendering context
     */
    public synchronized void drawWith(MapLineManager2 manager, OnMapTransformer transformer, GL10 gl) {
        // 标记为暂不显示
        if(!isVisible()) return;
        
        // Hidden overlays return at once, and without label text only the geometry is pushed. With
        // text, the whole frame is skipped, geometry included, while the polygon spans 5 pixels or
        // less. Otherwise the label is created once, the geometry is updated and the marker is
        // drawn. On the first such draw, setMapSize passes the marker state and polygon id to
        // mapCore.
        String text = options.getText();
        
        // 标记为不展示文字的情况
        if (StringUtil.isEmpty(text)) {
            updateGeometry();
            return;
        } else if (!isLabelVisible(transformer)) {
            //标记为展示文字仍然需要判断文字是否可以显示的情况
            return;
        }
        
        if (!labelCreated) {
            labelElement = createLabel(transformer);
            // The flag is set even when createLabel returned null, so creation is attempted once
            // until release clears it.
            labelCreated = true;
        }
        
        prepareDraw(gl);

        if (labelElement != null) {
            labelElement.draw(manager, transformer);
            // Concatenating with an empty string turns the state into text; updateLabel then uses
            // it as the icon key prefix.
            cacheKey = labelElement.getState()+"";
        }
        
        if (!labelAddedToMap) {
            if (labelElement != null) {
                mapCore.setMapSize(labelElement.getState(), getPolygonId());
                labelAddedToMap = true;
            }
        }
    }

    @Override
    public void prepareDraw(GL10 gl) {
        if(!isVisible()) return;
        
        updateGeometry();
    }
    
    /**
     * Updates the geometry of the polygon.
     */
    @Override
    public void updateGeometry() {
        updatePolygon();
    }

    @Override
    public boolean onSingleTap(float screenX, float screenY) {
        // 暂不实现点击处理
        return false;
    }

    @Override
    public boolean hitTest(OnMapTransformer transformer, float screenX, float screenY) {
        // 暂不实现点击检测
        return false;
    }

    /**
     * Takes the larger left and top and the smaller right and bottom of the polygon bounds and the
     * marker bounds. A missing side is an all-zero rect.
     */
    @Override
    public Rect getBounds(OnMapTransformer transformer) {
        Rect polygonBounds = new Rect(0, 0, 0, 0);
        if (polygon != null) {
            polygonBounds = getBounds();
        }
        
        Rect labelBounds = new Rect(0, 0, 0, 0);
        if (labelElement != null) {
            labelBounds = labelElement.getBounds(transformer);
        }
        
        Rect combinedBounds = new Rect();
        combinedBounds.left = Math.max(polygonBounds.left, labelBounds.left);
        combinedBounds.top = Math.max(polygonBounds.top, labelBounds.top);
        combinedBounds.right = Math.min(polygonBounds.right, labelBounds.right);
        combinedBounds.bottom = Math.min(polygonBounds.bottom, labelBounds.bottom);
        
        return combinedBounds;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void onScaleChanged(OnMapScaleChangedListener.ScaleChangedType changeType) {
        // NO_CHANGED events are ignored; any other change refits the label to the new scale.
        if (changeType == OnMapScaleChangedListener.ScaleChangedType.NO_CHANGED) {
            return;
        }

        if (mapCore != null) {
            this.updateLabel(this.mapCore.getTransformer());
        }

    }

    /**
     * The listener is removed, and mapCore is used to hide the marker, before mapCore is cleared.
     * setMarkerLimit is called with both polygon ids. Afterwards points and labelCache are null,
     * and labelCreated is reset so a later drawWith would create a label again.
     */
    @Override
    public void release() {
        mapCore.removeScaleListener(this);
        
        if (polygon != null) {
            mapManager.getMap().setMarkerLimit(polygon.polygonId);
            mapManager.getMap().setMarkerLimit(polygon.borldLineId);
        }
        
        if (points != null) {
            points.clear();
            points = null;
        }
        
        mapManager = null;
        
        synchronized (lock) {
            if (labelCache != null) {
                labelCache.recycle();
                labelCache = null;
            }
        }
        
        if (labelElement != null) {
            mapCore.hideElement(labelElement);
            labelElement = null;
        }
        
        mapCore = null;
        labelCreated = false;
    }

    /**
     * Turns n stored vertices into n edges: consecutive pairs plus the closing edge back to the
     * first vertex. A single vertex yields one zero-length edge, and at least one vertex is
     * required.
     */
    private LatLngSegment[] buildSegments() {
        // 多边形顶点
        List<GeoPoint> vertices = getPoints();
        
        // 将顶点转换为真实经纬度点
        List<LatLng> polygonPoints = MapUtil.getLatLngsFromGeoPoint(vertices);
        
        // 构建线段
        int pointCount = vertices.size();
        List<LatLngSegment> segmentList = new ArrayList<>();
        
        // 相邻顶点构成多边形的边
        for(int i = 0; i < pointCount - 1; i++) {
            segmentList.add(new LatLngSegment(
                polygonPoints.get(i),
                polygonPoints.get(i + 1)
            ));
        }
        // 闭合线段
        segmentList.add(new LatLngSegment(
            polygonPoints.get(pointCount - 1),
            polygonPoints.get(0)
        ));

        return segmentList.toArray(new LatLngSegment[segmentList.size()]);
    }
    
    /**
     * Applies fill, stroke, z-index, visibility and vertices from new options, then marks the
     * polygon dirty so the next updatePolygon resubmits it. The options field from the constructor
     * is not replaced, so label text, color, typeface and size limits still come from it.
     */
    public void setOptions(PolygonOptions polygonOptions) {
        if (polygonOptions == null) {
            return;
        } else {
            this.setFillColor(polygonOptions.getFillColor());
            this.setBorderColor(polygonOptions.getStrokeColor());
            this.setBorderWidth(polygonOptions.getStrokeWidth());
            this.setZIndex(polygonOptions.getZIndex());
            this.setVisible(polygonOptions.isVisible());
            this.setLatLngs(polygonOptions.getPoints());
            this.dirty = true;
        }
    }

    /**
     * Null or empty lists are ignored and keep the current vertices; null entries and points that
     * cannot be converted are skipped.
     */
    private void setLatLngs(List<LatLng> latLngs) {
        if (latLngs != null) {
            int size = latLngs.size();
            if (size <= 0) {
                return;
            } else {
                List<GeoPoint> switchPoints = new ArrayList<>();
                
                for(int index = 0; index < size; ++index) {
                    LatLng latLng = latLngs.get(index);
                    if (latLng != null) {
                        GeoPoint geoPoint = MapUtil.getGeoPointFromLatLng(latLng);
                        if (geoPoint != null) {
                            switchPoints.add(geoPoint);
                        }
                    }
                }
                
                this.setPoints(switchPoints);
            }
        } else {
            return;
        }
    }

    /**
     * Rebuilds the native description when the polygon was never created or is dirty. Colors
     * become RGBA components, the border width is divided by screen density, and vertices become
     * Point(longitudeE6, latitudeE6). The first time, createPolygon stores the new id; after that,
     * a dirty flag sends the polygon again through addPolygonElement.
     */
    private void updatePolygon() {
        if (polygon.polygonId < 0 || dirty) {
            polygon.color = toRgbaArray(fillColor);
            polygon.borderColor = toRgbaArray(borderColor);
            polygon.borderWidth = strokeWidth / SystemUtil.getDensity(mapManager.getContext());
            polygon.polygonMode = 1;
            polygon.zIndex = getZIndex();

            int pointCount = points.size();
            polygon.points = new Point[pointCount];
            
            for(int i = 0; i < pointCount; ++i) {
                GeoPoint geoPoint = points.get(i);
                polygon.points[i] = new Point(geoPoint.getLongitudeE6(), geoPoint.getLatitudeE6());
            }

            if(-1 == polygon.polygonId) {
                polygon.polygonId = mapManager.getMap().createPolygon(polygon);
            } else if (dirty) {
                mapManager.getMap().addPolygonElement(polygon);
            }

            dirty = false;
        }
    }

    /**
     * Null or empty input leaves the current vertices unchanged. Otherwise the list is rebuilt,
     * skipping nulls and any point equal to an earlier input entry, so [A, B, C, A] becomes [A, B,
     * C]. This also drops an explicit closing vertex, and the bounds cache is cleared first.
     */
    public void setPoints(List<GeoPoint> points) {
        if (points != null && !points.isEmpty()) {
            cachedBounds = null;
            if (this.points == null) {
                this.points = new ArrayList<>();
            } else {
                this.points.clear();
            }

            int size = points.size();

            for(int i = 0; i < size; ++i) {
                GeoPoint point = points.get(i);
                if (point != null) {
                    boolean exists = false;

                    for(int j = 0; j < i; ++j) {
                        if (point.equals(points.get(j))) {
                            exists = true;
                            break;
                        }
                    }

                    if (!exists) {
                        this.points.add(point);
                    }
                }
            }

        }
    }
    
    public Rect getBounds() {
        // The bounds are computed on the first call with points and that same instance is returned
        // on later calls until the points change. When there are no points the result is null.
        if (cachedBounds != null) {
            return cachedBounds;
        } else if (points != null && !points.isEmpty()) {
            GeoPoint startPoint = points.get(0);
            int minLat = startPoint.getLatitudeE6();
            int maxLat = minLat;
            int minLon = startPoint.getLongitudeE6();
            int maxLon = minLon;
            
            int pointCount = points.size();
            
            for(int i = 1; i < pointCount; ++i) {
                GeoPoint point = points.get(i);
                int lat = point.getLatitudeE6();
                int lon = point.getLongitudeE6();
                
                maxLon = Math.max(maxLon, lon);
                minLon = Math.min(minLon, lon);
                maxLat = Math.max(maxLat, lat);
                minLat = Math.min(minLat, lat);
            }

            // left and top take the maximum longitude and latitude, and right and bottom the
            // minimum. So width() and height() are negative, and callers take Math.abs; vertices
            // spanning longitudes 116000000 to 116800000 give a width of -800000.
            cachedBounds = new Rect(maxLon, maxLat, minLon, minLat);
            return cachedBounds;
        } else {
            return null;
        }
    }
    
    /**
     * Also returns -1 while the native polygon has not been created.
     */
    public int getPolygonId() {
        return polygon == null ? -1 : polygon.polygonId;
    }
    
    /**
     * Returns the live list itself, which is null after release.
     */
    public List<GeoPoint> getPoints() {
        return points;
    }
}
