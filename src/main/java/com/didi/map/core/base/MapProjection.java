package com.didi.map.core.base;

import android.graphics.Rect;

import com.didi.map.core.base.impl.MapRenderer;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.IMapElement;
import com.didi.map.outer.model.LatLng;

import java.util.List;

/**
 * A projection over a renderer's current camera, made on request (MapCore.createProjection).
 */
public class MapProjection extends ScreenProjection {
    private final MapRenderer renderer;

    public MapProjection(MapRenderer renderer) {
        super(renderer.getMapParam(), renderer);
        this.renderer = renderer;
    }
    /** The fitted scale (as scaleForZoom gives it), the centre and the map rotation. */
    public interface ZoomCallback {
        void onResult(float zoom, GeoPoint center, double rotation);
    }

    public void fitElements(List<IMapElement> elements, Rect padding, ZoomCallback callback) {
        fit(elements, null, padding, Float.MAX_VALUE, callback);
    }

    public void fitElementsWithZoom(List<IMapElement> elements, float maxScale, List<GeoPoint> points, Rect padding,
                                    ZoomCallback callback) {
        fit(elements, points, padding, maxScale, callback);
    }

    /** The current position is already among points; it only has to stay in view. */
    public void fitElementsWithCurrent(List<IMapElement> elements, float maxScale, List<GeoPoint> points, Rect padding,
                                       LatLng current, ZoomCallback callback) {
        fit(elements, points, padding, maxScale, callback);
    }

    /**
     * Scales the screen box around the elements' bounds and the points into the view less the
     * padding, and centres it in that area. Nothing to fit gives no callback.
     */
    private void fit(List<IMapElement> elements, List<GeoPoint> points, Rect padding, float maxScale,
                     ZoomCallback callback) {
        OnMapTransformer transformer = this;
        Rect box = null;
        if (elements != null) {
            for (IMapElement e : elements) {
                Rect r = e == null ? null : e.getBounds();
                if (r != null && !r.isEmpty()) {
                    if (box == null) {
                        box = new Rect(r);
                    } else {
                        box.union(r);
                    }
                }
            }
        }
        if (points != null) {
            for (GeoPoint g : points) {
                DoublePoint p = g == null ? null : transformer.toScreentLocation(g);
                if (p == null) {
                    continue;
                }
                if (box == null) {
                    box = new Rect((int) p.x, (int) p.y, (int) p.x, (int) p.y);
                } else {
                    box.union((int) p.x, (int) p.y);
                }
            }
        }
        if (box == null || callback == null) {
            return;
        }
        Rect screen = renderer.getScreenRect();
        int width = screen == null ? 0 : screen.width();
        int height = screen == null ? 0 : screen.height();
        double availW = Math.max(1, width - padding.left - padding.right);
        double availH = Math.max(1, height - padding.top - padding.bottom);
        double k = Math.min(availW / Math.max(1, box.width()), availH / Math.max(1, box.height()));
        double scale = Math.min(currentScale() * k, maxScale);
        k = scale / currentScale();
        // The padded area's centre lies (left - right) / 2 off the view centre, in fitted pixels.
        DoublePoint center = new DoublePoint(box.exactCenterX() - (padding.left - padding.right) / 2.0 / k,
                box.exactCenterY() - (padding.top - padding.bottom) / 2.0 / k);
        callback.onResult((float) scale, transformer.fromScreenLocation(center), renderer.getMapParam().getRotateAngle());
    }

    /** The current zoom as a scale, 1 at level 20: 2^(level - 20). */
    private double currentScale() {
        return Math.pow(2.0, renderer.getMapParam().getScaleFactor() - 20);
    }
}
