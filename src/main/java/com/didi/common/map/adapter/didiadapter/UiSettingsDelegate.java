package com.didi.common.map.adapter.didiadapter;

import android.widget.RelativeLayout;

import com.didi.common.map.internal.IUiSettingsDelegate;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.UiSettings;

/**
 * The common UI settings over the DiDi map's own UiSettings; what that map has no setting for is
 * kept here only.
 */
public class UiSettingsDelegate implements IUiSettingsDelegate {

    private final DidiMap map;
    private final UiSettings settings;

    public UiSettingsDelegate(DidiMap map) {
        this.map = map;
        this.settings = map == null ? null : map.getUiSettings();
    }

    @Override
    public void setZoomControlsEnabled(boolean enabled) throws MapNotExistApiException {
        if (settings != null) {
            settings.setZoomControlsEnabled(enabled);
        }
    }

    @Override
    public void setZoomGesturesEnabled(boolean isSupport) throws MapNotExistApiException {
        if (settings != null) {
            settings.setZoomGesturesEnabled(isSupport);
        }
    }

    @Override
    public void setRotateGesturesEnabled(boolean isSupport) throws MapNotExistApiException {
        if (settings != null) {
            settings.setRotateGesturesEnabled(isSupport);
        }
    }

    @Override
    public void setScrollGesturesEnabled(boolean isSupport) throws MapNotExistApiException {
        if (settings != null) {
            settings.setScrollGesturesEnabled(isSupport);
        }
    }

    @Override
    public void setTiltGesturesEnabled(boolean isSupport) throws MapNotExistApiException {
        if (settings != null) {
            settings.setTiltGesturesEnabled(isSupport);
        }
    }

    @Override
    public void setAllGesturesEnabled(boolean isSupport) throws MapNotExistApiException {
        if (settings != null) {
            settings.setAllGesturesEnabled(isSupport);
        }
    }

    @Override
    public void setScaleControlsEnabled(boolean enabled) throws MapNotExistApiException {
        if (settings != null) {
            settings.setScaleViewVisible(enabled);
        }
    }

    @Override
    public void setMyLocationButtonEnabled(boolean enabled) throws MapNotExistApiException {
        if (settings != null) {
            settings.setMyLocationButtonEnabled(enabled);
        }
    }

    @Override
    public boolean isMyLocationButtonEnabled() throws MapNotExistApiException {
        return settings != null && settings.isMyLocationButtonEnabled();
    }

    @Override
    public boolean isRotateGesturesEnabled() throws MapNotExistApiException {
        return settings != null && settings.isRotateGesturesEnabled();
    }

    @Override
    public boolean isTiltGesturesEnabled() throws MapNotExistApiException {
        return settings != null && settings.isTiltGesturesEnabled();
    }

    @Override
    public boolean isZoomControlsEnabled() throws MapNotExistApiException {
        return settings != null && settings.isZoomControlsEnabled();
    }

    @Override
    public boolean isScrollGesturesEnabled() throws MapNotExistApiException {
        return settings != null && settings.isScrollGesturesEnabled();
    }

    @Override
    public void setZoomControlsLayoutParams(RelativeLayout.LayoutParams params) {
    }

    @Override
    public void setCompassEnabled(boolean enabled) throws MapNotExistApiException {
        if (settings != null) {
            settings.setCompassEnabled(enabled);
        }
    }

    @Override
    public boolean isCompassEnabled() throws MapNotExistApiException {
        return settings != null && settings.isCompassEnabled();
    }

    @Override
    public void setMapType(int mapType) {
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom, int defaultDuration) throws MapNotExistApiException {
        if (map != null) {
            map.setMapPadding(left, top, right, bottom, defaultDuration > 0);
        }
    }

    @Override
    public void setCompassMargins(int leftMargin, int topMargin) throws MapNotExistApiException {
        if (map != null) {
            map.setCompassExtraPadding(topMargin);
        }
    }

    @Override
    public void setTrafficEnabled(boolean enabled) throws MapNotExistApiException {
        if (map != null) {
            map.setTrafficEnabled(enabled);
        }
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

    @Override
    public void setLogoMargins(int left, int top, int right, int bottom, int defaultDuration) throws MapNotExistApiException {
    }

    @Override
    public void setLogoPosition(int position) throws MapNotExistApiException {
    }
}
