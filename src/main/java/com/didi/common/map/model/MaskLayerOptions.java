/*
 * Adds a duration and a mode, both starting at 0, to the shared element options for a mask layer;
 * each setter stores its value and returns this for chaining.
 */
package com.didi.common.map.model;

import com.didi.common.map.internal.IMapElementOptions;

/**
 * 蒙版图层属性集
 */
public final class MaskLayerOptions extends IMapElementOptions {
    private long duration = 0;
    private int mode = 0;

    public MaskLayerOptions setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public MaskLayerOptions setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public long getDuration() {
        return this.duration;
    }

    public int getMode() {
        return this.mode;
    }
}
