/*
 * Java constants for the two native route-request options, each holding a name and the integer the
 * native library reports at class initialisation. Callers compare constants by reference, pass
 * swigValue() to native calls, and map native integers back with swigToEnum.
 */
package com.didi.hawiinav.swig;

// A Java-friendly RGRouteRequestOptionEnum.  Lets you
// do "if (x == RGRouteRequestOptionEnum.NEW_ROUTE) ...".

public final class RGRouteRequestOptionEnum {
  public static final RGRouteRequestOptionEnum NEW_ROUTE = new RGRouteRequestOptionEnum("NEW_ROUTE",swig_hawiinav_didiJNI.NEW_ROUTE_get());
  public static final RGRouteRequestOptionEnum NO_NEW_ROUTE = new RGRouteRequestOptionEnum("NO_NEW_ROUTE",swig_hawiinav_didiJNI.NO_NEW_ROUTE_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * With native values 0 and 1, swigToEnum(1) returns NO_NEW_ROUTE directly by index. With values
   * 3 and 4, the bounds check fails and the loop finds the match instead. Any other value throws
   * IllegalArgumentException.
   */
  public static RGRouteRequestOptionEnum swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGRouteRequestOptionEnum.class + " with value " + swigValue);
  }

  private RGRouteRequestOptionEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private RGRouteRequestOptionEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private RGRouteRequestOptionEnum(String swigName, RGRouteRequestOptionEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static RGRouteRequestOptionEnum[] swigValues = { NEW_ROUTE, NO_NEW_ROUTE };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
