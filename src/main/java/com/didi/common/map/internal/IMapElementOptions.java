package com.didi.common.map.internal;

/**
 * Options shared by all map elements: z-index, visibility and clickability.
 */
public abstract class IMapElementOptions {
    private int zIndex = 0;
    private boolean visible = true;
    private boolean clickable = true;

    public int getZIndex() {
        return zIndex;
    }

    public IMapElementOptions setZIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public boolean isVisible() {
        return visible;
    }

    public IMapElementOptions setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public boolean isClickable() {
        return clickable;
    }

    public IMapElementOptions setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }
}
