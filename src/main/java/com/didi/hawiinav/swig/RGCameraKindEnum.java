/*
 * Gives Java typed constants for camera kinds, each bound at class load to the integer its
 * swig_hawiinav_didiJNI getter returns. An int from native code becomes a constant through
 * swigToEnum, and a constant becomes an int through swigValue. toString gives the constant's name,
 * not its number.
 */
package com.didi.hawiinav.swig;

public final class RGCameraKindEnum {
  /**
   * Each code is read from native code rather than fixed here, so it can differ from the
   * constant's position in swigValues. swigToEnum handles both cases.
   */
  public final static RGCameraKindEnum RGCameraKind_Unknown = new RGCameraKindEnum("RGCameraKind_Unknown", swig_hawiinav_didiJNI.RGCameraKind_Unknown_get());
  public final static RGCameraKindEnum RGCameraKind_RedLight = new RGCameraKindEnum("RGCameraKind_RedLight", swig_hawiinav_didiJNI.RGCameraKind_RedLight_get());
  public final static RGCameraKindEnum RGCameraKind_ElectronicMonitoring = new RGCameraKindEnum("RGCameraKind_ElectronicMonitoring", swig_hawiinav_didiJNI.RGCameraKind_ElectronicMonitoring_get());
  public final static RGCameraKindEnum RGCameraKind_FixedSpeedTraps = new RGCameraKindEnum("RGCameraKind_FixedSpeedTraps", swig_hawiinav_didiJNI.RGCameraKind_FixedSpeedTraps_get());
  public final static RGCameraKindEnum RGCameraKind_MobileSpeedZone = new RGCameraKindEnum("RGCameraKind_MobileSpeedZone", swig_hawiinav_didiJNI.RGCameraKind_MobileSpeedZone_get());
  public final static RGCameraKindEnum RGCameraKind_BusOnlyWay = new RGCameraKindEnum("RGCameraKind_BusOnlyWay", swig_hawiinav_didiJNI.RGCameraKind_BusOnlyWay_get());
  public final static RGCameraKindEnum RGCameraKind_OneWay = new RGCameraKindEnum("RGCameraKind_OneWay", swig_hawiinav_didiJNI.RGCameraKind_OneWay_get());
  public final static RGCameraKindEnum RGCameraKind_EmergencyWay = new RGCameraKindEnum("RGCameraKind_EmergencyWay", swig_hawiinav_didiJNI.RGCameraKind_EmergencyWay_get());
  public final static RGCameraKindEnum RGCameraKind_NoneMotorWay = new RGCameraKindEnum("RGCameraKind_NoneMotorWay", swig_hawiinav_didiJNI.RGCameraKind_NoneMotorWay_get());
  public final static RGCameraKindEnum RGCameraKind_QujianEnter = new RGCameraKindEnum("RGCameraKind_QujianEnter", swig_hawiinav_didiJNI.RGCameraKind_QujianEnter_get());
  public final static RGCameraKindEnum RGCameraKind_QujianExit = new RGCameraKindEnum("RGCameraKind_QujianExit", swig_hawiinav_didiJNI.RGCameraKind_QujianExit_get());
  public final static RGCameraKindEnum RGCameraKind_LianxuEnter = new RGCameraKindEnum("RGCameraKind_LianxuEnter", swig_hawiinav_didiJNI.RGCameraKind_LianxuEnter_get());
  public final static RGCameraKindEnum RGCameraKind_LianxuExit = new RGCameraKindEnum("RGCameraKind_LianxuExit", swig_hawiinav_didiJNI.RGCameraKind_LianxuExit_get());
  public final static RGCameraKindEnum RGCameraKind_GoToBeijing = new RGCameraKindEnum("RGCameraKind_GoToBeijing", swig_hawiinav_didiJNI.RGCameraKind_GoToBeijing_get());
  public final static RGCameraKindEnum RGCameraKind_TailNumber = new RGCameraKindEnum("RGCameraKind_TailNumber", swig_hawiinav_didiJNI.RGCameraKind_TailNumber_get());
  public final static RGCameraKindEnum RGCameraKind_Other = new RGCameraKindEnum("RGCameraKind_Other", swig_hawiinav_didiJNI.RGCameraKind_Other_get());
  public final static RGCameraKindEnum RGCameraKind_HOV = new RGCameraKindEnum("RGCameraKind_HOV", swig_hawiinav_didiJNI.RGCameraKind_HOV_get());
  public final static RGCameraKindEnum RGCameraKind_LaLian = new RGCameraKindEnum("RGCameraKind_LaLian", swig_hawiinav_didiJNI.RGCameraKind_LaLian_get());
  public final static RGCameraKindEnum RGCameraKind_IllegalPark = new RGCameraKindEnum("RGCameraKind_IllegalPark", swig_hawiinav_didiJNI.RGCameraKind_IllegalPark_get());
  public final static RGCameraKindEnum RGCameraKind_NumberLimit = new RGCameraKindEnum("RGCameraKind_NumberLimit", swig_hawiinav_didiJNI.RGCameraKind_NumberLimit_get());
  /**
   * Min and Max are ordinary members of swigValues. If their native codes repeat another kind's
   * code, swigToEnum may return the other constant for that code.
   */
  public final static RGCameraKindEnum RGCameraKind_Min = new RGCameraKindEnum("RGCameraKind_Min", swig_hawiinav_didiJNI.RGCameraKind_Min_get());
  public final static RGCameraKindEnum RGCameraKind_Max = new RGCameraKindEnum("RGCameraKind_Max", swig_hawiinav_didiJNI.RGCameraKind_Max_get());

  public final int swigValue() {
    return swigValue;
  }

  @Override
  public String toString() {
    return swigName;
  }

  public static RGCameraKindEnum swigToEnum(int swigValue) {
    // Codes from 0 to 21 are tried as an index into the 22-entry array. A slot is accepted only if
    // its constant actually holds that code. For example, if RGCameraKind_RedLight has code 1,
    // swigToEnum(1) returns it without scanning.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Otherwise each constant is checked in array order and the first match is returned. A
    // negative code, or one of 22 or more, is still found if some constant holds it.
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // Reached only when no constant holds the code. The message carries the class and the number,
    // not a name.
    throw new IllegalArgumentException("No enum " + RGCameraKindEnum.class + " with value " + swigValue);
  }

  /**
   * Takes swigNext and then increments it. A constant declared without a code thus gets one more
   * than the code set before it.
   */
  private RGCameraKindEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Moves swigNext past this code so that a following name-only constant would continue the
   * sequence.
   */
  private RGCameraKindEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Copies another constant's code, creating an alias. swigToEnum may then return either constant
   * for that code.
   */
  private RGCameraKindEnum(String swigName, RGCameraKindEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Declared after every constant because static initializers run in textual order. If it were
   * moved earlier, the array would hold nulls and swigToEnum would throw NullPointerException on
   * the first slot it reads.
   */
  private static RGCameraKindEnum[] swigValues = { RGCameraKind_Unknown, RGCameraKind_RedLight, RGCameraKind_ElectronicMonitoring, RGCameraKind_FixedSpeedTraps, RGCameraKind_MobileSpeedZone, RGCameraKind_BusOnlyWay, RGCameraKind_OneWay, RGCameraKind_EmergencyWay, RGCameraKind_NoneMotorWay, RGCameraKind_QujianEnter, RGCameraKind_QujianExit, RGCameraKind_LianxuEnter, RGCameraKind_LianxuExit, RGCameraKind_GoToBeijing, RGCameraKind_TailNumber, RGCameraKind_Other, RGCameraKind_HOV, RGCameraKind_LaLian, RGCameraKind_IllegalPark, RGCameraKind_NumberLimit, RGCameraKind_Min, RGCameraKind_Max };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
