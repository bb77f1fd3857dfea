package com.didi.navi.core.auto;

import com.didi.map.outer.model.animation.Animation;

/**
 * Applies camera states for the automatic navigation camera (to the map camera or a marker).
 */
public interface OnMapAutoCameraExecutor {
    void checkParam(MapAutoCameraDescriptor p);

    /** Applies p and then calls the listener's onAnimationEnd. */
    void executeAction(MapAutoCameraDescriptor p, Animation.AnimationListener listener);

    /** The state the executor shows now. */
    MapAutoCameraDescriptor getContextParam();
}
