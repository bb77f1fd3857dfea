package com.didi.common.navigation.data;

/**
 * The kind of navigation (set on the adapters, which keep the engine's own).
 */
public enum NaviTypeEnum {
}
