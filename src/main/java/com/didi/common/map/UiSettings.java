/*
 * Exposes map UI switches (gestures, compass, zoom and scale controls, logo, padding and margins)
 * by forwarding each call to an IUiSettingsDelegate given at construction. Each method first
 * checks for a null delegate: setters then do nothing and getters return false. Most calls also
 * wrap the delegate in a try block, so a MapNotExistApiException goes to MapExceptionHandler
 * instead of the caller. The delegate is the only state and is set only in the constructor.
 */
package com.didi.common.map;

import android.widget.RelativeLayout;

import com.didi.common.map.internal.IUiSettingsDelegate;
import com.didi.common.map.internal.MapExceptionHandler;
import com.didi.common.map.model.throwable.MapNotExistApiException;

/**
 * 地图ui控制
 */
public final class UiSettings {

    /**
     * Backing implementation for the map's UI. It may be null, and then every method below is a
     * no-op or returns false.
     */
    private IUiSettingsDelegate delegate;

    /**
     * Stores the delegate even when it is null, then switches the my-location button off so a new
     * map starts without it. A failure there goes to the exception handler and does not abort
     * construction.
     */
    public UiSettings(IUiSettingsDelegate delegate) {
        this.delegate = delegate;
        if (delegate == null) {
            return;
        }
        try {
            delegate.setMyLocationButtonEnabled(false);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }
    
    /**
     * Returns the delegate's answer. If the delegate throws, the exception is handled and true is
     * returned, so a missing delegate reads false but a failing one reads true.
     */
    public boolean isRotateGesturesEnabled() {
        if (delegate == null) {
            return false;
        }

        try {
            return delegate.isRotateGesturesEnabled();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
        return true;
    }

    
    /**
     * Same fallbacks as isRotateGesturesEnabled: false without a delegate, true after a handled
     * exception.
     */
    public boolean isCompassEnabled() {
        if (delegate == null) {
            return false;
        }
        try {
            return delegate.isCompassEnabled();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
        return true;
    }

    
    public boolean isTiltGesturesEnabled() {
        if (delegate == null) {
            return false;
        }
        try {
            return delegate.isTiltGesturesEnabled();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
        return true;
    }

    
    /**
     * Unlike the other getters, this falls back to false both without a delegate and after a
     * handled exception.
     */
    public boolean isZoomControlsEnabled() {
        if (delegate == null) {
            return false;
        }
        try {
            return delegate.isZoomControlsEnabled();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
        return false;
    }

    
    public boolean isScrollGesturesEnabled() {
        if (delegate == null) {
            return false;
        }
        try {
            return delegate.isScrollGesturesEnabled();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
        return true;
    }

    
    /**
     * Applies one flag to every gesture type in a single delegate call. A failure is reported to
     * the handler and the call returns normally.
     */
    public void setAllGesturesEnabled(boolean enabled) {
        if (delegate == null) {
            return;
        }
        try {
            delegate.setAllGesturesEnabled(enabled);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    
    public void setCompassEnabled(boolean enabled) {
        if (delegate == null) {
            return;
        }
        try {
            delegate.setCompassEnabled(enabled);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    
    /**
     * Both coordinates go to the delegate unchanged, and the delegate decides their unit and
     * origin.
     */
    public void setLogoPosition(int left, int top) {
        if (delegate == null) {
            return;
        }
        try {
            delegate.setLogoPosition(left, top);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    
    /**
     * The delegate is called outside any try block, so any exception it throws reaches the caller
     * instead of MapExceptionHandler.
     */
    public void setMapLayoutParams(RelativeLayout.LayoutParams params) {
        if (delegate == null) {
            return;
        }
        delegate.setMapLayoutParams(params);
    }

    
    /**
     * Like setMapLayoutParams, this has no exception handling around the delegate call.
     */
    public void setLogoBottomMargin(int margin) {
        if (delegate == null) {
            return;
        }
        delegate.setLogoBottomMargin(margin);
    }

    
    /**
     * The argument is named logoPosition, but it is forwarded as the scale control's position.
     */
    public void setScaleControlsPosition(int logoPosition) {
        if (delegate == null) {
            return;
        }
        try {
            delegate.setScaleControlsPosition(logoPosition);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    
    /**
     * Forwards the four insets and an animation duration in milliseconds. A duration of zero is
     * passed through as is.
     */
    public void setPadding(int left, int top, int right, int bottom, int durationInMilliseconds) {
        if (delegate == null) {
            return;
        }
        try {
            delegate.setPadding(left, top, right, bottom, durationInMilliseconds);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    
    public void setRotateGesturesEnabled(boolean enabled) {
        if (delegate == null) {
            return;
        }
        try {
            delegate.setRotateGesturesEnabled(enabled);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    
    public void setCompassPosition(int compassPosition) {
        if (delegate == null) {
            return;
        }
        try {
            delegate.setCompassPosition(compassPosition);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    
    /**
     * Same shape as setPadding, but it goes to the delegate's separate setMargins call.
     */
    public void setMargins(int left, int top, int right, int bottom, int durationInMilliseconds) {
        if (delegate == null) {
            return;
        }
        try {
            delegate.setMargins(left, top, right, bottom, durationInMilliseconds);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    
    public void setScrollGesturesEnabled(boolean enabled) {
        if (delegate == null) {
            return;
        }
        try {
            delegate.setScrollGesturesEnabled(enabled);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    
    public void setTiltGesturesEnabled(boolean enabled) {
        if (delegate == null) {
            return;
        }
        try {
            delegate.setTiltGesturesEnabled(enabled);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    
    public void setScaleControlsEnabled(boolean enabled) {
        if (delegate == null) {
            return;
        }
        try {
            delegate.setScaleControlsEnabled(enabled);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    
    public void setZoomGesturesEnabled(boolean enabled) {
        if (delegate == null) {
            return;
        }
        try {
            delegate.setZoomGesturesEnabled(enabled);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    
    public void setZoomControlsEnabled(boolean enabled) {
        if (delegate == null) {
            return;
        }
        try {
            delegate.setZoomControlsEnabled(enabled);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    
    public void setDoubleClickZoomEnabled(boolean enabled) {
        if (delegate == null) {
            return;
        }
        try {
            delegate.setDoubleClickZoomEnabled(enabled);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    
    public void setIndoorLevelPickerEnabled(boolean enabled) {
        if (delegate == null) {
            return;
        }
        try {
            delegate.setIndoorLevelPickerEnabled(enabled);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

    
    /**
     * Forwards to setMyLocationButtonVisible, so this flag controls whether the button is shown.
     * The constructor instead calls the delegate's setMyLocationButtonEnabled(false).
     */
    public void setMyLocationButtonEnabled(boolean enabled) {
        if (delegate == null) {
            return;
        }
        try {
            delegate.setMyLocationButtonVisible(enabled);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleException(e);
        }
    }

}
