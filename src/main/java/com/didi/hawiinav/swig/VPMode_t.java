/*
 * Enum-like class with two constants, each taking its integer value from a native getter when the
 * class loads. swigToEnum maps a native integer back to a constant, toString gives the constant's
 * name, and swigValue gives the integer to send back to native code.
 */
package com.didi.hawiinav.swig;

public final class VPMode_t {
  public final static VPMode_t AutoPassViaPointMode = new VPMode_t("AutoPassViaPointMode", swig_hawiinav_didiJNI.AutoPassViaPointMode_get());
  public final static VPMode_t ManualPassViaPointMode = new VPMode_t("ManualPassViaPointMode", swig_hawiinav_didiJNI.ManualPassViaPointMode_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries the value as an array index first, which hits when constants hold 0 and 1 in declaration
   * order. Otherwise it scans every entry; e.g. value 5 fails the index check, and the scan finds
   * it or throws IllegalArgumentException.
   */
  public static VPMode_t swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + VPMode_t.class + " with value " + swigValue);
  }

  private VPMode_t(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private VPMode_t(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private VPMode_t(String swigName, VPMode_t swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Lookup table for swigToEnum; it must list constants in declaration order for the index
   * shortcut to work.
   */
  private static VPMode_t[] swigValues = { AutoPassViaPointMode, ManualPassViaPointMode };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
