package com.didi.map.flow.scene.mainpage.walking;

import android.view.View;

import com.didi.common.map.model.Padding;
import com.didi.map.flow.component.walkroute.WalkRouteParam;
import com.didi.map.flow.scene.ISceneController;

/**
 * Walking scene controls: padding, walk route, destination marker and its info window.
 */
public interface IWalkingMainPageSceneController extends ISceneController {

    /**
     * Like onPaddingChanged, but enableLog decides whether the best-view event is tracked.
     */
    void onPaddingChangedWithLog(Padding padding, boolean enableLog);
    void startWalkRoute(WalkRouteParam param);
    void destroyWalkRoute();
    void refreshDestinations();
    void showDestInfoWindow();
    void setInfoWindowView(View view);
    void onPaddingChanged(Padding padding);

    /**
     * Moves the camera so that my location, the walk route and the destination fit inside the
     * padding.
     */
    void fitBestView(Padding padding);
}
