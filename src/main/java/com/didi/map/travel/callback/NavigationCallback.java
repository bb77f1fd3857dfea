/*
 * Declares the events a navigation session reports to its listener: voice and TTS text, lane,
 * camera and traffic data, recalculation, position and progress updates, arrival, and lifecycle
 * changes such as pause, resume and reset. Five methods carry empty default bodies, so an
 * implementer must override every other method but may leave those five alone. Several events
 * carry a userId string next to their payload.
 */
package com.didi.map.travel.callback;

import android.graphics.drawable.Drawable;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.outer.navigation.NavigationAttachResult;
import com.didi.navi.outer.navigation.NavigationCameraDescriptor;
import com.didi.navi.outer.navigation.NavigationEventDescriptor;
import com.didi.navi.outer.navigation.NavigationLaneDescriptor;
import com.didi.navi.outer.navigation.NavigationServiceDescriptor;
import com.didi.navi.outer.navigation.NavigationTrafficResult;

import java.util.ArrayList;
import java.util.List;

public interface NavigationCallback {

    void onVoiceText(String text);

    void onEventAttached(String userId, NavigationAttachResult result, NavigationEventDescriptor event);

    void onMuteChanged(boolean isMute);

    void onRouteRecalculating();

    void onLaneInfo(String laneInfo, NavigationLaneDescriptor laneDescriptor);

    /**
     * Pairs an int with an array of link ids; onLinkIdsChanged reports link ids as a List of Long
     * instead.
     */
    void onTrafficLinks(int trafficData, long[] linkIds);

    void onNaviFinished();

    void onNaviPaused();

    void onPositionUpdated(LatLng position);

    void onServiceUpdated(NavigationServiceDescriptor serviceDescriptor);

    /**
     * Empty default body, so off-route changes are silently dropped unless an implementer
     * overrides it.
     */
    default void onOffRouteChanged(boolean isOffRoute) {
    }

    void onArrivedEvent(NavArrivedEventBackInfo info);

    void onSpeedChanged(int speedLimit);

    void onTrafficResult(NavigationTrafficResult trafficResult);

    void onLightCountdown(int countdown);

    void onGuideIndexChanged(int guideIndex);

    void onRouteSegments(ArrayList<Integer> segmentIndices, ArrayList<LatLng> segmentPoints);

    default void onRoutePrepared() {
    }

    void onLinkIdsChanged(List<Long> linkIds);

    void onNaviReset();

    /**
     * Delivers current and total values together with a speed in a single call.
     */
    void onProgressChanged(int current, int total, float speed);

    void onShapePoints(String userId, List<LatLng> points);

    void onGpsStateChanged(boolean isEnabled);

    void onTtsBroadcast(String text);

    void onIconLoaded(String userId, Drawable icon);

    void onTurnTipShown(String tip);

    void onCameraVisibleChanged(boolean isVisible);

    void onNaviCompleted();

    void onWarningShown(int warningType, String warningText);

    /**
     * Carries the same info type as onArrivedEvent, with a userId added.
     */
    void onArrivedWithInfo(String userId, NavArrivedEventBackInfo info);

    void onNotificationShown(String notification);

    void onNightModeChanged(boolean isNightMode);

    void onTrafficLightChanged(boolean isTrafficLightOn);

    void onSessionStart();

    void onRouteCleared();

    void onDataError();

    void onMessageShown(String message);

    void onRerouteChanged(boolean isReroute);

    void onCalcStart();

    void onIndexChanged(int remainingDistance);

    void onEnlargeChanged();

    void onCameraList(String cameraInfo, ArrayList<NavigationCameraDescriptor> cameras);

    void onResume();

    void onPause();

    void onImageLoaded(String userId, Drawable image);

    default void onRouteRefreshed() {
    }

    default void onRouteStart() {
    }

    default void onModeChanged(boolean enabled) {
    }
}
