/*
 * Maps integer values to named constants, with one constant whose value is read from the native
 * side when the class loads. swigToEnum turns a native integer back into that constant.
 */
package com.didi.hawiinav.swig;

public final class RGDICondAttrEnum {
    public static final RGDICondAttrEnum DICondAttr_Time = new RGDICondAttrEnum("DICondAttr_Time", swig_hawiinav_didiJNI.DICondAttr_Time_get());
    private static RGDICondAttrEnum[] swigValues = {DICondAttr_Time};
    private static int swigNext = 0;
    private final int swigValue;
    private final String swigName;

    public final int swigValue() {
        return this.swigValue;
    }

    @Override
    public String toString() {
        return this.swigName;
    }

    public static RGDICondAttrEnum swigToEnum(int swigValue) {
        // Fast path: when the value equals its own index, as 0 would here, the constant is
        // returned without a search. Otherwise a linear scan runs, and an unmatched value such as
        // 5 throws.
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
            return swigValues[swigValue];
        }
        int i = 0;
        while (i < swigValues.length) {
            if (swigValues[i].swigValue == swigValue) {
                return swigValues[i];
            }
            i++;
        }
        throw new IllegalArgumentException("No enum " + RGDICondAttrEnum.class + " with value " + swigValue);
    }

    private RGDICondAttrEnum(String swigName) {
        this.swigName = swigName;
        // swigNext counts upward, so constants without an explicit value continue after the last
        // one assigned.
        int i = swigNext;
        swigNext = i + 1;
        this.swigValue = i;
    }

    private RGDICondAttrEnum(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
        swigNext = swigValue + 1;
    }

    private RGDICondAttrEnum(String swigName, RGDICondAttrEnum swigEnum) {
        this.swigName = swigName;
        this.swigValue = swigEnum.swigValue;
        swigNext = this.swigValue + 1;
    }
}
