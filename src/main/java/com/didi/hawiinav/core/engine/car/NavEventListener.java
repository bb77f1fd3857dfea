/*
 * Declares the listener contract for a navigation session: start and stop, pause and resume, voice
 * text and playback, route switching and route item updates, arrival, guidance, camera events,
 * errors, icon changes, traffic sections, speed and a finish signal. Only onGpsLost has a default
 * body, so an implementer must supply every other method.
 */
package com.didi.hawiinav.core.engine.car;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.didi.hawiinav.camera.EyePoint;
import com.didi.hawiinav.core.model.car.DestinationInfo;
import com.didi.hawiinav.core.model.car.LaneInfo2;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.core.model.NavVoiceText;

import java.util.ArrayList;

public interface NavEventListener {

    void onNavStart();

    void onNavStop();

    void onNavState(DestinationInfo info);

    void onResumed();

    void onPause();

    void onVoiceText(String text);

    /**
     * The only method here that returns a value, so the implementer's int result goes back to
     * whatever triggered playback.
     */
    int onVoicePlay(NavVoiceText tts);

    void onRouteSwitched(boolean succeed, int error, EyePoint trafficItem);

    void onRouteItem(EyePoint trafficItem);

    void onRouteListUpdate(ArrayList<EyePoint> trafficItemList);

    void onArrived(@NonNull NavArrivedEventBackInfo result);

    /**
     * Same arrival report as onArrived, with the route id it belongs to.
     */
    void onArrivedWithId(String routeId, @NonNull NavArrivedEventBackInfo result);

    void onGuideInfo(LaneInfo2 laneInfo);

    void onCameraUpdate(NavigationWrapperV2.OutWayEvent event);

    void onError(int error, String message);

    void onIconChanged(Drawable drawable);

    /**
     * The section index arrives as a plain int next to its NavTrafficSection.
     */
    void onTrafficSection(int sectind, NavTrafficSection section);

    void onSpeedUpdate(NavSpeedInfo info);

    void onFinished();

    /** Told by updateGpsPoint when the matched point has offRoute 0. */
    default void onGpsLost() {
    }
}
