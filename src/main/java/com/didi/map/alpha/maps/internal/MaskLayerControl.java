package com.didi.map.alpha.maps.internal;

import com.didi.map.outer.model.MaskLayerOptions;

/**
 * One mask layer over the map: a colour over everything below its z-index.
 */
public class MaskLayerControl {
    private static int nextId;

    private final String id;
    private MaskLayerOptions options;
    private boolean visible = true;
    private boolean removed;

    public MaskLayerControl(MaskLayerOptions options) {
        synchronized (MaskLayerControl.class) {
            id = "masklayer_" + (nextId++);
        }
        this.options = options;
    }

    public String getId() {
        return id;
    }

    public MaskLayerOptions getOptions() {
        return options;
    }

    public int getZIndex() {
        return options == null ? 0 : options.getZIndex();
    }

    public boolean isClickable() {
        return false;
    }

    public boolean isVisible() {
        return visible && !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void removeMaskLayer() {
        removed = true;
    }

    public void removeMaskLayer(long duration) {
        removed = true;
    }

    public void setOptions(MaskLayerOptions options) {
        this.options = options;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setZIndex(int zIndex) {
        if (options != null) {
            options.setZIndex(zIndex);
        }
    }
}
