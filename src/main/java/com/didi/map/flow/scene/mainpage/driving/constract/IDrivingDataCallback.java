package com.didi.map.flow.scene.mainpage.driving.constract;

import com.didi.map.flow.scene.mainpage.driving.model.DrivingDestInfo;

public interface IDrivingDataCallback {
    void onDestinationLoaded(DrivingDestInfo destInfo);

    void onFailure();
}
