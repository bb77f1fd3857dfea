/*
 * Top-level set of guidance callbacks, fully implemented by OnNavigationListenerAdapter so callers
 * can extend the adapter and override only the events they handle. It overlaps NavigationWrapper's
 * nested interface of the same name but is a separate type. Here onVoiceText returns an int,
 * onRouteIdsUpdated takes a route id, a source type and an id array, and there are extra events
 * for traffic sections, traffic data, camera changes and string pairs. onFullViewChanged is its
 * only default method, so implementations need not supply it.
 */
package com.didi.navi.outer.navigation;

import android.graphics.drawable.Drawable;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.core.model.NavVoiceText;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.json.NavigationData;
import com.didi.navi.outer.model.MissionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航消息通知对象回调集合
 */
public interface OnNavigationListener {

    /**
     * 语音播报内容的通知
     */
    int onVoiceText(NavVoiceText voiceText);

    /**
     * Receives an index together with one NavTrafficSection per call.
     */
    public void onTrafficSection(int index, NavTrafficSection navTrafficSection);

    public void onStringPair(String value, String value1);

    /**
     * Carries a clear flag, a count of cameras already passed and the current camera list in a
     * single call.
     */
    public void onCameraListChanged(boolean isClear, int passedEyeCount, List<NavigationCameraDescriptor> cameraList);

    public void onBoolP(boolean flag);

    /**
     * 自车位置变化
     */
    public void onPositionChanged(LatLng position);

    public void onNaviEventE();

    public void onNaviEventG();

    public void onNaviEventD();

    public void onNaviEventH();

    public void onNaviEventK();

    public void onNaviEventL();

    public void onNaviEventM();

    public void onNaviEventN();

    public void onNaviEventQ();

    public void onNaviEventS();

    public void onNaviEventT();

    public void onNaviEventU();

    public void onNaviEventV();

    public void onNaviEventX();

    public void onNaviEventY();

    public void onNaviEventR();

    public void onAttachResult(String routeId, NavigationAttachResult result, NavigationEventDescriptor extraData);

    public void onBoolK(boolean status);

    public void onBoolD(boolean status);

    public void onParallelRoadInfo(ParallelRoadInfo parallelRoadInfo);

    public void onServiceUpdated(NavigationServiceDescriptor service);

    public void onTrafficResult(NavigationTrafficResult result);

    public void onBoolB0(boolean isOffRoute);

    public void onIntR(int value);

    public void onIntM(int value);

    public void onSpeedInfo(NavSpeedInfo navSpeedInfo);

    /**
     * The signature differs from the nested NavigationWrapper listener, which takes (int, long[]);
     * implementations of the two interfaces cannot share one method.
     */
    public void onRouteIdsUpdated(String routeId, int sourceType, long[] ids);

    public void onStringIntF(String value, int intValue);

    public void onStringIntO(String value, int intValue);

    public void onIntStringF(int intValue, String stringValue);

    public void onStringB(String value);

    public void onIdsUpdated(List<Long> idBases);

    public void onBoolA(boolean value);

    public void onBoolU(boolean isShow);

    /**
     * Only in this interface; the nested NavigationWrapper listener has no traffic-data callback.
     */
    public void onTrafficData(NavigationData navigationData);

    public void onBoolI(boolean value);

    public void onStringO(String value);

    public void onStringX(String value);

    public void onStringH(String value);

    public void onLaneChanged(String laneId, NavigationLaneDescriptor lane);

    public void onIconChanged(String url, Drawable icon);

    public void onIconUpdated(String url, Drawable icon);

    public void onCameraChanged(NavigationCameraDescriptor cameraDescriptor);

    public void onCameraListUpdated(String name, ArrayList<NavigationCameraDescriptor> list);

    public void onIndexesAndPoints(ArrayList<Integer> shapePointIndexes, ArrayList<LatLng> shapePoints);

    public void onArrivedWithName(String text, NavArrivedEventBackInfo arrivedInfo);

    public void onArrivedInfo(NavArrivedEventBackInfo arrivedInfo);

    public void onBoolJ(boolean status);

    public void onMissionInfo(MissionInfo missionInfo);

    /**
     * Has an empty default body; OnNavigationListenerAdapter does not override it, so adapter
     * subclasses get this no-op unless they override it.
     */
    default void onFullViewChanged(boolean fullView) {
    }
}
