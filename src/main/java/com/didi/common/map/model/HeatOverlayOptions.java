package com.didi.common.map.model;

import java.util.List;

public final class HeatOverlayOptions {
    private List<HeatDataNode> data;
    private int radius = 20;
    private OnHeatMapReadyListener onHeatMapReadyListener;

    public interface OnHeatMapReadyListener {
        void onHeatMapReady();
    }

    public HeatOverlayOptions data(List<HeatDataNode> data) {
        this.data = data;
        return this;
    }

    public List<HeatDataNode> getData() {
        return data;
    }

    public HeatOverlayOptions radius(int radius) {
        this.radius = radius;
        return this;
    }

    public int getRadius() {
        return radius;
    }

    public HeatOverlayOptions onHeatMapReadyListener(OnHeatMapReadyListener listener) {
        this.onHeatMapReadyListener = listener;
        return this;
    }

    public OnHeatMapReadyListener getOnHeatMapReadyListener() {
        return onHeatMapReadyListener;
    }
}
