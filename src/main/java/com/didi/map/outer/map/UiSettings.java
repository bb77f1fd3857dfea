/*
 * Exposes the map's UI switches by forwarding each call to a UiSettingControl. These cover the
 * compass, the location button, the scale view, the zoom controls, and the rotate, scroll, tilt
 * and zoom gestures. Every getter and setter checks the control first. With no control, as after
 * the no-argument constructor, getters report false and setters do nothing, and nothing set in
 * that state is stored for later.
 */
package com.didi.map.outer.map;

import com.didi.map.alpha.maps.internal.UiSettingControl;

/**
 * 封装类，内部委托给UiSettingControl接口的实现对象
 */
public class UiSettings {

    /**
     * Set only by the constructor, and no method assigns it afterwards, so an instance built
     * without a control stays inert for its whole life.
     */
    private UiSettingControl control = null;

    public UiSettings() {
    }

    public UiSettings(UiSettingControl uiSettingControl) {
        control = uiSettingControl;
    }

    // 判空后调用control方法
    public boolean isCompassEnabled() {
        return control != null ? control.isCompassEnabled() : false;
    }

    public boolean isMyLocationButtonEnabled() {
        return control != null ? control.isMyLocationButtonEnabled() : false;
    }

    public boolean isRotateGesturesEnabled() {
        return control != null ? control.isRotateGesturesEnabled() : false;
    }

    public boolean isScaleVisible() {
        // Reads the control's isScaleVisable. It pairs with setScaleViewVisible, which writes the
        // same setting through showScaleView.
        return control != null ? control.isScaleVisable() : false;
    }

    public boolean isScrollGesturesEnabled() {
        return control != null ? control.isScrollGesturesEnabled() : false;
    }

    public boolean isTiltGesturesEnabled() {
        return control != null ? control.isTiltGesturesEnabled() : false;
    }

    public boolean isZoomControlsEnabled() {
        return control != null ? control.isZoomControlsEnabled() : false;
    }

    public boolean isZoomGesturesEnabled() {
        return control != null ? control.isZoomGesturesEnabled() : false;
    }

    /**
     * Sent as a single call. The control decides which gestures it covers, and this class keeps no
     * per-gesture state that would need updating.
     */
    public void setAllGesturesEnabled(boolean enabled) {
        if (control != null) {
            control.setAllGesturesEnabled(enabled);
        }
    }

    public void setCompassEnabled(boolean enabled) {
        if (control != null) {
            control.setCompassEnabled(enabled);
        }
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        if (control != null) {
            control.setMyLocationButtonEnabled(enabled);
        }
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        if (control != null) {
            control.setRotateGesturesEnabled(enabled);
        }
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        if (control != null) {
            control.setScrollGesturesEnabled(enabled);
        }
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        if (control != null) {
            control.setTiltGesturesEnabled(enabled);
        }
    }

    public void setZoomControlsEnabled(boolean enabled) {
        if (control != null) {
            control.setZoomControlsEnabled(enabled);
        }
    }

    /**
     * Sets whether zoom gestures are enabled.
     *
     * @param enabled whether zoom gestures are enabled
     */
    public void setZoomGesturesEnabled(boolean enabled) {
        if (control != null) {
            control.setZoomGesturesEnabled(enabled);
        }
    }

    /**
     * The flag shows or hides the scale view and has nothing to do with gestures. isScaleVisible
     * reads it back.
     */
    public void setScaleViewVisible(boolean enabled) {
        if (control != null) {
            control.showScaleView(enabled);
        }
    }
}
