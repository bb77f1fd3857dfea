/*
 * Wraps one native lane record through a raw address and forwards every field get and set to
 * native accessors. The no-argument constructor allocates and owns a new record; the two-argument
 * one adopts an existing address with the given ownership. delete frees owned memory once, and
 * finalize calls it when the wrapper is collected.
 */
package com.didi.hawiinav.swig;

public class RGDILane_t {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGDILane_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGDILane_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Ownership is cleared before the native free and the address is zeroed afterward, so later
   * calls, including the one from finalize, do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDILane_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public void setTargetPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGDILane_t_targetPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  /**
   * The wrapper returned does not own its memory, so deleting it never frees the position.
   */
  public RGMapRoutePoint_t getTargetPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDILane_t_targetPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public void setArrow(String value) {
    swig_hawiinav_didiJNI.RGDILane_t_arrow_set(swigCPtr, this, value);
  }

  public String getArrow() {
    return swig_hawiinav_didiJNI.RGDILane_t_arrow_get(swigCPtr, this);
  }

  public void setFlag(String value) {
    swig_hawiinav_didiJNI.RGDILane_t_flag_set(swigCPtr, this, value);
  }

  public String getFlag() {
    return swig_hawiinav_didiJNI.RGDILane_t_flag_get(swigCPtr, this);
  }

  public void setProperty(String value) {
    swig_hawiinav_didiJNI.RGDILane_t_property_set(swigCPtr, this, value);
  }

  public String getProperty() {
    return swig_hawiinav_didiJNI.RGDILane_t_property_get(swigCPtr, this);
  }

  public RGDILane_t() {
    this(swig_hawiinav_didiJNI.new_RGDILane_t(), true);
  }

}
