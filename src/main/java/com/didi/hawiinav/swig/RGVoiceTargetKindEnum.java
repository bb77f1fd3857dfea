package com.didi.hawiinav.swig;

public final class RGVoiceTargetKindEnum {
  public final static RGVoiceTargetKindEnum RGVoiceTargetKind_Null = new RGVoiceTargetKindEnum("RGVoiceTargetKind_Null");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static RGVoiceTargetKindEnum swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGVoiceTargetKindEnum.class + " with value " + swigValue);
  }

  private RGVoiceTargetKindEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private static RGVoiceTargetKindEnum[] swigValues = { RGVoiceTargetKind_Null };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
