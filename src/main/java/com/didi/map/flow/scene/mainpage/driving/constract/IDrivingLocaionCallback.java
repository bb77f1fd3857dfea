package com.didi.map.flow.scene.mainpage.driving.constract;

import com.didi.map.flow.scene.mainpage.driving.model.DrivingLocationInfo;

public interface IDrivingLocaionCallback {
    void onLocationInfo(DrivingLocationInfo locationInfo);

    void onFailure();
}
