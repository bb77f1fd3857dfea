/*
 * Defines three type-safe navigation-type constants numbered in declaration order and converts
 * integers back to them with swigToEnum.
 */
package com.didi.hawiinav.swig;

public final class RGNavigationTypeEnum {
  /**
   * These name-only constructors run before the swigNext initializer below, so they count up from
   * its default 0: Normal is 0, PRE_InertialNv is 1 and InertialNv is 2.
   */
  public final static RGNavigationTypeEnum RGNavigationType_Normal = new RGNavigationTypeEnum("RGNavigationType_Normal");
  public final static RGNavigationTypeEnum RGNavigationType_PRE_InertialNv = new RGNavigationTypeEnum("RGNavigationType_PRE_InertialNv");
  public final static RGNavigationTypeEnum RGNavigationType_InertialNv = new RGNavigationTypeEnum("RGNavigationType_InertialNv");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * The values 0 to 2 match their array positions. swigToEnum(1) returns
   * RGNavigationType_PRE_InertialNv on the first check, while swigToEnum(5) fails both the index
   * check and the scan and throws IllegalArgumentException.
   */
  public static RGNavigationTypeEnum swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGNavigationTypeEnum.class + " with value " + swigValue);
  }

  private RGNavigationTypeEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private RGNavigationTypeEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private RGNavigationTypeEnum(String swigName, RGNavigationTypeEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static RGNavigationTypeEnum[] swigValues = { RGNavigationType_Normal, RGNavigationType_PRE_InertialNv, RGNavigationType_InertialNv };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
