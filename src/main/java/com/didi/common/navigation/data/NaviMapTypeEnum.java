package com.didi.common.navigation.data;

public enum NaviMapTypeEnum {
    NAVIGATION_3D, NAVIGATION_2D, FULLBROWSER_2D, FULLBROWSER_PASSPOINT_2D
}
