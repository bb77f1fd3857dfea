package com.didi.map.flow.scene.global;

import com.didi.common.map.model.Padding;

/**
 * Get padding for map view.
 */
public interface IPaddingGetter {

    /**
     * Get padding for map view.
     */
    Padding getPadding();
}
