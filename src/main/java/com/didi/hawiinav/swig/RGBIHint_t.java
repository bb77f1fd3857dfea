/*
 * Wraps a native struct with begin and end route points, a hint kind, a length and two int-array
 * fields, all read and written through swig_hawiinav_didiJNI on the held pointer. Point getters
 * return non-owning RGMapRoutePoint_t wrappers, and the kind travels as the enum's integer value.
 */
package com.didi.hawiinav.swig;

public class RGBIHint_t {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGBIHint_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGBIHint_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGBIHint_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setBeginLonLatPos(RGMapRoutePoint_t value) {
    // A null value is passed as pointer 0 by getCPtr, alongside the Java object itself.
    swig_hawiinav_didiJNI.RGBIHint_t_beginLonLatPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public RGMapRoutePoint_t getBeginLonLatPos() {
    long cPtr = swig_hawiinav_didiJNI.RGBIHint_t_beginLonLatPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public void setEndLonLatPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGBIHint_t_endLonLatPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public RGMapRoutePoint_t getEndLonLatPos() {
    long cPtr = swig_hawiinav_didiJNI.RGBIHint_t_endLonLatPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public void setSegHintType(RGHintKindEnum value) {
    // Passing null throws NullPointerException from swigValue() before the native call.
    swig_hawiinav_didiJNI.RGBIHint_t_segHintType_set(swigCPtr, this, value.swigValue());
  }

  public RGHintKindEnum getSegHintType() {
    // The stored int is mapped back through swigToEnum, which throws IllegalArgumentException for
    // a value that no constant carries.
    return RGHintKindEnum.swigToEnum(swig_hawiinav_didiJNI.RGBIHint_t_segHintType_get(swigCPtr, this));
  }

  /**
   * The length is a separate long field: setting it does not change seghint, and setSeghint does
   * not change it.
   */
  public void setSeghintLength(long value) {
    swig_hawiinav_didiJNI.RGBIHint_t_seghintLength_set(swigCPtr, this, value);
  }

  public long getSeghintLength() {
    return swig_hawiinav_didiJNI.RGBIHint_t_seghintLength_get(swigCPtr, this);
  }

  public void setSeghint(int[] value) {
    swig_hawiinav_didiJNI.RGBIHint_t_seghint_set(swigCPtr, this, value);
  }

  public int[] getSeghint() {
    return swig_hawiinav_didiJNI.RGBIHint_t_seghint_get(swigCPtr, this);
  }

  public void setSeg_desc(int[] value) {
    swig_hawiinav_didiJNI.RGBIHint_t_seg_desc_set(swigCPtr, this, value);
  }

  public int[] getSeg_desc() {
    return swig_hawiinav_didiJNI.RGBIHint_t_seg_desc_get(swigCPtr, this);
  }

  public RGBIHint_t() {
    this(swig_hawiinav_didiJNI.new_RGBIHint_t(), true);
  }

}
