package com.didi.hawiinav.swig;

public final class RGWarningSignKindEnum {
  public final static RGWarningSignKindEnum RGWarningSignKind_Null = new RGWarningSignKindEnum("RGWarningSignKind_Null");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static RGWarningSignKindEnum swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGWarningSignKindEnum.class + " with value " + swigValue);
  }

  private RGWarningSignKindEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private static RGWarningSignKindEnum[] swigValues = { RGWarningSignKind_Null };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
