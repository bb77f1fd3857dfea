/*
 * Maps the three tunnel kinds to integer codes read from swig_hawiinav_didiJNI when the class
 * loads. swigToEnum turns such a code back into its constant.
 */
package com.didi.hawiinav.swig;

public final class RGBITunnelKindEnum {
  public final static RGBITunnelKindEnum RGBITunnelUnknown = new RGBITunnelKindEnum("RGBITunnelUnknown", swig_hawiinav_didiJNI.RGBITunnelUnknown_get());
  public final static RGBITunnelKindEnum RGBITunnelEnter = new RGBITunnelKindEnum("RGBITunnelEnter", swig_hawiinav_didiJNI.RGBITunnelEnter_get());
  public final static RGBITunnelKindEnum RGBITunnelExit = new RGBITunnelKindEnum("RGBITunnelExit", swig_hawiinav_didiJNI.RGBITunnelExit_get());

  public final int swigValue() {
    return swigValue;
  }

  @Override
  public String toString() {
    return swigName;
  }

  /**
   * First tries the code as an index. If the native codes were 0, 1 and 2, swigToEnum(2) would
   * return swigValues[2] at once. Otherwise it scans the array and returns the first constant with
   * that code, throwing IllegalArgumentException when none matches.
   */
  public static RGBITunnelKindEnum swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGBITunnelKindEnum.class + " with value " + swigValue);
  }

  private RGBITunnelKindEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private RGBITunnelKindEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private RGBITunnelKindEnum(String swigName, RGBITunnelKindEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Must stay after the constants, because static fields initialize in textual order and an
   * earlier array would hold nulls.
   */
  private static RGBITunnelKindEnum[] swigValues = { RGBITunnelUnknown, RGBITunnelEnter, RGBITunnelExit };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
