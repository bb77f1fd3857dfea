/*
 * Maps four camera display styles to integer codes fetched from swig_hawiinav_didiJNI at class
 * load, and converts codes back to constants. Java callers can pass typed values while the native
 * calls exchange ints.
 */
package com.didi.hawiinav.swig;

public final class RGCameraDisplayStyle {
  public final static RGCameraDisplayStyle Camera_Display_Style_Old = new RGCameraDisplayStyle("Camera_Display_Style_Old", swig_hawiinav_didiJNI.Camera_Display_Style_Old_get());
  public final static RGCameraDisplayStyle Camera_Display_Style_New = new RGCameraDisplayStyle("Camera_Display_Style_New", swig_hawiinav_didiJNI.Camera_Display_Style_New_get());
  public final static RGCameraDisplayStyle Camera_Display_Style_Min = new RGCameraDisplayStyle("Camera_Display_Style_Min", swig_hawiinav_didiJNI.Camera_Display_Style_Min_get());
  public final static RGCameraDisplayStyle Camera_Display_Style_Max = new RGCameraDisplayStyle("Camera_Display_Style_Max", swig_hawiinav_didiJNI.Camera_Display_Style_Max_get());

  public final int swigValue() {
    return swigValue;
  }

  @Override
  public String toString() {
    return swigName;
  }

  /**
   * A code equal to its own array index is found in one step. Any other code goes through a linear
   * scan that returns the first constant in swigValues holding it, so when two constants share a
   * code the earlier one is returned.
   */
  public static RGCameraDisplayStyle swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGCameraDisplayStyle.class + " with value " + swigValue);
  }

  private RGCameraDisplayStyle(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Stores the next code after this one in swigNext, which the name-only constructor would take
   * for a constant declared without a code.
   */
  private RGCameraDisplayStyle(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private RGCameraDisplayStyle(String swigName, RGCameraDisplayStyle swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * This order is the lookup order of swigToEnum's scan. The array must follow the constants so it
   * is built from initialized fields.
   */
  private static RGCameraDisplayStyle[] swigValues = { Camera_Display_Style_Old, Camera_Display_Style_New, Camera_Display_Style_Min, Camera_Display_Style_Max };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
