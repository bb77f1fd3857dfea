/*
 * Wraps a native struct through a raw pointer and reaches its fields only through static calls on
 * swig_hawiinav_didiJNI, passing both the pointer and this wrapper. Point fields come back as
 * RGGeoPoint_t wrappers that do not own their memory. The no-argument constructor allocates a
 * native struct that this wrapper owns and frees in delete.
 */
package com.didi.hawiinav.swig;

public class RGBIArrvie_t {
  /**
   * Address of the native struct; it becomes zero once delete has run.
   */
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGBIArrvie_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGBIArrvie_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Synchronized and safe to repeat: ownership is cleared before the native free and the pointer
   * is zeroed, so a second call or the later finalize frees nothing again.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGBIArrvie_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setOriginalPoint(RGGeoPoint_t value) {
    swig_hawiinav_didiJNI.RGBIArrvie_t_originalPoint_set(swigCPtr, this, RGGeoPoint_t.getCPtr(value), value);
  }

  public RGGeoPoint_t getOriginalPoint() {
    // A zero pointer yields null; otherwise the wrapper is built with ownership false, so deleting
    // it leaves the native point alone.
    long cPtr = swig_hawiinav_didiJNI.RGBIArrvie_t_originalPoint_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGGeoPoint_t(cPtr, false);
  }

  public void setMatchedPoint(RGGeoPoint_t value) {
    swig_hawiinav_didiJNI.RGBIArrvie_t_matchedPoint_set(swigCPtr, this, RGGeoPoint_t.getCPtr(value), value);
  }

  public RGGeoPoint_t getMatchedPoint() {
    long cPtr = swig_hawiinav_didiJNI.RGBIArrvie_t_matchedPoint_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGGeoPoint_t(cPtr, false);
  }

  public void setIsTerminal(boolean value) {
    swig_hawiinav_didiJNI.RGBIArrvie_t_isTerminal_set(swigCPtr, this, value);
  }

  public boolean getIsTerminal() {
    return swig_hawiinav_didiJNI.RGBIArrvie_t_isTerminal_get(swigCPtr, this);
  }

  public void setDestPoint(RGGeoPoint_t value) {
    swig_hawiinav_didiJNI.RGBIArrvie_t_destPoint_set(swigCPtr, this, RGGeoPoint_t.getCPtr(value), value);
  }

  public RGGeoPoint_t getDestPoint() {
    long cPtr = swig_hawiinav_didiJNI.RGBIArrvie_t_destPoint_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGGeoPoint_t(cPtr, false);
  }

  public void setDestNo(long value) {
    swig_hawiinav_didiJNI.RGBIArrvie_t_destNo_set(swigCPtr, this, value);
  }

  public long getDestNo() {
    return swig_hawiinav_didiJNI.RGBIArrvie_t_destNo_get(swigCPtr, this);
  }

  public RGBIArrvie_t() {
    this(swig_hawiinav_didiJNI.new_RGBIArrvie_t(), true);
  }

}
