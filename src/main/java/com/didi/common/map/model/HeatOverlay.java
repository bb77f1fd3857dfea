package com.didi.common.map.model;

import com.didi.common.map.internal.IHeatOverlayDelegate;

import java.util.List;

public final class HeatOverlay {
    private final IHeatOverlayDelegate delegate;

    public HeatOverlay(IHeatOverlayDelegate delegate) {
        this.delegate = delegate;
    }

    public String getId() {
        return delegate.getId();
    }

    public void updateData(List<HeatDataNode> data) {
        delegate.updateData(data);
    }

    public void remove() {
        delegate.remove();
    }
}
