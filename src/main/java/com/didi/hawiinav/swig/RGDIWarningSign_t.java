/*
 * Wraps a native warning-sign struct with a kind and a target route point. The kind crosses the
 * boundary as an int, and the point comes back as a borrowed wrapper.
 */
package com.didi.hawiinav.swig;

public class RGDIWarningSign_t {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public RGDIWarningSign_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RGDIWarningSign_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  /**
   * Frees the struct only when it is owned, and drops ownership before the native free so repeated
   * calls free it once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDIWarningSign_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void setKind(RGWarningSignKindEnum value) {
    swig_hawiinav_didiJNI.RGDIWarningSign_t_kind_set(swigCPtr, this, value.swigValue());
  }
  
  public RGWarningSignKindEnum getKind() {
    // swigToEnum throws IllegalArgumentException when the stored int matches no constant.
    return RGWarningSignKindEnum.swigToEnum(swig_hawiinav_didiJNI.RGDIWarningSign_t_kind_get(swigCPtr, this));
  }
  
  public void setTargetPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGDIWarningSign_t_targetPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }
  
  public RGMapRoutePoint_t getTargetPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDIWarningSign_t_targetPos_get(swigCPtr, this);
    // Address 0 yields null; otherwise the returned wrapper does not own the point.
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }
  
  public RGDIWarningSign_t() {
    this(swig_hawiinav_didiJNI.new_RGDIWarningSign_t(), true);
  }
  
}
