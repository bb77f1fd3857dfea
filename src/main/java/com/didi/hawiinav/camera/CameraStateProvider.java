/*
 * Reports whether the camera is locked or following, and supplies the camera descriptors for
 * following and for overview.
 */
package com.didi.hawiinav.camera;

import com.didi.navi.core.auto.MapAutoCameraDescriptor;

public interface CameraStateProvider {

    boolean isCameraLocked();

    boolean isCameraFollowing();

    /**
     * 巡航时使用的 相机参数.
     */
    MapAutoCameraDescriptor getFollowCamera();

    /**
     * 全览时使用的 相机参数.
     */
    MapAutoCameraDescriptor getOverviewCamera();
}
