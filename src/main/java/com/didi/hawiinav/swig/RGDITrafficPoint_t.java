/*
 * Wraps a native traffic-point struct: a kind stored as an int, a target route point and a message
 * as an int array. The point getter returns a non-owning wrapper, and the struct itself is freed
 * on delete or finalize only when this wrapper owns it.
 */
package com.didi.hawiinav.swig;

public class RGDITrafficPoint_t {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public RGDITrafficPoint_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RGDITrafficPoint_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDITrafficPoint_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void setType(RGTrafficPointKindEnum value) {
    // Only the enum's int crosses into native code; a null value throws NullPointerException here,
    // before any native call.
    swig_hawiinav_didiJNI.RGDITrafficPoint_t_type_set(swigCPtr, this, value.swigValue());
  }
  
  public RGTrafficPointKindEnum getType() {
    // Converts the stored int back through swigToEnum, which throws IllegalArgumentException if
    // native code holds a value that no constant carries.
    return RGTrafficPointKindEnum.swigToEnum(swig_hawiinav_didiJNI.RGDITrafficPoint_t_type_get(swigCPtr, this));
  }
  
  public void setTargetPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGDITrafficPoint_t_targetPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }
  
  public RGMapRoutePoint_t getTargetPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDITrafficPoint_t_targetPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }
  
  public void setMsg(int[] value) {
    swig_hawiinav_didiJNI.RGDITrafficPoint_t_msg_set(swigCPtr, this, value);
  }
  
  public int[] getMsg() {
    return swig_hawiinav_didiJNI.RGDITrafficPoint_t_msg_get(swigCPtr, this);
  }
  
  public RGDITrafficPoint_t() {
    this(swig_hawiinav_didiJNI.new_RGDITrafficPoint_t(), true);
  }
  
}
