package com.didi.map.flow.scene;

import com.didi.common.map.model.Padding;

/**
 * What the host may ask of the current scene; each scene's controller interface says what.
 */
public interface ISceneController {
    /**
     * Moves the camera so that what the scene shows fits inside the padding.
     */
    void fitBestView(Padding padding);
}
