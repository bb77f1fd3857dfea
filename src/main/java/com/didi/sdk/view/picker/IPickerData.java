package com.didi.sdk.view.picker;

/**
 * One option of a picker wheel: the text it shows (options match by text).
 */
public interface IPickerData {
    String getText();
}
