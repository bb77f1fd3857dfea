/*
 * Wraps a native section defined by a begin and an end RGMapRoutePoint_t, reading and writing each
 * through swig_hawiinav_didiJNI with the pointer held in swigCPtr. The no-argument constructor
 * allocates a native section owned by this object.
 */
package com.didi.hawiinav.swig;

public class RGMarkerSection_t {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGMarkerSection_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Passing null yields pointer 0, which is what the setters hand to the bridge when given a null
   * point.
   */
  public static long getCPtr(RGMarkerSection_t obj) {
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
        swig_hawiinav_didiJNI.delete_RGMarkerSection_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setBeginPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGMarkerSection_t_beginPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public RGMapRoutePoint_t getBeginPos() {
    long cPtr = swig_hawiinav_didiJNI.RGMarkerSection_t_beginPos_get(swigCPtr, this);
    // The point wrapper does not own its memory, so calling delete on it never frees the native
    // point. A 0 from the bridge becomes null.
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public void setEndPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGMarkerSection_t_endPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public RGMapRoutePoint_t getEndPos() {
    long cPtr = swig_hawiinav_didiJNI.RGMarkerSection_t_endPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public RGMarkerSection_t() {
    this(swig_hawiinav_didiJNI.new_RGMarkerSection_t(), true);
  }

}
