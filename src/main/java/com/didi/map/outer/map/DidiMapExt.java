package com.didi.map.outer.map;

public abstract class DidiMapExt {
    public interface RenderPerformance {
    }

    public interface OnMapParamChangeCallback {
    }
}
