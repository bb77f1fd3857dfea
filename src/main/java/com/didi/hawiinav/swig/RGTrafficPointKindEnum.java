/*
 * Mirrors the native traffic-point kinds as fifteen Java singletons. Each pairs its name with an
 * integer fetched from the native library through its JNI getter when the class initialises. Code
 * sending a kind to native code uses swigValue, and code receiving one uses swigToEnum, which
 * throws IllegalArgumentException for an integer that matches no constant. toString returns the
 * constant's name.
 */
package com.didi.hawiinav.swig;

public final class RGTrafficPointKindEnum {
  public final static RGTrafficPointKindEnum RGTPK_Slow = new RGTrafficPointKindEnum("RGTPK_Slow", swig_hawiinav_didiJNI.RGTPK_Slow_get());
  public final static RGTrafficPointKindEnum RGTPK_Jam = new RGTrafficPointKindEnum("RGTPK_Jam", swig_hawiinav_didiJNI.RGTPK_Jam_get());
  public final static RGTrafficPointKindEnum RGTPK_Accident = new RGTrafficPointKindEnum("RGTPK_Accident", swig_hawiinav_didiJNI.RGTPK_Accident_get());
  public final static RGTrafficPointKindEnum RGTPK_Police = new RGTrafficPointKindEnum("RGTPK_Police", swig_hawiinav_didiJNI.RGTPK_Police_get());
  public final static RGTrafficPointKindEnum RGTPK_DrunkDrivine = new RGTrafficPointKindEnum("RGTPK_DrunkDrivine", swig_hawiinav_didiJNI.RGTPK_DrunkDrivine_get());
  public final static RGTrafficPointKindEnum RGTPK_Construction = new RGTrafficPointKindEnum("RGTPK_Construction", swig_hawiinav_didiJNI.RGTPK_Construction_get());
  public final static RGTrafficPointKindEnum RGTPK_Danger = new RGTrafficPointKindEnum("RGTPK_Danger", swig_hawiinav_didiJNI.RGTPK_Danger_get());
  public final static RGTrafficPointKindEnum RGTPK_Water = new RGTrafficPointKindEnum("RGTPK_Water", swig_hawiinav_didiJNI.RGTPK_Water_get());
  public final static RGTrafficPointKindEnum RGTPK_Freeze = new RGTrafficPointKindEnum("RGTPK_Freeze", swig_hawiinav_didiJNI.RGTPK_Freeze_get());
  public final static RGTrafficPointKindEnum RGTPK_TrafficControl = new RGTrafficPointKindEnum("RGTPK_TrafficControl", swig_hawiinav_didiJNI.RGTPK_TrafficControl_get());
  public final static RGTrafficPointKindEnum RGTPK_Show = new RGTrafficPointKindEnum("RGTPK_Show", swig_hawiinav_didiJNI.RGTPK_Show_get());
  public final static RGTrafficPointKindEnum RGTPK_Other = new RGTrafficPointKindEnum("RGTPK_Other", swig_hawiinav_didiJNI.RGTPK_Other_get());
  public final static RGTrafficPointKindEnum RGTPK_FAST = new RGTrafficPointKindEnum("RGTPK_FAST", swig_hawiinav_didiJNI.RGTPK_FAST_get());
  public final static RGTrafficPointKindEnum RGTPK_Min = new RGTrafficPointKindEnum("RGTPK_Min", swig_hawiinav_didiJNI.RGTPK_Min_get());
  public final static RGTrafficPointKindEnum RGTPK_Max = new RGTrafficPointKindEnum("RGTPK_Max", swig_hawiinav_didiJNI.RGTPK_Max_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static RGTrafficPointKindEnum swigToEnum(int swigValue) {
    // The direct index succeeds only when a value equals its position in swigValues. If the native
    // values ran 1 to 15, swigToEnum(1) would check swigValues[1], find 2, and fall through to the
    // scan, which stops at index 0. If two constants share a value, the scan returns the earlier
    // one in array order.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGTrafficPointKindEnum.class + " with value " + swigValue);
  }

  /**
   * Takes the next number from swigNext, which the other constructors set to one past the value
   * they assign.
   */
  private RGTrafficPointKindEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Advances swigNext past this value, e.g. after value 4 a following one-argument constant would
   * get 5.
   */
  private RGTrafficPointKindEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Gives an existing constant's value a second name. swigToEnum returns whichever of the two
   * comes first in swigValues.
   */
  private RGTrafficPointKindEnum(String swigName, RGTrafficPointKindEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * The constants above are built before this array because static fields initialise in textual
   * order. This order fixes which values the fast path in swigToEnum can hit.
   */
  private static RGTrafficPointKindEnum[] swigValues = { RGTPK_Slow, RGTPK_Jam, RGTPK_Accident, RGTPK_Police, RGTPK_DrunkDrivine, RGTPK_Construction, RGTPK_Danger, RGTPK_Water, RGTPK_Freeze, RGTPK_TrafficControl, RGTPK_Show, RGTPK_Other, RGTPK_FAST, RGTPK_Min, RGTPK_Max };
  /**
   * This initialiser runs after the constants are constructed, so the field is 0 once class
   * initialisation finishes, whatever the constructors stored in it.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
