package com.didi.hawiinav.camera;

import com.didi.navi.core.auto.MapAutoCameraDescriptor;

/**
 * Progress of the camera animation: each interpolated state, then the state it finished on.
 */
public interface AnimationCallback {
    void onAnimationUpdate(MapAutoCameraDescriptor p);

    void onAnimationFinish(MapAutoCameraDescriptor p);
}
