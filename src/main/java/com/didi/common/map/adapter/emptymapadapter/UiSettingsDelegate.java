/*
 * Implements the map UI-settings interface with no behaviour at all: every setter discards its
 * arguments and every getter returns false. Because nothing is stored, a getter never reflects an
 * earlier setter call, and none of these bodies actually throws the declared
 * MapNotExistApiException. Callers therefore see every control, gesture, compass and button as
 * switched off, whatever they request.
 */
package com.didi.common.map.adapter.emptymapadapter;

import android.widget.RelativeLayout;

import com.didi.common.map.internal.IUiSettingsDelegate;
import com.didi.common.map.model.throwable.MapNotExistApiException;

public class UiSettingsDelegate implements IUiSettingsDelegate {

    /**
     * The bizId argument is neither stored nor used, so all instances behave identically.
     */
    public UiSettingsDelegate(String bizId)  {

    }

    @Override
    public void setZoomControlsEnabled(boolean enabled) throws MapNotExistApiException {

    }

    @Override
    public void setZoomGesturesEnabled(boolean isSupport) throws MapNotExistApiException {

    }

    @Override
    public void setRotateGesturesEnabled(boolean isSupport) throws MapNotExistApiException {

    }

    @Override
    public void setScrollGesturesEnabled(boolean isSupport) throws MapNotExistApiException {

    }

    @Override
    public void setTiltGesturesEnabled(boolean isSupport) throws MapNotExistApiException {

    }

    @Override
    public void setAllGesturesEnabled(boolean isSupport) throws MapNotExistApiException {

    }

    @Override
    public void setScaleControlsEnabled(boolean enabled) throws MapNotExistApiException {

    }

    @Override
    public void setMyLocationButtonEnabled(boolean enabled) throws MapNotExistApiException {

    }

    /**
     * Always false, even right after setMyLocationButtonEnabled(true), because the setters keep no
     * state to read back.
     */
    @Override
    public boolean isMyLocationButtonEnabled() throws MapNotExistApiException {
        return false;
    }

    @Override
    public boolean isRotateGesturesEnabled() throws MapNotExistApiException {
        return false;
    }

    @Override
    public boolean isTiltGesturesEnabled() throws MapNotExistApiException {
        return false;
    }

    @Override
    public boolean isZoomControlsEnabled() throws MapNotExistApiException {
        return false;
    }

    /**
     * The layout params are ignored, so no zoom-control view is created or moved.
     */
    @Override
    public void setZoomControlsLayoutParams(RelativeLayout.LayoutParams params) {

    }

    @Override
    public void setCompassEnabled(boolean enabled) throws MapNotExistApiException {

    }

    @Override
    public boolean isCompassEnabled() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void setMapType(int mapType) {

    }

    /**
     * Padding values and the duration are dropped, so the visible map area does not change and
     * nothing animates.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom, int defaultDuration) throws MapNotExistApiException {

    }

    @Override
    public void setCompassMargins(int leftMargin, int topMargin) throws MapNotExistApiException {

    }

    @Override
    public void setTrafficEnabled(boolean enabled) throws MapNotExistApiException {

    }

    @Override
    public void setMapLanguage(int mapLauage) throws MapNotExistApiException {

    }

    @Override
    public void setIndoorEnabled(boolean enabled) throws MapNotExistApiException {

    }

    @Override
    public void setIndoorLevelPickerEnabled(boolean enabled) throws MapNotExistApiException {

    }

    /**
     * Logo margins and duration are discarded in the same way as in setPadding.
     */
    @Override
    public void setLogoMargins(int left, int top, int right, int bottom, int defaultDuration) throws MapNotExistApiException {

    }

    @Override
    public void setLogoPosition(int position) throws MapNotExistApiException {

    }
}
