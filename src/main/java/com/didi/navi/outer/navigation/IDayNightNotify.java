package com.didi.navi.outer.navigation;

public interface IDayNightNotify {
    void onDayNightChanged(boolean isNight);
}
