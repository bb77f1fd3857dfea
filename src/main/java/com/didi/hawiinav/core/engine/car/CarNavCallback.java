/*
 * Declares the callbacks a car-navigation session sends to its client, covering lifecycle, errors
 * and event codes, route list and item updates, voice, guidance, countdown, arrival, speed,
 * traffic sections, and show or hide signals for tips, panels, search and signs. Most methods name
 * the route they refer to by a String id, while a few are keyed by an int destination number or
 * carry no route at all.
 */
package com.didi.hawiinav.core.engine.car;

import android.graphics.drawable.Drawable;

import com.didi.hawiinav.camera.NavEventListener;
import com.didi.hawiinav.camera.EyePoint;
import com.didi.hawiinav.camera.IndexedGeoPoint;
import com.didi.hawiinav.core.model.car.LaneInfo2;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavTrafficSection;

import java.util.ArrayList;

/**
 * Per-route navigation callbacks; most methods carry the route id they refer to. PositionTracker
 * reports matches and arrival through methods inherited from NavEventListener.
 */
public interface CarNavCallback extends NavEventListener {

    void onEventCode(int code);

    void onErrorReported(int code, String message);

    void onCleared();

    void onStatusText(String text);

    void onRouteListUpdated(String routeId, ArrayList<EyePoint> points);

    void onIconUpdated(String routeId, Drawable icon);

    void onRouteItemUpdated(String routeId, EyePoint point);

    /**
     * Unlike most methods here, this one and onFlagsChanged identify their target by an int
     * destination number rather than a String route id.
     */
    void onLaneUpdated(boolean mode, int destNo, EyePoint route);

    void onZoomChanged(int level);

    void onVisibilityChanged(boolean visible);

    void onProgressUpdated(int percent);

    void onGpsStateChanged(boolean available);

    void onVoiceStart(String routeId);

    void onVoiceStop(String routeId);

    void onGuideUpdated(String routeId, LaneInfo2 laneInfo);

    void onCountdownUpdated(String routeId, int second);

    /**
     * Receives both the route id and the arrival details; PositionTracker reports its own arrivals
     * through the two-argument onArrived instead of this method.
     */
    void onArrivedWithInfo(String routeId, NavArrivedEventBackInfo result);

    void onModeChanged(int mode);

    void onSpeedUpdated(NavSpeedInfo info);

    void onNameChanged(String routeId);

    void onFlagsChanged(boolean recognized, int destNo, int flags);

    void onRouteIdChanged(String routeId);

    /**
     * The section is addressed by destination number, with no route id.
     */
    void onTrafficSectionUpdated(int destNo, NavTrafficSection section);

    void onTipShown(String routeId);

    void onTipHidden(String routeId);

    void onPanelShown(String routeId);

    void onPanelHidden(String routeId);

    void onSearchStarted(String routeId);

    void onSearchReplaced(String routeId);

    void onTextUpdated(String text);

    /**
     * The sign location comes as an IndexedGeoPoint, so the callback receives an index with the
     * point rather than a bare coordinate.
     */
    void onSignShown(String routeId, IndexedGeoPoint point);

    void onFinished();
}
