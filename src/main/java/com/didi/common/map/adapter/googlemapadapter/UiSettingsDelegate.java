/*
 * Adapts a Google Maps GoogleMap to the shared UI settings interface by forwarding gesture,
 * compass, zoom-control, my-location-button and indoor-picker switches to the map's UiSettings
 * object. That settings object is fetched once at construction and cached, so every later call
 * acts on the same instance. When the cached object is null, each forwarding setter returns
 * without effect and each forwarding getter reports false. None of the shown bodies raise the
 * declared MapNotExistApiException.
 */
package com.didi.common.map.adapter.googlemapadapter;

import android.widget.RelativeLayout;

import com.didi.common.map.internal.IUiSettingsDelegate;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;

public class UiSettingsDelegate implements IUiSettingsDelegate {
    /**
     * Used only to obtain the settings in the constructor; no other shown method reads it.
     */
    private GoogleMap map;
    /**
     * Cached settings handle shared by all forwarding methods; a null value here makes setters
     * ignore calls and getters return false.
     */
    private UiSettings uiSettings;

    public UiSettingsDelegate(GoogleMap googleMap) {
        this.map = googleMap;
        // Reads the settings once, so later calls reuse this instance; a null googleMap fails here
        // with a NullPointerException before any guard can apply.
        uiSettings = map.getUiSettings();
    }

    @Override
    public void setTiltGesturesEnabled(boolean b) throws MapNotExistApiException {
        // Guard repeated in every forwarding setter: the call returns with no effect when no
        // settings exist, so a caller cannot tell an ignored call from an applied one.
        if (uiSettings == null) return;
        uiSettings.setTiltGesturesEnabled(b);
    }

    @Override
    public boolean isScrollGesturesEnabled() throws MapNotExistApiException {
        // Getters answer false when settings are missing, so a false result means either disabled
        // or unavailable.
        if (uiSettings == null) return false;
        return uiSettings.isScrollGesturesEnabled();
    }

    public boolean isZoomGesturesEnabled() throws MapNotExistApiException {
        if (uiSettings == null) return false;
        return uiSettings.isZoomGesturesEnabled();
    }

    @Override
    public boolean isRotateGesturesEnabled() throws MapNotExistApiException {
        if (uiSettings == null) return false;
        return uiSettings.isRotateGesturesEnabled();
    }

    @Override
    public boolean isZoomControlsEnabled() throws MapNotExistApiException {
        if (uiSettings == null) return false;
        return uiSettings.isZoomControlsEnabled();
    }

    @Override
    public boolean isTiltGesturesEnabled() throws MapNotExistApiException {
        if (uiSettings == null) return false;
        return uiSettings.isTiltGesturesEnabled();
    }

    @Override
    public void setScrollGesturesEnabled(boolean b) throws MapNotExistApiException {
        if (uiSettings == null) return;
        uiSettings.setScrollGesturesEnabled(b);
    }

    @Override
    public void setZoomGesturesEnabled(boolean b) throws MapNotExistApiException {
        if (uiSettings == null) return;
        uiSettings.setZoomGesturesEnabled(b);
    }

    @Override
    public void setAllGesturesEnabled(boolean b) throws MapNotExistApiException {
        if (uiSettings == null) return;
        // Switches scroll, zoom, tilt and rotate gestures together; a later single setter
        // overrides one of them, e.g. setAllGesturesEnabled(false) then
        // setZoomGesturesEnabled(true) leaves only zoom gestures on.
        uiSettings.setAllGesturesEnabled(b);
    }

    @Override
    public void setCompassEnabled(boolean b) throws MapNotExistApiException {
        if (uiSettings == null) return;
        uiSettings.setCompassEnabled(b);
    }

    @Override
    public void setMyLocationButtonEnabled(boolean b) throws MapNotExistApiException {
        if (uiSettings == null) return;
        // Controls only whether the button may show; Google Maps displays it only while the map's
        // my-location layer is enabled, which this class never sets.
        uiSettings.setMyLocationButtonEnabled(b);
    }

    @Override
    public void setRotateGesturesEnabled(boolean b) throws MapNotExistApiException {
        if (uiSettings == null) return;
        uiSettings.setRotateGesturesEnabled(b);
    }

    @Override
    public void setZoomControlsEnabled(boolean b) throws MapNotExistApiException {
        if (uiSettings == null) return;
        uiSettings.setZoomControlsEnabled(b);
    }

    @Override
    public void setTrafficEnabled(boolean enabled) throws MapNotExistApiException {
        
    }

    public void setMyLocationButtonLayoutParams(RelativeLayout.LayoutParams params) {
        
    }

    @Override
    public void setMapType(int mapType) {
        
    }

    @Override
    public void setLogoPosition(int gravity) {
        
    }

    @Override
    public void setScaleControlsEnabled(boolean enabled) throws MapNotExistApiException {
        
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom, int duration) {
        
    }

    public void setMapPadding(int left, int top, int right, int bottom, int duration) {

    }

    public void setMapOffset(int offsetX, int offsetY) throws MapNotExistApiException {
        
    }

    @Override
    public void setIndoorEnabled(boolean enable) {
        
    }

    public void setMapToolbarEnabled(boolean enable) throws MapNotExistApiException {
        
    }

    public void setCameraMode(int mode) {

    }

    @Override
    public boolean isMyLocationButtonEnabled() throws MapNotExistApiException {
        if (uiSettings == null) return false;
        // Same null-means-false rule as the gesture getters, so callers should not read false as a
        // confirmed setting.
        return uiSettings.isMyLocationButtonEnabled();
    }

    @Override
    public boolean isCompassEnabled() throws MapNotExistApiException {
        if (uiSettings == null) return false;
        return uiSettings.isCompassEnabled();
    }

    @Override
    public void setIndoorLevelPickerEnabled(boolean enabled) throws MapNotExistApiException {
        if (uiSettings == null) return;
        // Forwards to the indoor level picker switch and follows the same silent return on missing
        // settings as the other setters.
        uiSettings.setIndoorLevelPickerEnabled(enabled);
    }

    @Override
    public void setZoomControlsLayoutParams(RelativeLayout.LayoutParams params) {
    }

    @Override
    public void setCompassMargins(int leftMargin, int topMargin) throws MapNotExistApiException {
    }

    @Override
    public void setMapLanguage(int mapLauage) throws MapNotExistApiException {
    }

    @Override
    public void setLogoMargins(int left, int top, int right, int bottom, int defaultDuration) throws MapNotExistApiException {
    }
}
