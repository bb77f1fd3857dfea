package com.didi.common.navigation.data;

public enum NaviDayNightTypeEnum {
    NAV_DAY_MODE, NAV_NIGHT_MODE, NAV_AUTO_MODE
}
