package com.didi.map.core.base;

public interface OnMapScaleChangedListener {
    public interface ScaleChangedType {
    }
}
