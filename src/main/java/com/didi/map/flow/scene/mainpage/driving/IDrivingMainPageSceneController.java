package com.didi.map.flow.scene.mainpage.driving;

import android.view.View;

import com.didi.common.map.model.Padding;
import com.didi.map.flow.component.walkroute.WalkRouteParam;
import com.didi.map.flow.scene.ISceneController;

/**
 * Driving scene controls: padding, the car's sliding, the walk route, the destination and the
 * car's info window.
 */
public interface IDrivingMainPageSceneController extends ISceneController {
    void onPaddingChanged(Padding padding);

    void fitBestView(Padding padding);

    void onPaddingChangedWithLog(Padding padding, boolean withLog);

    void showInfoWindowDelayed(View infoWindowView);

    void hideInfoWindow();

    void pauseSliding();

    void resumeSliding();

    void startWalkRoute(WalkRouteParam param);

    void stopWalkRoute();

    void refreshDestination();
}
