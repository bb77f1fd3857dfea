package com.didi.hawiinav.swig;

public final class RGEtaCalTypeEnum {
  public final static RGEtaCalTypeEnum RG_ETA_CAL_SDK = new RGEtaCalTypeEnum("RG_ETA_CAL_SDK");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static RGEtaCalTypeEnum swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGEtaCalTypeEnum.class + " with value " + swigValue);
  }

  private RGEtaCalTypeEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private static RGEtaCalTypeEnum[] swigValues = { RG_ETA_CAL_SDK };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
