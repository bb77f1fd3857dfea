/*
 * A three-value enum mirror whose constants carry consecutive ints; swigToEnum turns an int from
 * native code back into a constant.
 */
package com.didi.hawiinav.swig;

public final class RGDISpeedKindEnum {
  /**
   * The constants use the one-argument constructor, which reads swigNext while it still holds its
   * default 0, so Null is 0, Blue 1 and Red 2.
   */
  public final static RGDISpeedKindEnum RGDISpeedKind_Null = new RGDISpeedKindEnum("RGDISpeedKind_Null");
  public final static RGDISpeedKindEnum RGDISpeedKind_Blue = new RGDISpeedKindEnum("RGDISpeedKind_Blue");
  public final static RGDISpeedKindEnum RGDISpeedKind_Red = new RGDISpeedKindEnum("RGDISpeedKind_Red");
  
  public final int swigValue() {
    return swigValue;
  }
  
  public String toString() {
    return swigName;
  }
  
  /**
   * Tries the value as an array index first, then scans all constants. For example, 2 returns Red
   * directly, while 5 fails both steps and throws.
   */
  public static RGDISpeedKindEnum swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGDISpeedKindEnum.class + " with value " + swigValue);
  }
  
  private RGDISpeedKindEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }
  
  private RGDISpeedKindEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }
  
  private RGDISpeedKindEnum(String swigName, RGDISpeedKindEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }
  
  private static RGDISpeedKindEnum[] swigValues = { RGDISpeedKind_Null, RGDISpeedKind_Blue, RGDISpeedKind_Red };
  /**
   * This assignment runs after the constants are built, so it only resets the counter.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
