package com.didi.sdk.view;

/**
 * The time picker look: the normal one, or the global (international) one.
 */
public enum TimePickerMode {
    Normal, Global
}
