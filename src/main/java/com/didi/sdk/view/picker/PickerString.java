/*
 * Picker item wrapping a single string, where two items are equal exactly when their texts are
 * equal.
 */
package com.didi.sdk.view.picker;

public class PickerString implements IPickerData {

    private String text;

    public PickerString(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }

    /**
     * 文本相同即视为同一个数据
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null or non-PickerString argument, or a null text, throws inside the try and yields
        // false.
        try {
            PickerString string = (PickerString) obj;
            return this.text.equals(string.getText());
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public String toString() {
        return text;
    }
}
