/*
 * An enum mirror whose four constants take their int values from native getters when the class is
 * initialized. swigToEnum maps an int received from native code back to a constant.
 */
package com.didi.hawiinav.swig;

public final class RGDisplayItemHappenKind {
  /**
   * Class initialization calls into native code here, so the native library must already be loaded
   * when the class is first used.
   */
  public final static RGDisplayItemHappenKind RGDIHKind_DisplayItemShow = new RGDisplayItemHappenKind("RGDIHKind_DisplayItemShow", swig_hawiinav_didiJNI.RGDIHKind_DisplayItemShow_get());
  public final static RGDisplayItemHappenKind RGDIHKind_DisplayItemUpdate = new RGDisplayItemHappenKind("RGDIHKind_DisplayItemUpdate", swig_hawiinav_didiJNI.RGDIHKind_DisplayItemUpdate_get());
  public final static RGDisplayItemHappenKind RGDIHKind_DisplayItemHide = new RGDisplayItemHappenKind("RGDIHKind_DisplayItemHide", swig_hawiinav_didiJNI.RGDIHKind_DisplayItemHide_get());
  public final static RGDisplayItemHappenKind RGDIHKind_DisplayItemWillShow = new RGDisplayItemHappenKind("RGDIHKind_DisplayItemWillShow", swig_hawiinav_didiJNI.RGDIHKind_DisplayItemWillShow_get());
  
  public final int swigValue() {
    return swigValue;
  }
  
  public String toString() {
    return swigName;
  }
  
  /**
   * The index shortcut applies only when a native value equals the constant's position in
   * swigValues. If Show were given 0, swigToEnum(0) would return it through the index; if it were
   * given 10, the loop would find it by value. An int that no constant carries throws
   * IllegalArgumentException.
   */
  public static RGDisplayItemHappenKind swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGDisplayItemHappenKind.class + " with value " + swigValue);
  }
  
  private RGDisplayItemHappenKind(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }
  
  /**
   * Each constant is built through this constructor, so swigNext ends one past the last value
   * read.
   */
  private RGDisplayItemHappenKind(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }
  
  private RGDisplayItemHappenKind(String swigName, RGDisplayItemHappenKind swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }
  
  private static RGDisplayItemHappenKind[] swigValues = { RGDIHKind_DisplayItemShow, RGDIHKind_DisplayItemUpdate, RGDIHKind_DisplayItemHide, RGDIHKind_DisplayItemWillShow };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
