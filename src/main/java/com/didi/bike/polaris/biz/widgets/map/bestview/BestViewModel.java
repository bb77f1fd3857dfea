/*
 * Holds the values needed to fit a set of map points into view: the points and their center and
 * bounds, padding, zoom level, state flags and animation settings. It has no logic; callers read
 * and write its public fields directly.
 */
package com.didi.bike.polaris.biz.widgets.map.bestview;

import com.didi.bike.polaris.biz.widgets.map.base.MapOptimalStatusOptions;
import com.didi.bike.polaris.biz.widgets.map.base.RideLatLng;

import java.util.LinkedList;
import java.util.List;

public class BestViewModel {

    public final static float MAX_ZOOM_LEVEL = 19.0f; // 最大缩放倍数
    public final static float DEFAULT_ZOOM_LEVEL = 19.0f; // 地图默认放大倍数
    public final static int DEFAULT_DURATION_MS = 100; // 使用动画时的时间

    // 点列表
    public List<RideLatLng> points = new LinkedList<>();
    // 所有点的中心经纬度
    public RideLatLng centerLatLng;
    // 所有点的最大范围
    public RideLatLng maxLatLng;
    // 所有点的最小范围
    public RideLatLng minLatLng;
    // 视图定位Padding {left, top, right, bottom}
    public MapOptimalStatusOptions.Padding padding;
    /**
     * Final, so the list object is never replaced; callers add or clear entries instead.
     */
    public final List<String> tags = new LinkedList<>();
    // 缩放倍数
    public float zoomLevel;

    public boolean enabled = false;
    public boolean isSinglePoint;
    public boolean isFollowing;
    public AnimationCallback animationCallback; // 动画完毕的回调
    public boolean isAnimating; // 动画进行中
    public int animationDuration = DEFAULT_DURATION_MS;

    public interface AnimationCallback {
        void onAnimationEnd();
    }

}
