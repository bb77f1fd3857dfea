package com.didi.map.flow.scene;

/**
 * What the host may ask of the current scene; each scene's controller interface says what.
 */
public interface ISceneController {
}
