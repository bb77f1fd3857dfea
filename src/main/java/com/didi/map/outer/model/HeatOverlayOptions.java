package com.didi.map.outer.model;

import java.util.List;

/**
 * A heat map: weighted points, the radius each spreads over (px) and the colour for a density.
 */
public class HeatOverlayOptions {

    public interface IColorMapper {
        int colorForValue(float value);
    }

    public interface OnHeatMapReadyListener {
        void onHeatMapReady();
    }

    private List<HeatDataNode> heatDataNodes;
    private int radius = 30;
    private IColorMapper colorMapper;
    private OnHeatMapReadyListener onHeatMapReadyListener;

    public HeatOverlayOptions nodes(List<HeatDataNode> nodes) {
        heatDataNodes = nodes;
        return this;
    }

    public HeatOverlayOptions radius(int radius) {
        this.radius = radius;
        return this;
    }

    public HeatOverlayOptions colorMapper(IColorMapper mapper) {
        colorMapper = mapper;
        return this;
    }

    public HeatOverlayOptions readyListener(OnHeatMapReadyListener listener) {
        onHeatMapReadyListener = listener;
        return this;
    }

    public List<HeatDataNode> getHeatDataNodes() {
        return heatDataNodes;
    }

    public int getRadius() {
        return radius;
    }

    public IColorMapper getColorMapper() {
        return colorMapper;
    }

    public OnHeatMapReadyListener getOnHeatMapReadyListener() {
        return onHeatMapReadyListener;
    }
}
