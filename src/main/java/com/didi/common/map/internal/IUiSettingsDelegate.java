package com.didi.common.map.internal;

import android.widget.RelativeLayout;
import com.didi.common.map.model.throwable.MapNotExistApiException;

public interface IUiSettingsDelegate {
    void setZoomControlsEnabled(boolean enabled) throws MapNotExistApiException;
    void setZoomGesturesEnabled(boolean isSupport) throws MapNotExistApiException;
    void setRotateGesturesEnabled(boolean isSupport) throws MapNotExistApiException;
    void setScrollGesturesEnabled(boolean isSupport) throws MapNotExistApiException;
    void setTiltGesturesEnabled(boolean isSupport) throws MapNotExistApiException;
    void setAllGesturesEnabled(boolean isSupport) throws MapNotExistApiException;
    void setScaleControlsEnabled(boolean enabled) throws MapNotExistApiException;
    void setMyLocationButtonEnabled(boolean enabled) throws MapNotExistApiException;
    boolean isMyLocationButtonEnabled() throws MapNotExistApiException;
    boolean isRotateGesturesEnabled() throws MapNotExistApiException;
    boolean isTiltGesturesEnabled() throws MapNotExistApiException;
    boolean isZoomControlsEnabled() throws MapNotExistApiException;
    void setZoomControlsLayoutParams(RelativeLayout.LayoutParams params);
    void setCompassEnabled(boolean enabled) throws MapNotExistApiException;
    boolean isCompassEnabled() throws MapNotExistApiException;
    void setMapType(int mapType);
    void setPadding(int left, int top, int right, int bottom, int defaultDuration) throws MapNotExistApiException;
    void setCompassMargins(int leftMargin, int topMargin) throws MapNotExistApiException;
    void setTrafficEnabled(boolean enabled) throws MapNotExistApiException;
    void setMapLanguage(int mapLauage) throws MapNotExistApiException;
    void setIndoorEnabled(boolean enabled) throws MapNotExistApiException;
    void setIndoorLevelPickerEnabled(boolean enabled) throws MapNotExistApiException;
    void setLogoMargins(int left, int top, int right, int bottom, int defaultDuration) throws MapNotExistApiException;
    void setLogoPosition(int position) throws MapNotExistApiException;

    // Settings that not every vendor has: the ones a vendor lacks do nothing there.
    default boolean isScrollGesturesEnabled() throws MapNotExistApiException {
        return false;
    }
    default void setLogoPosition(int left, int top) throws MapNotExistApiException {
    }
    default void setMapLayoutParams(RelativeLayout.LayoutParams params) {
    }
    default void setLogoBottomMargin(int margin) {
    }
    default void setScaleControlsPosition(int position) throws MapNotExistApiException {
    }
    default void setCompassPosition(int position) throws MapNotExistApiException {
    }
    default void setMargins(int left, int top, int right, int bottom, int duration) throws MapNotExistApiException {
    }
    default void setDoubleClickZoomEnabled(boolean enabled) throws MapNotExistApiException {
    }
    default void setMyLocationButtonVisible(boolean visible) throws MapNotExistApiException {
    }
}
