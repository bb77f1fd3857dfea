package com.didi.map.outer.map;

import com.didi.map.alpha.maps.internal.CamerParameter;

/**
 * A camera change built by CameraUpdateFactory and applied by DidiMap.moveCamera/animateCamera.
 */
public final class CameraUpdate {
    private final CamerParameter parameter;

    CameraUpdate(CamerParameter parameter) {
        this.parameter = parameter;
    }

    public CamerParameter getParameter() {
        return parameter;
    }
}
