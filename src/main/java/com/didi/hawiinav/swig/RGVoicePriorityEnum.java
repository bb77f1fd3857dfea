package com.didi.hawiinav.swig;

public final class RGVoicePriorityEnum {
  public final static RGVoicePriorityEnum RGVoicePriority_Null = new RGVoicePriorityEnum("RGVoicePriority_Null");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static RGVoicePriorityEnum swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGVoicePriorityEnum.class + " with value " + swigValue);
  }

  private RGVoicePriorityEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private static RGVoicePriorityEnum[] swigValues = { RGVoicePriority_Null };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
