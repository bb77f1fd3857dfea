/*
 * Wraps a native structure that holds four route points (begin, pre, ahead, end) and a default
 * speed. Every read and write goes through a static call on swig_hawiinav_didiJNI, keyed by the
 * native pointer in swigCPtr. The point getters hand back RGMapRoutePoint_t views that do not own
 * their memory. The no-argument constructor allocates a fresh native structure, which this object
 * owns and frees in delete.
 */
package com.didi.hawiinav.swig;

public class RGInertialNvInfo_t {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGInertialNvInfo_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGInertialNvInfo_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Clears the ownership flag before the native free and zeroes the pointer afterwards. A second
   * call, such as finalize after an explicit delete, then finds swigCPtr at 0 and does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGInertialNvInfo_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setBegin(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGInertialNvInfo_t_begin_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public RGMapRoutePoint_t getBegin() {
    long cPtr = swig_hawiinav_didiJNI.RGInertialNvInfo_t_begin_get(swigCPtr, this);
    // A returned pointer of 0 becomes null. Otherwise the wrapper is built with ownership false,
    // so deleting it only clears its own handle.
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public void setPre(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGInertialNvInfo_t_pre_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public RGMapRoutePoint_t getPre() {
    long cPtr = swig_hawiinav_didiJNI.RGInertialNvInfo_t_pre_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public void setAhead(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGInertialNvInfo_t_ahead_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public RGMapRoutePoint_t getAhead() {
    long cPtr = swig_hawiinav_didiJNI.RGInertialNvInfo_t_ahead_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public void setEnd(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGInertialNvInfo_t_end_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public RGMapRoutePoint_t getEnd() {
    long cPtr = swig_hawiinav_didiJNI.RGInertialNvInfo_t_end_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public void setDefaultSpeed(long value) {
    swig_hawiinav_didiJNI.RGInertialNvInfo_t_defaultSpeed_set(swigCPtr, this, value);
  }

  public long getDefaultSpeed() {
    return swig_hawiinav_didiJNI.RGInertialNvInfo_t_defaultSpeed_get(swigCPtr, this);
  }

  public RGInertialNvInfo_t() {
    this(swig_hawiinav_didiJNI.new_RGInertialNvInfo_t(), true);
  }

}
