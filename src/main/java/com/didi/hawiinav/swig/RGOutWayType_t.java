/*
 * Maps the native out-way type codes to a fixed set of Java constants. Each constant pairs a name
 * with the integer the native library reports when the class is initialised. Code compares
 * constants by reference, passes swigValue() back to native calls, and turns native integers back
 * into constants with swigToEnum.
 */
package com.didi.hawiinav.swig;

// A Java-friendly RGOutWayType_t.  Lets you
// do "if (x == RGOutWayType_t.OutWayType_unknown) ...".

public final class RGOutWayType_t {
  public static final RGOutWayType_t OutWayType_unknown = new RGOutWayType_t("OutWayType_unknown",swig_hawiinav_didiJNI.OutWayType_unknown_get());
  public static final RGOutWayType_t OutWayType_Vp = new RGOutWayType_t("OutWayType_Vp",swig_hawiinav_didiJNI.OutWayType_Vp_get());
  public static final RGOutWayType_t OutWayType_MM = new RGOutWayType_t("OutWayType_MM",swig_hawiinav_didiJNI.OutWayType_MM_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * First tries the integer as an array index, then scans every constant. For example, with native
   * values 5, 6 and 7, swigToEnum(6) fails the bounds check (6 >= 3) and the scan returns the
   * second constant. A value matching no constant throws IllegalArgumentException.
   */
  public static RGOutWayType_t swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGOutWayType_t.class + " with value " + swigValue);
  }

  private RGOutWayType_t(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private RGOutWayType_t(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private RGOutWayType_t(String swigName, RGOutWayType_t swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static RGOutWayType_t[] swigValues = { OutWayType_unknown, OutWayType_Vp, OutWayType_MM };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
