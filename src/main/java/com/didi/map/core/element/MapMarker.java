/*
 * Wraps a MarkerOptions2 (element) and a BitmapMarker (renderer) as one map element. Setters
 * change the options and push the matching value into the renderer, usually marking it dirty, and
 * draw hands both to MapLineManager2.putMarker. getScreenRect anchors the current bitmap around
 * the position, shifts it by the pixel offsets and stores the anchor point in screenPoint. hitTest
 * uses that rectangle, and getBounds converts it back to geographic E6 units. The enabled flag,
 * switched by setVisible, gates both drawing and hit testing.
 */
package com.didi.map.core.element;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.didi.map.config.BitmapMarker;
import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.base.impl.MapLineManager2;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;

public class MapMarker implements MapElement {

    public MarkerOptions2 element;

    /**
     * Each getScreenRect or getBounds call overwrites this with the anchor point it computed:
     * projected screen coordinates, or raw longitude and latitude E6 values.
     */
    public DoublePoint screenPoint = new DoublePoint();

    /**
     * setVisible(false) clears this, after which draw returns at once and hitTest reports no hit.
     * It is separate from the options' own visible flag, which draw passes on to the engine.
     */
    private boolean enabled;

    public BitmapMarker renderer;

    /**
     * Whenever hitTest finds a hit, this is called with this MapMarker, not with the options.
     */
    public ElementClickListener listener;


    /**
     * Leaves element and renderer null, so update must run before setters, getPosition or
     * getRotation, all of which call methods on element.
     */
    public MapMarker() {
        enabled = true;
    }

    public MapMarker(MarkerOptions2 options) {
        element = options;
        // The renderer is built from the options' icon name, position, anchor fractions, pixel
        // offsets and bitmaps, and the lines below carry over the remaining settings.
        renderer = new BitmapMarker(options.getIconName(), element.getPosition(), element.getAnchorX(), element.getAnchorY(), element.getPixelOffsetX(), element.getPixelOffsetY(), element.getBitmaps());
        // Each option goes to the renderer setter shown: geoBased to setDegreeCoords (which
        // isGeoBased later reads back), flat to setDraggable, priority to setRotation,
        // keepOnScreen to setHighlighted and shadow to setRotatable; the route endpoints become
        // the renderer bounds.
        renderer.setDegreeCoords(options.isGeoBased());
        renderer.setDraggable(options.isFlat());
        renderer.setRotation(options.getPriority());
        renderer.setHighlighted(options.isKeepOnScreen());
        renderer.setRotatable(options.isShadow());
        renderer.setBounds(options.routeStart, options.routeEnd);
        enabled = true;
    }

    public void setAnchor(float u, float v) {
        // MarkerOptions2 setters return the same instance, so this assignment keeps the same
        // element object.
        this.element = element.setAnchor(u, v);
        if (renderer != null) {
            renderer.setAnchor(u, v);
            renderer.setDirty(true);
        }
    }

    public void setPixelOffset(PointF pointF) {
        // The casts truncate toward zero, so (2.9, -1.7) is stored as (2, -1). The renderer
        // receives the unrounded PointF and is not marked dirty.
        this.element = this.element.setPixelOffset((int) pointF.x, (int) pointF.y);
        if (renderer != null) {
            renderer.setOffset(pointF);
        }
    }

    /**
     * Only the renderer changes here, through its setScale with u and v; the options keep their
     * values.
     */
    public void setOffset(float u, float v) {
        if (renderer != null) {
            renderer.setScale(u, v);
            renderer.setDirty(true);
        }
    }

    public void setVisible(boolean b) {
        enabled = b;
    }
    public void setRotation(float rotation) {
        element = element.setRotation(rotation);
        if (renderer != null) {
            renderer.setDirty(true);
        }
    }

    /**
     * Sets the renderer's degree-coords flag, which isGeoBased returns, so true makes
     * getScreenRect use raw E6 values instead of projecting the position.
     */
    public void setFlat(boolean flat){
        if(renderer != null) {
            renderer.setDegreeCoords(flat);
            renderer.setDirty(true);
        }
    }

    public void setPriority(int priority){
        element = element.setPriority(priority);
        if(renderer != null) {
            // As in the constructor and update, the renderer takes the priority through
            // setRotation.
            renderer.setRotation(priority);
            renderer.setDirty(true);
        }
    }


    @Override
    public void draw(MapLineManager2 mapLineManager, OnMapTransformer onMapTransformer) {
        if (!isEnabled()) {
            return;
        }
        if (renderer != null) {
            // The rotation is truncated to an int, so 45.9 degrees passes as 45. Without a
            // renderer, as after destroy, nothing is drawn.
            mapLineManager.putMarker(element.getPosition(), renderer, element.isSelectable(), element.getPriority(), element.isReady(), element.isVisible(), (int) element.getRotation());
        }

    }

    public void update(MarkerOptions2 options) {
        if (options == null)
            return;

        // With no element yet, options itself becomes the element. Otherwise only scale, anchor,
        // selectable, priority, rotation and keepOnScreen are copied, and position, icon, offsets
        // and route stay as they were.
        if (element == null) {
            element = options;
        } else {
            element.setScale(options.getScale());
            element.setAnchor(options.getAnchorX(), options.getAnchorY());
            element.setSelectable(options.isSelectable());
            element.setPriority(options.getPriority());
            element.setRotation(options.getRotation());
            element.setKeepOnScreen(options.isKeepOnScreen());
        }

        // A marker made with the no-argument constructor gets its renderer here, built from the
        // element on the first update.
        if (renderer == null) {
            renderer = new BitmapMarker(element.getIconName(), element.getPosition(), element.getAnchorX(), element.getAnchorY(), element.getPixelOffsetX(), element.getPixelOffsetY(), element.getBitmaps());
        }

        // The scale reaches the renderer through setAlpha. The next lines read priority, geoBased,
        // flat, keepOnScreen and shadow from options, not from element, so those renderer flags
        // follow the newest options even where the element keeps older values.
        renderer.setAlpha(element.getScale());
        renderer.setAnchor(element.getAnchorX(), element.getAnchorY());
        
        renderer.setRotation(options.getPriority());
        renderer.setDegreeCoords(options.isGeoBased());
        renderer.setDraggable(options.isFlat());
        
        renderer.setHighlighted(options.isKeepOnScreen());
        
        renderer.setRotatable(options.isShadow());

    }

    public void setIcon(String name, Bitmap... bitmap) {
        this.element = element.setIcon(name, bitmap);
        if (renderer != null) {
            renderer.setContent(name, bitmap);
        }
    }

    public void setPosition(GeoPoint pt) {
        this.element = element.setPosition(pt);
        if (renderer != null) {
            renderer.setPosition(pt);
            renderer.setDirty(true);
        }
    }

    public void setRoute(GeoPoint st, GeoPoint ed) {
        this.element = element.setRoute(st, ed);
        if (renderer != null) {
            renderer.setBounds(st, ed);
            renderer.setDirty(true);
        }
    }

    @Override
    public boolean hitTest(OnMapTransformer onMapTransformer, float x, float y) {
        if (!isEnabled()) {
            return false;
        }

        // A marker with no position never reports a hit.
        if (element.getPosition() != null) {
            android.graphics.Rect rect = getScreenRect(onMapTransformer);
            // The rectangle is null when no renderer exists.
            if (rect == null) {
                return false;
            }
            boolean rst = rect.contains((int) x, (int) y);
            // A hit sets index 1 and a miss sets 0. The index picks which bitmap getCurrentBitmap
            // returns, so later size and bounds calculations use the bitmap for that state.
            if (rst) {
                renderer.setIndex(1);
            } else {
                renderer.setIndex(0);
            }
            if (rst) {
                // The listener fires once for each hit test that lands inside the rectangle.
                if (listener != null) {
                    listener.onElementClick(this);
                }
            }

            return rst;
        }

        return false;
    }

    @Override
    public android.graphics.Rect getBounds(OnMapTransformer onMapTransformer) {
        if (renderer == null || element == null || element.getPosition() == null) {
            return null;
        }
        // Geo-based markers skip projection and use longitude and latitude E6 directly as the
        // anchor point.
        if (isGeoBased()) {
            GeoPoint anchor = getPosition();
            DoublePoint doublePoint = new DoublePoint(0,0);
            if (anchor != null) {
                doublePoint.x = anchor.getLongitudeE6();
                doublePoint.y = anchor.getLatitudeE6();
            }
            this.screenPoint = doublePoint;
        } else {
            this.screenPoint = onMapTransformer.toScreentLocation(getPosition());
        }

        DoublePoint ptMin = new DoublePoint();
        DoublePoint ptMax = new DoublePoint();
        Bitmap bmp = renderer.getCurrentBitmap(renderer.getIndex());
        int w = bmp != null ? bmp.getWidth() : 0;
        int h = bmp != null ? bmp.getHeight() : 0;
        ptMin.x = screenPoint.x;
        ptMax.x = screenPoint.x + w;
        ptMin.y = screenPoint.y;
        ptMax.y = screenPoint.y + h;
        int dx = (int) (element.getAnchorX() * w);
        int dy = (int) (element.getAnchorY() * h);
        ptMin.x -= dx;
        ptMax.x -= dx;
        ptMin.y -= dy;
        ptMax.y -= dy;
        int offsetX = element.getPixelOffsetX();
        int offsetY = element.getPixelOffsetY();
        ptMin.x += offsetX;
        ptMax.x += offsetX;
        ptMin.y += offsetY;
        ptMax.y += offsetY;
        // Both corners are projected back to geographic points. The rectangle takes its left and
        // right from E6 longitude, its top from the max corner's latitude and its bottom from the
        // min corner's.
        GeoPoint min = onMapTransformer.fromScreenLocation(ptMin);
        GeoPoint max = onMapTransformer.fromScreenLocation(ptMax);
        return new android.graphics.Rect(min.getLongitudeE6(), max.getLatitudeE6(), max.getLongitudeE6(), min.getLatitudeE6());
    }

    public int getPriority() {
        return element.getPriority();
    }

    public float getAnchorY() {
        return element.getAnchorY();
    }

    public BitmapMarker getRenderer() {
        return renderer;
    }

    public boolean isGeoBased() {
        // Reads the degree-coords flag, which the constructor and update set from geoBased and
        // setFlat sets directly; false when there is no renderer.
        return renderer != null ? renderer.isDegreeCoords() : false;
    }

    public float getAnchorX() {
        // Returns the renderer's bottom value, or 0 when no renderer exists.
        return renderer != null ? renderer.getBottom() : 0;
    }

    public boolean isSelectable() {
        return element != null ? element.isSelectable() : false;
    }

    public boolean isReady() {
        if (element != null) {
            return element.isReady();
        }
        return false;
    }

    public int getState() {
        // -1 signals that there is no renderer; reset sets the id to 0.
        return renderer != null ? renderer.markerId : -1;
    }

    public float getOffsetX() {
        return renderer != null ? renderer.getLeft() : 0;
    }

    public GeoPoint getPosition() {
        return element.getPosition();
    }

    public float getScale() {
        return renderer != null ? renderer.getRight() : 0;
    }


    /**
     * The rectangle spans the current bitmap, moved up and left by the anchor fraction of its
     * size, then shifted by the pixel offsets. For example, anchor point (100, 200), a 40 by 60
     * bitmap, anchor (0.5, 1.0) and offset (0, -5) give dx 20, dy 60 and the rectangle (80, 135,
     * 120, 195). Without a bitmap, width and height are 0 and the rectangle shrinks to a point.
     */
    public android.graphics.Rect getScreenRect(OnMapTransformer onMapTransformer) {
        if (renderer == null || element == null || element.getPosition() == null) {
            return null;
        }
        if (isGeoBased()) {
            GeoPoint anchor = getPosition();
            DoublePoint doublePoint = new DoublePoint(0,0);
            if (anchor != null) {
                doublePoint.x = anchor.getLongitudeE6();
                doublePoint.y = anchor.getLatitudeE6();
            }
            this.screenPoint = doublePoint;
        } else {
            this.screenPoint = onMapTransformer.toScreentLocation(getPosition());
        }

        DoublePoint ptMin = new DoublePoint();
        DoublePoint ptMax = new DoublePoint();
        Bitmap bmp = renderer.getCurrentBitmap(renderer.getIndex());
        int w = 0;
        int h = 0;
        if (bmp != null) {
            w = bmp.getWidth();
            h = bmp.getHeight();
        }
        ptMin.x = screenPoint.x;
        ptMax.x = screenPoint.x + w;
        ptMin.y = screenPoint.y;
        ptMax.y = screenPoint.y + h;
        // The int cast truncates, so 0.5 of a 41-pixel width gives 20.
        int dx = (int) (element.getAnchorX() * w);
        int dy = (int) (element.getAnchorY() * h);
        ptMin.x -= dx;
        ptMax.x -= dx;
        ptMin.y -= dy;
        ptMax.y -= dy;
        int offsetX = element.getPixelOffsetX();
        int offsetY = element.getPixelOffsetY();
        ptMin.x += offsetX;
        ptMax.x += offsetX;
        ptMin.y += offsetY;
        ptMax.y += offsetY;
        return new android.graphics.Rect((int) ptMin.x, (int) ptMin.y, (int) ptMax.x, (int) ptMax.y);
    }


    public float getAlpha() {
        return renderer != null ? renderer.getTop() : 0;
    }

    public float getRotation() {
        return element.getRotation();
    }

    public boolean isVisible() {
        // Reports true when no element exists.
        return element != null ? element.isVisible() : true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void reset() {
        if (renderer != null) {
            renderer.markerId = 0;
        }
    }

    public void setScale(float alpha) {
        // The scale is forwarded to the renderer's setAlpha.
        element = element.setScale(alpha);
        if (renderer != null) {
            renderer.setAlpha(alpha);
            renderer.setDirty(true);
        }
    }

    /** The marker's own line runs along its route (setRoute); no engine line is held yet. */
    public int getLineId() {
        return -1;
    }

    public GeoPoint getLineStart() {
        return element != null ? element.routeStart : null;
    }

    public GeoPoint getLineEnd() {
        return element != null ? element.routeEnd : null;
    }

    public int getLineColor() {
        return 0;
    }

    public float getLineWidth() {
        return 0;
    }

    public String getLineTexture() {
        return null;
    }

    public float getLineZIndex() {
        // The line z-index follows the marker priority.
        return getPriority();
    }

    public float getWidth() {
        // Gives the width of the bitmap for the current hit-test index, or 0 when the renderer or
        // bitmap is missing.
        Bitmap bmp = renderer != null ? renderer.getCurrentBitmap(renderer.getIndex()) : null;
        return bmp != null ? bmp.getWidth() : 0;
    }

    public float getHeight() {
        Bitmap bmp = renderer != null ? renderer.getCurrentBitmap(renderer.getIndex()) : null;
        return bmp != null ? bmp.getHeight() : 0;
    }

    public void destroy() {
        // After this, draw does nothing, getScreenRect and getBounds return null, and getState
        // returns -1.
        reset();
        renderer = null;
    }
}
