package com.didi.hawiinav.swig;

public final class RGVISentenceScenceEnum {
  public final static RGVISentenceScenceEnum RGVISentenceScence_Null = new RGVISentenceScenceEnum("RGVISentenceScence_Null");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static RGVISentenceScenceEnum swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGVISentenceScenceEnum.class + " with value " + swigValue);
  }

  private RGVISentenceScenceEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private static RGVISentenceScenceEnum[] swigValues = { RGVISentenceScence_Null };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
