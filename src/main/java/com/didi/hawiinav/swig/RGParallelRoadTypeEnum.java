/*
 * Java constants for the native parallel-road type codes, each holding its name and the integer
 * the native library reports at class initialisation. swigValue() gives the code for native calls,
 * toString() gives the name, and swigToEnum maps a native code back to its constant.
 */
package com.didi.hawiinav.swig;

// A Java-friendly RGParallelRoadTypeEnum.  Lets you
// do "if (x == RGParallelRoadTypeEnum.PARALLEL_ROAD_TYPE_MAIN) ...".

public final class RGParallelRoadTypeEnum {
  public static final RGParallelRoadTypeEnum PARALLEL_ROAD_TYPE_MAIN = new RGParallelRoadTypeEnum("PARALLEL_ROAD_TYPE_MAIN",swig_hawiinav_didiJNI.PARALLEL_ROAD_TYPE_MAIN_get());
  public static final RGParallelRoadTypeEnum PARALLEL_ROAD_TYPE_SECONDARY = new RGParallelRoadTypeEnum("PARALLEL_ROAD_TYPE_SECONDARY",swig_hawiinav_didiJNI.PARALLEL_ROAD_TYPE_SECONDARY_get());
  public static final RGParallelRoadTypeEnum PARALLEL_ROAD_TYPE_MIN = new RGParallelRoadTypeEnum("PARALLEL_ROAD_TYPE_MIN",swig_hawiinav_didiJNI.PARALLEL_ROAD_TYPE_MIN_get());
  public static final RGParallelRoadTypeEnum PARALLEL_ROAD_TYPE_MAX = new RGParallelRoadTypeEnum("PARALLEL_ROAD_TYPE_MAX",swig_hawiinav_didiJNI.PARALLEL_ROAD_TYPE_MAX_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * The index shortcut works only when a constant's value equals its position in swigValues, such
   * as value 2 at index 2; otherwise the loop scans all four constants. If two constants share a
   * code, the one listed first wins, and a code matching none throws IllegalArgumentException.
   */
  public static RGParallelRoadTypeEnum swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGParallelRoadTypeEnum.class + " with value " + swigValue);
  }

  private RGParallelRoadTypeEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private RGParallelRoadTypeEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private RGParallelRoadTypeEnum(String swigName, RGParallelRoadTypeEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Must stay declared after the constants, because static fields initialise in text order and an
   * earlier declaration would fill the array with nulls.
   */
  private static RGParallelRoadTypeEnum[] swigValues = { PARALLEL_ROAD_TYPE_MAIN, PARALLEL_ROAD_TYPE_SECONDARY, PARALLEL_ROAD_TYPE_MIN, PARALLEL_ROAD_TYPE_MAX };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
