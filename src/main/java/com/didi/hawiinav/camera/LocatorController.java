/*
 * Shows and positions the locator of one attached DidiMap, and remembers whether it should be
 * visible so that attach can apply that later. Calls made before attach only update the flag.
 */
package com.didi.hawiinav.camera;

import androidx.annotation.Nullable;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;

/**
 * 地图的定位点显示处理类
 *
 */
public final class LocatorController {

    @Nullable
    private DidiMap map;
    private boolean enabled = false;

    /**
     * 需要外部指定和DidiMap关联，并初始化一些数据
     * @param latLng LatLng
     * @param map DidiMap
     */
    public void attach(final LatLng latLng, final DidiMap map) {

        // A null map leaves any previously attached map in place.
        if (map == null) {
            return;
        }
        this.map = map;
        updatePosition(latLng);
        if (enabled) {
            map.getLocator().setVisible(true);
        }
    }

    /**
     * 需要外部指定当前定位点位置
     * @param latLng LatLng
     */
    public void updatePosition(final LatLng latLng) {
        if (map != null) {
            map.getLocator().setPosition(latLng);
        }
    }

    /**
     * 需要外部指定定位点是否显示在地图上
     * @param enabled boolean
     */
    public void setLocatorEnabled(boolean enabled) {
        // Repeating the current value does nothing. After disable hides the locator, enabled is
        // still true, so setLocatorEnabled(true) does not show it again; attach does.
        if (this.enabled == enabled) {
            return;
        }

        this.enabled = enabled;
        if (map != null) {
            map.getLocator().setVisible(enabled);
        }
    }

    /**
     * 需要外部指定隐藏定位点时调用
     */
    public void disable() {
        if (map != null) {
            map.getLocator().setVisible(false);
        }
    }
}
