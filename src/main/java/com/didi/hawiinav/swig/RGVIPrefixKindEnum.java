package com.didi.hawiinav.swig;

public final class RGVIPrefixKindEnum {
  public final static RGVIPrefixKindEnum RGVIPrefixKind_Null = new RGVIPrefixKindEnum("RGVIPrefixKind_Null");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static RGVIPrefixKindEnum swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGVIPrefixKindEnum.class + " with value " + swigValue);
  }

  private RGVIPrefixKindEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private static RGVIPrefixKindEnum[] swigValues = { RGVIPrefixKind_Null };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
