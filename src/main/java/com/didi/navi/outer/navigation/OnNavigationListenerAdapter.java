/*
 * No-op implementation of the top-level OnNavigationListener. Every method it overrides has an
 * empty body, and onVoiceText returns 0, so a subclass overrides only the events it cares about.
 * The class covers every abstract method of the interface, so it can be instantiated directly; the
 * interface's default onFullViewChanged is the one method it inherits unchanged. Adding an
 * abstract method to OnNavigationListener needs a matching stub here, or this class no longer
 * compiles.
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

public class OnNavigationListenerAdapter implements OnNavigationListener {
    @Override
    public void onTrafficSection(int i, NavTrafficSection navTrafficSection) {

    }

    @Override
    public void onStringO(String s) {

    }

    @Override
    public void onStringX(String s) {

    }

    @Override
    public void onIntM(int i) {

    }

    @Override
    public void onIntStringF(int i, String s) {

    }

    @Override
    public void onBoolI(boolean b) {

    }

    @Override
    public void onStringB(String s) {

    }

    /**
     * Returns 0 for every voice text; a subclass that needs another result has to override this.
     */
    @Override
    public int onVoiceText(NavVoiceText navVoiceText) {
        return 0;
    }

    @Override
    public void onStringH(String s) {

    }

    @Override
    public void onLaneChanged(String s, NavigationLaneDescriptor navigationLaneDescriptor) {

    }

    /**
     * Matches the top-level interface's (String, int, long[]) form, not the nested
     * NavigationWrapper variant.
     */
    @Override
    public void onRouteIdsUpdated(String s, int i, long[] longs) {

    }

    /**
     * Ignores the route id, the attach result and the extra event data.
     */
    @Override
    public void onAttachResult(String s, NavigationAttachResult navigationAttachResult, NavigationEventDescriptor navigationEventDescriptor) {

    }

    @Override
    public void onIconChanged(String s, Drawable drawable) {

    }

    @Override
    public void onPositionChanged(LatLng latLng) {

    }

    @Override
    public void onStringIntF(String s, int i) {

    }

    @Override
    public void onNaviEventR() {

    }

    @Override
    public void onStringPair(String s, String s1) {

    }

    @Override
    public void onArrivedWithName(String s, NavArrivedEventBackInfo navArrivedEventBackInfo) {

    }

    @Override
    public void onParallelRoadInfo(ParallelRoadInfo parallelRoadInfo) {

    }

    @Override
    public void onBoolK(boolean b) {

    }

    @Override
    public void onBoolB0(boolean b) {

    }

    @Override
    public void onBoolD(boolean b) {

    }

    @Override
    public void onTrafficResult(NavigationTrafficResult navigationTrafficResult) {

    }

    @Override
    public void onStringIntO(String s, int i) {

    }

    /**
     * Ignores both lists; the adapter does not touch or store them.
     */
    @Override
    public void onIndexesAndPoints(ArrayList<Integer> arrayList, ArrayList<LatLng> arrayList1) {

    }

    @Override
    public void onServiceUpdated(NavigationServiceDescriptor navigationServiceDescriptor) {

    }

    @Override
    public void onBoolU(boolean b) {

    }

    @Override
    public void onBoolJ(boolean b) {

    }

    @Override
    public void onNaviEventD() {

    }

    @Override
    public void onNaviEventE() {

    }

    @Override
    public void onNaviEventG() {

    }

    @Override
    public void onNaviEventK() {

    }

    @Override
    public void onNaviEventL() {

    }

    @Override
    public void onNaviEventM() {

    }

    @Override
    public void onNaviEventN() {

    }

    @Override
    public void onNaviEventQ() {

    }

    @Override
    public void onNaviEventS() {

    }

    @Override
    public void onNaviEventT() {

    }

    @Override
    public void onNaviEventU() {

    }

    @Override
    public void onNaviEventV() {

    }

    @Override
    public void onNaviEventX() {

    }

    @Override
    public void onNaviEventY() {

    }

    @Override
    public void onBoolA(boolean b) {

    }

    @Override
    public void onBoolP(boolean b) {

    }

    /**
     * Takes the list as an ArrayList, while onCameraListChanged further down takes a List.
     */
    @Override
    public void onCameraListUpdated(String s, ArrayList<NavigationCameraDescriptor> arrayList) {

    }

    @Override
    public void onSpeedInfo(NavSpeedInfo navSpeedInfo) {

    }

    @Override
    public void onMissionInfo(MissionInfo missionInfo) {

    }

    @Override
    public void onIconUpdated(String s, Drawable drawable) {

    }

    @Override
    public void onTrafficData(NavigationData navigationData) {

    }

    /***************************
     * onCameraChanged 参数NavigationCameraDescriptor
     *****************************/
    @Override
    public void onCameraChanged(NavigationCameraDescriptor ncd) {

    }

    @Override
    public void onArrivedInfo(NavArrivedEventBackInfo arrivedInfo) {

    }

    @Override
    public void onIdsUpdated(List<Long> idBases) {

    }

    @Override
    public void onNaviEventH() {

    }

    @Override
    public void onIntR(int i) {

    }

    /**
     * Ignores the clear flag, the passed-camera count and the list.
     */
    @Override
    public void onCameraListChanged(boolean b, int i, List<NavigationCameraDescriptor> list) {

    }
}
