/*
 * Wraps a platform HeatOverlay so callers can read its id, remove it and replace its data points.
 * Each call is guarded against a missing overlay.
 */
package com.didi.common.map.adapter.didiadapter;

import com.didi.common.map.adapter.didiadapter.converter.Converter;
import com.didi.common.map.internal.IHeatOverlayDelegate;
import com.didi.common.map.model.HeatDataNode;
import com.didi.map.outer.model.HeatOverlay;

import java.util.List;

public class HeatOverlayDelegate implements IHeatOverlayDelegate {

    private HeatOverlay overlay;

    public HeatOverlayDelegate(HeatOverlay heatOverlay) {
        this.overlay = heatOverlay;
    }

    /**
     * Returns an empty string, not null, when there is no overlay.
     */
    @Override
    public String getId() {
        if (overlay == null)
            return "";
        return overlay.getId();
    }

    @Override
    public void remove() {
        if (overlay == null)
            return;
        overlay.remove();
    }

    /**
     * Converts the list of common HeatDataNode objects to platform nodes before the overlay
     * updates.
     */
    @Override
    public void updateData(List<HeatDataNode> list) {
        if (overlay == null)
            return;
        overlay.updateData(Converter.convertHeatDataNodes(list));

    }
}
