package com.didi.common.navigation.callback.navi;

public interface IDayNightModeChangeCallback {
    void onDayNightModeChanged(boolean isNight);
}
