package com.didi.map.flow.scene.mainpage.walking.constract;

import com.didi.map.flow.scene.mainpage.walking.model.WalkingDestInfo;

public interface IWalkingDataCallback {
    void onSuccess(WalkingDestInfo destInfo);

    void onFailure();
}
