/*
 * Maps native guidance-item kind codes onto a fixed set of Java constants. Each constant pairs a
 * display name with an integer read from a native getter when the class loads. Callers hand
 * swigValue() to native code and turn integers coming back into constants with swigToEnum, which
 * looks them up in the swigValues table. The constructors are private, so these constants are the
 * only instances and can be compared by identity.
 */
package com.didi.hawiinav.swig;

public final class RGDIKindEnum {
  /**
   * Each code comes from the native library during class initialization, so that library must
   * already be bound when this class first loads; the Java source fixes only the names and their
   * order.
   */
  public final static RGDIKindEnum RGDIKind_Intersection = new RGDIKindEnum("RGDIKind_Intersection", swig_hawiinav_didiJNI.RGDIKind_Intersection_get());
  public final static RGDIKindEnum RGDIKind_EnlargeMap = new RGDIKindEnum("RGDIKind_EnlargeMap", swig_hawiinav_didiJNI.RGDIKind_EnlargeMap_get());
  public final static RGDIKindEnum RGDIKind_Tollgate = new RGDIKindEnum("RGDIKind_Tollgate", swig_hawiinav_didiJNI.RGDIKind_Tollgate_get());
  public final static RGDIKindEnum RGDIKind_Lane = new RGDIKindEnum("RGDIKind_Lane", swig_hawiinav_didiJNI.RGDIKind_Lane_get());
  public final static RGDIKindEnum RGDIKind_Tunnel = new RGDIKindEnum("RGDIKind_Tunnel", swig_hawiinav_didiJNI.RGDIKind_Tunnel_get());
  public final static RGDIKindEnum RGDIKind_Sa = new RGDIKindEnum("RGDIKind_Sa", swig_hawiinav_didiJNI.RGDIKind_Sa_get());
  public final static RGDIKindEnum RGDIKind_Junction = new RGDIKindEnum("RGDIKind_Junction", swig_hawiinav_didiJNI.RGDIKind_Junction_get());
  public final static RGDIKindEnum RGDIKind_WarningSign = new RGDIKindEnum("RGDIKind_WarningSign", swig_hawiinav_didiJNI.RGDIKind_WarningSign_get());
  public final static RGDIKindEnum RGDIKind_Camera = new RGDIKindEnum("RGDIKind_Camera", swig_hawiinav_didiJNI.RGDIKind_Camera_get());
  public final static RGDIKindEnum RGDIKind_LimitSpeedSection_Camera = new RGDIKindEnum("RGDIKind_LimitSpeedSection_Camera", swig_hawiinav_didiJNI.RGDIKind_LimitSpeedSection_Camera_get());
  public final static RGDIKindEnum RGDIKind_LimitSpeedSection_CameraContinues = new RGDIKindEnum("RGDIKind_LimitSpeedSection_CameraContinues", swig_hawiinav_didiJNI.RGDIKind_LimitSpeedSection_CameraContinues_get());
  public final static RGDIKindEnum RGDIKind_LimitSpeedSection_Road = new RGDIKindEnum("RGDIKind_LimitSpeedSection_Road", swig_hawiinav_didiJNI.RGDIKind_LimitSpeedSection_Road_get());
  public final static RGDIKindEnum RGDIKind_TrafficPoint = new RGDIKindEnum("RGDIKind_TrafficPoint", swig_hawiinav_didiJNI.RGDIKind_TrafficPoint_get());
  public final static RGDIKindEnum RGDIKind_Destination = new RGDIKindEnum("RGDIKind_Destination", swig_hawiinav_didiJNI.RGDIKind_Destination_get());
  public final static RGDIKindEnum RGDIKind_Marker = new RGDIKindEnum("RGDIKind_Marker", swig_hawiinav_didiJNI.RGDIKind_Marker_get());
  public final static RGDIKindEnum RGDIKind_QRPay = new RGDIKindEnum("RGDIKind_QRPay", swig_hawiinav_didiJNI.RGDIKind_QRPay_get());
  public final static RGDIKindEnum RGDIKind_TrafficSection = new RGDIKindEnum("RGDIKind_TrafficSection", swig_hawiinav_didiJNI.RGDIKind_TrafficSection_get());
  public final static RGDIKindEnum RGDIKind_Camera_V2 = new RGDIKindEnum("RGDIKind_Camera_V2", swig_hawiinav_didiJNI.RGDIKind_Camera_V2_get());
  public final static RGDIKindEnum RGDIKind_Hint = new RGDIKindEnum("RGDIKind_Hint", swig_hawiinav_didiJNI.RGDIKind_Hint_get());
  public final static RGDIKindEnum RGDIKind_SpeedIcon = new RGDIKindEnum("RGDIKind_SpeedIcon", swig_hawiinav_didiJNI.RGDIKind_SpeedIcon_get());
  public final static RGDIKindEnum RGDIKind_TrafficBtnIcon = new RGDIKindEnum("RGDIKind_TrafficBtnIcon", swig_hawiinav_didiJNI.RGDIKind_TrafficBtnIcon_get());
  public final static RGDIKindEnum RGDIKind_Null = new RGDIKindEnum("RGDIKind_Null", swig_hawiinav_didiJNI.RGDIKind_Null_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * A fast path first treats the value as an index: if RGDIKind_Lane held 3 and sat at index 3,
   * swigToEnum(3) would return it after one compare. Negative or out-of-range values, and codes
   * that differ from their position, fall through to the linear scan.
   */
  public static RGDIKindEnum swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // A code that no constant holds ends here as an IllegalArgumentException, never as null.
    throw new IllegalArgumentException("No enum " + RGDIKindEnum.class + " with value " + swigValue);
  }

  /**
   * Takes the next code from swigNext and advances it by one.
   */
  private RGDIKindEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Every constant above uses this form: it keeps the given code and sets swigNext one past it.
   */
  private RGDIKindEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Makes an alias sharing another constant's code; swigToEnum would return whichever of the two
   * comes first in swigValues.
   */
  private RGDIKindEnum(String swigName, RGDIKindEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * The order here sets the fast-path indexes, and a constant left out could never be returned by
   * swigToEnum. This field is declared after the constants, so they already exist when the array
   * is filled.
   */
  private static RGDIKindEnum[] swigValues = { RGDIKind_Intersection, RGDIKind_EnlargeMap, RGDIKind_Tollgate, RGDIKind_Lane, RGDIKind_Tunnel, RGDIKind_Sa, RGDIKind_Junction, RGDIKind_WarningSign, RGDIKind_Camera, RGDIKind_LimitSpeedSection_Camera, RGDIKind_LimitSpeedSection_CameraContinues, RGDIKind_LimitSpeedSection_Road, RGDIKind_TrafficPoint, RGDIKind_Destination, RGDIKind_Marker, RGDIKind_QRPay, RGDIKind_TrafficSection, RGDIKind_Camera_V2, RGDIKind_Hint, RGDIKind_SpeedIcon, RGDIKind_TrafficBtnIcon, RGDIKind_Null };
  /**
   * Static initializers run in textual order, so this assignment runs after every constant above
   * is built and leaves swigNext at 0.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
