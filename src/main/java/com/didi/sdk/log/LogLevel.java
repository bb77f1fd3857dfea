package com.didi.sdk.log;

public enum LogLevel {
    FULL, NONE
}
