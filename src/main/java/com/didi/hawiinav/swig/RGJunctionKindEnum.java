/*
 * Defines two type-safe constants whose integer values are read from native code through
 * swig_hawiinav_didiJNI when the class initializes, and maps integers back to those constants.
 */
package com.didi.hawiinav.swig;

public final class RGJunctionKindEnum {
  public final static RGJunctionKindEnum RGJunctionKind_Left = new RGJunctionKindEnum("RGJunctionKind_Left", swig_hawiinav_didiJNI.RGJunctionKind_Left_get());
  public final static RGJunctionKindEnum RGJunctionKind_Right = new RGJunctionKindEnum("RGJunctionKind_Right", swig_hawiinav_didiJNI.RGJunctionKind_Right_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries the value as an index into swigValues first and accepts that slot only if its constant
   * carries the same value. Otherwise it scans every constant, and an integer that matches none
   * throws IllegalArgumentException.
   */
  public static RGJunctionKindEnum swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGJunctionKindEnum.class + " with value " + swigValue);
  }

  private RGJunctionKindEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private RGJunctionKindEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    // Sets swigNext so that a later name-only constant would take the next integer after this one.
    swigNext = swigValue+1;
  }

  private RGJunctionKindEnum(String swigName, RGJunctionKindEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static RGJunctionKindEnum[] swigValues = { RGJunctionKind_Left, RGJunctionKind_Right };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
