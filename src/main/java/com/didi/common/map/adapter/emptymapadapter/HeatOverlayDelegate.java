package com.didi.common.map.adapter.emptymapadapter;

import com.didi.common.map.internal.IHeatOverlayDelegate;
import com.didi.common.map.model.HeatDataNode;

import java.util.List;

/**
 * Heat overlay of the empty map: holds nothing and draws nothing.
 */
public class HeatOverlayDelegate implements IHeatOverlayDelegate {

    public HeatOverlayDelegate(Object overlay, Object options) {
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public void remove() {
    }

    @Override
    public void updateData(List<HeatDataNode> list) {
    }
}
