package com.didi.map.outer.model;

import java.util.Collection;

/**
 * A polygon on the map; it keeps its options and leaves the map's collection on remove().
 */
public final class Polygon {
    private final String id;
    private final Collection<Polygon> owner;
    private PolygonOptions options;

    public Polygon(PolygonOptions options, Collection<Polygon> owner, String id) {
        this.options = options;
        this.owner = owner;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public PolygonOptions getOptions() {
        return options;
    }

    public void setOptions(PolygonOptions options) {
        if (options != null) {
            this.options = options;
        }
    }

    public float getZIndex() {
        return options.getZIndex();
    }

    public void setZIndex(float zIndex) {
        options.zIndex(zIndex);
    }

    public void setStrokeWidth(float width) {
        options.strokeWidth(width);
    }

    public void setStrokeColor(int color) {
        options.strokeColor(color);
    }

    public void setFillColor(int color) {
        options.fillColor(color);
    }

    public boolean isVisible() {
        return options.isVisible();
    }

    public void setVisible(boolean visible) {
        options.visible(visible);
    }

    public void remove() {
        if (owner != null) {
            owner.remove(this);
        }
    }
}
