/*
 * Enum-like class with three constants whose integer codes are read from native getters when the
 * class loads. swigValue returns a constant's code, and swigToEnum maps a native code back to its
 * constant.
 */
package com.didi.hawiinav.swig;

public final class RGAvoidJamTypeEnum {
  public final static RGAvoidJamTypeEnum AVOID_JAM_NOT_SHOW = new RGAvoidJamTypeEnum("AVOID_JAM_NOT_SHOW", swig_hawiinav_didiJNI.AVOID_JAM_NOT_SHOW_get());
  public final static RGAvoidJamTypeEnum AVOID_JAM_USE_NEW = new RGAvoidJamTypeEnum("AVOID_JAM_USE_NEW", swig_hawiinav_didiJNI.AVOID_JAM_USE_NEW_get());
  public final static RGAvoidJamTypeEnum AVOID_JAM_USE_OLD = new RGAvoidJamTypeEnum("AVOID_JAM_USE_OLD", swig_hawiinav_didiJNI.AVOID_JAM_USE_OLD_get());

  public final int swigValue() {
    return swigValue;
  }

  @Override
  public String toString() {
    return swigName;
  }

  /**
   * The fast path treats the code as an array index and checks that the constant there carries the
   * same code. Otherwise every constant is scanned. For example, a code of 7 with three constants
   * fails the index bound, matches nothing in the scan, and throws IllegalArgumentException.
   */
  public static RGAvoidJamTypeEnum swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGAvoidJamTypeEnum.class + " with value " + swigValue);
  }

  private RGAvoidJamTypeEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * swigNext is set one past this code, so a constant built later without an explicit code would
   * follow it.
   */
  private RGAvoidJamTypeEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private RGAvoidJamTypeEnum(String swigName, RGAvoidJamTypeEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Static fields initialize in textual order, so this array is built after the three constants
   * above already exist.
   */
  private static RGAvoidJamTypeEnum[] swigValues = { AVOID_JAM_NOT_SHOW, AVOID_JAM_USE_NEW, AVOID_JAM_USE_OLD };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
