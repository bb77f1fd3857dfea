package com.didi.map.flow.scene.mainpage.rent.main;

import androidx.annotation.NonNull;

import com.didi.common.map.model.Padding;
import com.didi.map.flow.scene.ISceneController;

/**
 * The rent main page: frames my location and the cars near it.
 */
public interface IRentMainSceneController extends ISceneController {
    void fitBestView(@NonNull Padding padding);
}
