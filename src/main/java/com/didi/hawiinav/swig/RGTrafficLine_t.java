/*
 * Wraps a native traffic-line struct through a raw pointer. Each field getter and setter calls a
 * JNI accessor with that pointer and this, so the Java object holds no copy of the data. The
 * no-arg constructor allocates and owns the struct, while wrappers built from an existing pointer
 * free it only if cMemoryOwn was true.
 */
package com.didi.hawiinav.swig;

public class RGTrafficLine_t {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  /**
   * Adopts an existing pointer without allocating. cMemoryOwn decides whether delete will free it.
   */
  public RGTrafficLine_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGTrafficLine_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Clearing swigCMemOwn before the native delete and zeroing the pointer afterwards makes
   * repeated calls no-ops. This covers the call from finalize after an explicit delete.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGTrafficLine_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setStatus(RGTrafficLineStatusEnum value) {
    // The status crosses JNI as its native integer, so a null value throws NullPointerException
    // here.
    swig_hawiinav_didiJNI.RGTrafficLine_t_status_set(swigCPtr, this, value.swigValue());
  }

  public RGTrafficLineStatusEnum getStatus() {
    return RGTrafficLineStatusEnum.swigToEnum(swig_hawiinav_didiJNI.RGTrafficLine_t_status_get(swigCPtr, this));
  }

  public void setColor(int value) {
    swig_hawiinav_didiJNI.RGTrafficLine_t_color_set(swigCPtr, this, value);
  }

  public int getColor() {
    return swig_hawiinav_didiJNI.RGTrafficLine_t_color_get(swigCPtr, this);
  }

  public void setTargetBeginPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGTrafficLine_t_targetBeginPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public RGMapRoutePoint_t getTargetBeginPos() {
    long cPtr = swig_hawiinav_didiJNI.RGTrafficLine_t_targetBeginPos_get(swigCPtr, this);
    // A zero pointer becomes null. Otherwise the wrapper is built with ownership false, so
    // deleting it never frees the point.
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public void setTargetEndPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGTrafficLine_t_targetEndPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public RGMapRoutePoint_t getTargetEndPos() {
    long cPtr = swig_hawiinav_didiJNI.RGTrafficLine_t_targetEndPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public RGTrafficLine_t() {
    this(swig_hawiinav_didiJNI.new_RGTrafficLine_t(), true);
  }

}
