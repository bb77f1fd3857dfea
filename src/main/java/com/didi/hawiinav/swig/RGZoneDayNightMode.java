package com.didi.hawiinav.swig;

public final class RGZoneDayNightMode {
  public final static RGZoneDayNightMode RGZone_Day_Mode = new RGZoneDayNightMode("RGZone_Day_Mode");
  public final static RGZoneDayNightMode RGZone_Night_Mode = new RGZoneDayNightMode("RGZone_Night_Mode");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static RGZoneDayNightMode swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGZoneDayNightMode.class + " with value " + swigValue);
  }

  private RGZoneDayNightMode(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private static RGZoneDayNightMode[] swigValues = { RGZone_Day_Mode, RGZone_Night_Mode };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
