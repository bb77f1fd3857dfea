package com.didi.hawiinav.swig;

public final class RGVoicePlayTypeEnum {
  public final static RGVoicePlayTypeEnum RGVoicePlayOption_Normal = new RGVoicePlayTypeEnum("RGVoicePlayOption_Normal");
  public final static RGVoicePlayTypeEnum RGVoicePlayOption_ForcePlay = new RGVoicePlayTypeEnum("RGVoicePlayOption_ForcePlay");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static RGVoicePlayTypeEnum swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGVoicePlayTypeEnum.class + " with value " + swigValue);
  }

  private RGVoicePlayTypeEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private static RGVoicePlayTypeEnum[] swigValues = { RGVoicePlayOption_Normal, RGVoicePlayOption_ForcePlay };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
