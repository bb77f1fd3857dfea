package com.didi.map.outer.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A heat map on the map; it keeps its data and leaves the map's collection on remove().
 */
public final class HeatOverlay {
    private final String id;
    private final HeatOverlayOptions options;
    private final Collection<HeatOverlay> owner;
    private List<HeatDataNode> data;

    public HeatOverlay(HeatOverlayOptions options, Collection<HeatOverlay> owner, String id) {
        this.options = options;
        this.owner = owner;
        this.id = id;
        this.data = options == null || options.getHeatDataNodes() == null ? new ArrayList<HeatDataNode>()
                : new ArrayList<>(options.getHeatDataNodes());
        if (options != null && options.getOnHeatMapReadyListener() != null) {
            options.getOnHeatMapReadyListener().onHeatMapReady();
        }
    }

    public String getId() {
        return id;
    }

    public HeatOverlayOptions getOptions() {
        return options;
    }

    public List<HeatDataNode> getData() {
        return data;
    }

    public void updateData(List<HeatDataNode> nodes) {
        data = nodes == null ? new ArrayList<HeatDataNode>() : new ArrayList<>(nodes);
    }

    public void remove() {
        if (owner != null) {
            owner.remove(this);
        }
    }
}
