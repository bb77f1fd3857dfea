/*
 * Wraps a native junction record holding a target route point and a junction kind, with the same
 * address-and-ownership pattern as the other wrappers. Only the no-argument constructor owns, and
 * later frees, its record.
 */
package com.didi.hawiinav.swig;

public class RGDIJunction_t {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public RGDIJunction_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RGDIJunction_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDIJunction_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setTargetPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGDIJunction_t_targetPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  /**
   * Returns a non-owning wrapper around the target point, or null when the native address is 0.
   */
  public RGMapRoutePoint_t getTargetPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDIJunction_t_targetPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  /**
   * A null kind throws NullPointerException in Java from swigValue, before the native call is
   * made.
   */
  public void setKind(RGJunctionKindEnum value) {
    swig_hawiinav_didiJNI.RGDIJunction_t_kind_set(swigCPtr, this, value.swigValue());
  }

  public RGJunctionKindEnum getKind() {
    return RGJunctionKindEnum.swigToEnum(swig_hawiinav_didiJNI.RGDIJunction_t_kind_get(swigCPtr, this));
  }

  public RGDIJunction_t() {
    this(swig_hawiinav_didiJNI.new_RGDIJunction_t(), true);
  }

}
