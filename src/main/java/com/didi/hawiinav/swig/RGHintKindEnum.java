package com.didi.hawiinav.swig;

public final class RGHintKindEnum {
  public final static RGHintKindEnum RGSEG_HINT_NONE = new RGHintKindEnum("RGSEG_HINT_NONE");
  public final static RGHintKindEnum RGSEG_HINT_MAIN_ROAD = new RGHintKindEnum("RGSEG_HINT_MAIN_ROAD");
  public final static RGHintKindEnum RGSEG_HINT_SERVING_ROAD = new RGHintKindEnum("RGSEG_HINT_SERVING_ROAD");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static RGHintKindEnum swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGHintKindEnum.class + " with value " + swigValue);
  }

  private RGHintKindEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private static RGHintKindEnum[] swigValues = { RGSEG_HINT_NONE, RGSEG_HINT_MAIN_ROAD, RGSEG_HINT_SERVING_ROAD };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
