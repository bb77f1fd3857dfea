package com.didi.map.flow.scene.mainpage.driving.constract;

import com.didi.common.map.model.Marker;
import com.didi.map.flow.scene.mainpage.driving.model.DrivingDestInfo;

public interface IDrivingClickedListener {
    boolean onDrivingMarkerClick(Marker marker, DrivingDestInfo destInfo);

    void onDrivingInfoWindowClick(Marker marker, DrivingDestInfo destInfo);
}
