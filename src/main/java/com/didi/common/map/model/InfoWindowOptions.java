package com.didi.common.map.model;

public final class InfoWindowOptions {
    private boolean enabled = true;
    private boolean focusable = true;

    public boolean isEnabled() {
        return enabled;
    }

    public InfoWindowOptions setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public boolean isFocusable() {
        return focusable;
    }

    public InfoWindowOptions setFocusable(boolean focusable) {
        this.focusable = focusable;
        return this;
    }
}
