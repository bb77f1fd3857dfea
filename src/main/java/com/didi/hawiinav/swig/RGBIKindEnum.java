/*
 * Emulates a Java enum over native integer values. Each constant holds a name and an int;
 * swigValue() exposes the int for native calls, and swigToEnum maps an int back to its constant.
 */
package com.didi.hawiinav.swig;

public final class RGBIKindEnum {
  public final static RGBIKindEnum RGBIKind_Arrive = new RGBIKindEnum("RGBIKind_Arrive");
  public final static RGBIKindEnum RGBIKind_Hint = new RGBIKindEnum("RGBIKind_Hint");
  public final static RGBIKindEnum RGBIKind_DownloadEnlargeMap = new RGBIKindEnum("RGBIKind_DownloadEnlargeMap");
  public final static RGBIKindEnum RGBIKind_Tunnel = new RGBIKindEnum("RGBIKind_Tunnel");
  public final static RGBIKindEnum RGBIKind_Mission = new RGBIKindEnum("RGBIKind_Mission");
  /**
   * The first five constants run the one-argument constructor while swigNext still holds its
   * default zero, so they take 0 to 4 in declaration order; only this one takes its value from the
   * native getter.
   */
  public final static RGBIKindEnum RGBIKind_Outway = new RGBIKindEnum("RGBIKind_Outway", swig_hawiinav_didiJNI.RGBIKind_Outway_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries the index fast path first. For example, swigToEnum(3) finds swigValues[3],
   * RGBIKind_Tunnel with value 3, and returns it; otherwise the code does a linear scan and then
   * throws.
   */
  public static RGBIKindEnum swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGBIKindEnum.class + " with value " + swigValue);
  }

  private RGBIKindEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private RGBIKindEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private RGBIKindEnum(String swigName, RGBIKindEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static RGBIKindEnum[] swigValues = { RGBIKind_Arrive, RGBIKind_Hint, RGBIKind_DownloadEnlargeMap, RGBIKind_Tunnel, RGBIKind_Mission, RGBIKind_Outway };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
