/*
 * Callback contract for navigation events: status, visibility, mute and enabled changes; attach,
 * location and index updates on a route; arrival, reset, flag, text, segment and overlay events.
 * playVoice is the only callback that returns a value.
 */
package com.didi.hawiinav.camera;

import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavVoiceText;

public interface NavEventListener {
    void onStatusChange(int statusType);
    void onMessage(String message, String routeId);
    void onVisibleChanged(boolean visible);
    void onAttachEvent(String routeId, AttachInfo attachInfo, PointAction pointAction, boolean passed);
    void onLocationEvent(String routeId, AttachInfo attachInfo, boolean passed);
    void onIndexEvent(String routeId, int index);
    void onArrived(String routeId, NavArrivedEventBackInfo arriveInfo);
    void onMuteChanged(boolean isMute);
    void onReset();
    void onEnabledChanged(boolean isEnabled);
    void onFlagEvent(String voiceText, int segIndex);
    int playVoice(NavVoiceText voiceText);
    void onTextEvent(String routeId, String voiceText);
    void onSegmentEvent(String text, int segIndex, long[] delays);
    void onOverlayEvent(String routeId, int type);
}
