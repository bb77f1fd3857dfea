package com.didi.common.map.constant;

public enum DiDiMapLanguage {
    LAN_CHINESE,
    LAN_ENGLISH,
    LAN_TRADITIONAL_CHINESE
}
