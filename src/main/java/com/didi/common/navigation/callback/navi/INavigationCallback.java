/*
 * Declares the listener through which navigation reports its lifecycle, rerouting, voice prompts,
 * progress, guidance, arrival and display-state changes. The interface has no default methods, so
 * an implementer must supply every one. That includes pairs declared separately with close names,
 * such as onMuteChanged and onVoiceStateChanged, onDestinationReached and onArrived, and
 * onRoadNameChanged and onRoadInfoChanged. Most callbacks pass only primitive values or strings.
 * An implementer that needs earlier values, such as the previous road or progress, must keep them
 * itself.
 */
package com.didi.common.navigation.callback.navi;

import android.graphics.drawable.Drawable;

import com.didi.common.navigation.data.LaneInfo;
import com.didi.common.navigation.data.MissionInfo;
import com.didi.common.navigation.data.TtsText;

public interface INavigationCallback {

    /**
     * 导航开始
     */
    void onNaviStart();

    /**
     * 导航结束
     */
    void onNaviStop();

    /**
     * gps状态变化
     *
     * @param isGpsReady
     */
    void onGpsStateChanged(boolean isGpsReady);

    /**
     * 偏航重算开始
     */
    void onRerouteStart();

    /**
     * 偏航重算成功
     */
    void onRerouteSuccess();

    /**
     * 偏航重算失败
     */
    void onRerouteFailed();

    /////////////////////////////////////////////////////////////////
    ///////////////////////Mark 导航播报///////////////////////////
    /////////////////////////////////////////////////////////////////
    /**
     * 导航播报信息变化
     * @param ttsText
     */
    void onTtsTextChanged(TtsText ttsText);

    /**
     * 静音模式切换
     */
    void onMuteChanged(boolean isMute);

    //////////////////////////////////////////////////////////////////
    ///////////////////////Mark 导航过程信息///////////////////////
    /////////////////////////////////////////////////////////////////

    /**
     * 导航交通状况（0，无数据，1，畅通，2，缓慢，3，拥挤，4，极其拥挤）
     *
     * @param trafficStatus
     */
    void onTrafficStatusChanged(int trafficStatus);

    /**
     * Carries a route index together with a long array of congestion values, unlike the single int
     * level passed to onTrafficStatusChanged.
     */
    void onTrafficSegmentsChanged(int routeIndex,long[] congestions);

    /**
     * 剩余时间距离发生变化
     */
    void onRemainDistanceChanged(int distanceRemain);

    /**
     * 导航进度发生变化
     * @param progress
     */
    void onProgressChanged(int progress);

    /**
     * 下一道路信息，(包含路名和剩余距离)
     * @param nextRoadName
     * @param distance
     */
    void onNextRoadChanged(String nextRoadName, int distance);

    /**
     * 当前道路变化
     * @param currentName
     */
    void onRoadNameChanged(String currentName);

    //////////////////////////////////////////////////////////////////
    ///////////////////////Mark 诱导信息///////////////////////////
    /////////////////////////////////////////////////////////////////

    //诱导牌信息变化
    void onSignBoardChanged(String sign, Drawable drawable);

    //诱导小图标变化
    void onIconChanged(String iconType, Drawable drawable);

    // 诱导点放大图信息(车道线)回调
    void onLaneInfoChanged(String laneType, LaneInfo laneInfo);

    //下一限速变化
    void onSpeedLimitChanged(int speed);

    //////////////////////////////////////////////////////////////////
    ///////////////////////Mark 引导点///////////////////////////
    /////////////////////////////////////////////////////////////////
    //到达目的地
    void onDestinationReached();

    //显示任务单
    void onMissionChanged(MissionInfo info);

    /////////////////////////////////////////////////////////////////
    ///////////////////////Mark 其他///////////////////////////
    /////////////////////////////////////////////////////////////////

    void onErrorMessage(String message);

    /**
     * onNaviPause and onNaviResume take no arguments, so an implementer that needs to know what
     * was paused must keep that state itself.
     */
    void onNaviPause();

    void onNaviResume();

    /**
     * Signals a route refresh without passing the new route; onRerouteSuccess and
     * onRouteRecalculated also carry no route.
     */
    void onRouteRefreshed();

    /**
     * Receives a free-form string; the doc comment that starts later on this same line belongs to
     * onRouteDeviated below.
     */
    void onNaviNotified(String s);    /**
     * ------  偏航状态回调
     */
    void onRouteDeviated();

    /**
     * ------  回调诱导牌数据
     */
    void onNotice(String notice);

    /**
     * -----操作全览/跟随
     * @param isClick 进入跟随为true，进入全览为false
     * @param isAuto 是否是自动回到跟随状态，true：自动进入跟随，false：不自动进入跟随
     */
    void onCameraStateChanged(boolean isClick, boolean isAuto);

    /**
     * ---- +/-  到达点
     * 地图已经缩放，返回到达点的地图缩放级别
     * @param level
     */
    void onZoomLevelChanged(int level);

    /**
     * 静音模式 与 播报模式 切换
     * @param isMute
     */
    void onVoiceStateChanged(boolean isMute);

    /**
     * --导航显示模式切换回调
     * @param isVector 是否切换成矢量模式
     */
    void onNavigationModeChanged(boolean isVector);

    /**
     * 日夜模式切换
     * @param mDayNaviMode 是否是白天模式
     */
    void onNightModeChanged(boolean mDayNaviMode);

    void onFinished();

    /**
     * 正在加载中φ(* ̄0 ̄)，提供一个回调
     */
    void onLoadingStart();

    /**
     * 路线规划已结束
     */
    void onLoadingEnd();

    /**
     * 到达终点
     */
    void onArrived();

    /**
     * 偏航后重新算路完成
     */
    void onRouteRecalculated();

    /**
     * 重新算路（isReRouteCar：是否为车辆偏航引起）
     */
    void onReRouteCar(boolean isReRouteCar);

    /**
     * 状态文字变化
     */
    void onStatusTextChanged(String text);

    /**
     * 当前道路信息变化
     */
    void onRoadInfoChanged(String roadName);
}
