package com.didi.map.flow.scene.mainpage.driving.model;

import com.didi.map.flow.scene.mainpage.walking.model.WalkingDestInfo;

/**
 * The destination marker of the driving scene, kept like the walking one.
 */
public class DrivingDestInfo extends WalkingDestInfo {

    public DrivingDestInfo() {
    }

    public DrivingDestInfo(DrivingDestInfo other) {
        super(other);
    }

    public boolean hasSameStyle(DrivingDestInfo other) {
        return isSameContent(other);
    }
}
