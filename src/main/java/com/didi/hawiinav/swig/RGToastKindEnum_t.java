/*
 * Maps integer codes used by native toast code to two constant objects, each named and given a
 * code fetched from native getters when the class loads. swigValue gives the code and toString the
 * name. swigToEnum turns a code back into one of the two constants. The constants' position in
 * swigValues matters for the fast lookup path.
 */
package com.didi.hawiinav.swig;

public final class RGToastKindEnum_t {
  public final static RGToastKindEnum_t ToastKind_None = new RGToastKindEnum_t("ToastKind_None", swig_hawiinav_didiJNI.ToastKind_None_get());
  public final static RGToastKindEnum_t ToastKind_TrafficRestriction = new RGToastKindEnum_t("ToastKind_TrafficRestriction", swig_hawiinav_didiJNI.ToastKind_TrafficRestriction_get());

  public final int swigValue() {
    return swigValue;
  }

  @Override
  public String toString() {
    return swigName;
  }

  public static RGToastKindEnum_t swigToEnum(int swigValue) {
    // Fast path: a code that equals its own slot, such as 1 held by the constant at index 1,
    // returns without scanning. The bounds checks run first, so a negative or too-large code
    // cannot index outside the array.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Fallback for codes that do not match their slot: a linear search over both constants, then
    // IllegalArgumentException for any code neither holds.
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGToastKindEnum_t.class + " with value " + swigValue);
  }

  private RGToastKindEnum_t(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * The constructor used by both constants; it also moves swigNext one past the given code.
   */
  private RGToastKindEnum_t(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private RGToastKindEnum_t(String swigName, RGToastKindEnum_t swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static RGToastKindEnum_t[] swigValues = { ToastKind_None, ToastKind_TrafficRestriction };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
