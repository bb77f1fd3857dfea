package com.didi.map.outer.model;

import android.graphics.Rect;

import com.didi.map.alpha.maps.internal.PolylineControl;
import com.didi.map.outer.map.DidiMap;

import java.util.List;

/**
 * A line on the map. Its options are kept here and every change is passed to the map.
 */
public final class Polyline implements IMapElement {
    private final PolylineControl control;
    private final String id;
    private PolylineOptions options;
    private long routeId;
    private boolean dirty;
    private boolean eraseable;
    private int turnArrowIndex = -1;
    private int walkedIndex = -1;
    private LatLng walkedPoint;
    private DidiMap.OnPolylineClickListener clickListener;
    private int segmentType;

    public Polyline(PolylineOptions options, PolylineControl control, String id) {
        this.options = options;
        this.control = control;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public PolylineOptions getOptions() {
        return options;
    }

    public void setOptions(PolylineOptions options) {
        this.options = options;
        control.setPolylineOptions(id, options);
    }

    public void remove() {
        control.remove(id);
    }

    public boolean isVisible() {
        return options == null || options.isVisible();
    }

    public void setVisible(boolean visible) {
        if (options != null) {
            options.setVisible(visible);
        }
        control.setVisible(id, visible);
    }

    public float getWidth() {
        return options == null ? 0f : options.getWidth();
    }

    public void setWidth(float width) {
        if (options != null) {
            options.setWidth(width);
        }
        control.setWidth(id, width);
    }

    public void setColor(int color) {
        if (options != null) {
            options.setColor(color);
        }
        control.setColor(id, color);
    }

    public void setMultiColors(int[] colors, int[] indexes) {
        control.setColors(id, colors, indexes);
    }

    public float getZIndex() {
        return options == null ? 0f : options.getZIndex();
    }

    public void setZIndex(float zIndex) {
        if (options != null) {
            options.setZIndex(zIndex);
        }
        control.setZIndex(id, zIndex);
    }

    public void setDashed(boolean dashed) {
        if (options != null) {
            options.setDashed(dashed);
            control.setPolylineOptions(id, options);
        }
    }

    public List<LatLng> getPoints() {
        return options == null ? null : options.getPoints();
    }

    public void setPoints(List<LatLng> points) {
        if (options != null) {
            options.setPoints(points);
        }
        control.setPoints(id, points);
    }

    public void setColorTexture(String texture, String subTexture, int width) {
        control.setCustomerColorTexture(id, texture, subTexture, width);
    }

    public void setTurnArrow(int index, int length) {
        turnArrowIndex = index;
        control.cleanTurnArrow(id);
        if (index >= 0) {
            control.addTurnArrow(id, index, length, length);
        }
    }

    public int getTurnArrowIndex() {
        return turnArrowIndex;
    }

    /**
     * Marks the line walked up to point index, at position point; with an eraseable line the
     * walked part is drawn as passed.
     */
    public void setWalkedPoint(int index, LatLng point) {
        walkedIndex = index;
        walkedPoint = point;
        control.insertPoint(id, index, point, 0);
    }

    public int getWalkedIndex() {
        return walkedIndex;
    }

    public LatLng getWalkedPoint() {
        return walkedPoint;
    }

    public void setEraseable(boolean eraseable) {
        this.eraseable = eraseable;
        control.setNaviRouteLineErase(id, eraseable);
    }

    public boolean isEraseable() {
        return eraseable;
    }

    public long getRouteId() {
        return routeId;
    }

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void setClickListener(DidiMap.OnPolylineClickListener listener) {
        clickListener = listener;
        control.setOnPolylineClickListener(id, listener);
    }

    public DidiMap.OnPolylineClickListener getClickListener() {
        return clickListener;
    }

    @Override
    public Rect getBounds() {
        return control.getBound(id);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Polyline && id != null && id.equals(((Polyline) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
    public void setColors(int[] arg0, int[] arg1) {
    }

    public void setArrowVisible(boolean visible) {
        if (options != null) {
            options.arrow(visible);
            control.setPolylineOptions(id, options);
        }
    }

    public void setSegmentType(int segmentType) {
        this.segmentType = segmentType;
        control.setPolylineOptions(id, options);
    }

    /** Bounds of the line from point fromIndex on, in microdegrees (left/right longitude, top/bottom latitude). */
    public Rect getBoundsFromIndex(int fromIndex) {
        List<LatLng> points = getPoints();
        if (points == null || fromIndex < 0 || fromIndex >= points.size()) {
            return null;
        }
        Rect rect = null;
        for (int i = fromIndex; i < points.size(); i++) {
            LatLng p = points.get(i);
            int x = (int) (p.longitude * 1E6);
            int y = (int) (p.latitude * 1E6);
            if (rect == null) {
                rect = new Rect(x, y, x, y);
            } else {
                rect.left = Math.min(rect.left, x);
                rect.right = Math.max(rect.right, x);
                rect.top = Math.max(rect.top, y);
                rect.bottom = Math.min(rect.bottom, y);
            }
        }
        return rect;
    }

    public void setSectionIndexes(int[] sectionIndexes) {
        if (options != null) {
            options.sectionIndexes(sectionIndexes);
        }
    }

    /** Colours the line's sections: colour i from point sectionIndexes[i] on. */
    public void setSectionColors(int[] sectionColors) {
        if (options != null) {
            options.sectionColors(sectionColors);
            if (sectionColors != null && options.getSectionIndexes() != null) {
                control.setColors(id, sectionColors, options.getSectionIndexes());
            }
        }
    }
}
