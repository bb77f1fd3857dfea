package com.didi.map.flow.scene.mainpage.walking.constract;

import com.didi.common.map.model.Marker;
import com.didi.map.flow.scene.mainpage.walking.model.WalkingDestInfo;

public interface IWalkingClickedListener {
    boolean onMarkerClicked(Marker marker, WalkingDestInfo destInfo);

    void onInfoWindowClicked(Marker marker, WalkingDestInfo destInfo);
}
