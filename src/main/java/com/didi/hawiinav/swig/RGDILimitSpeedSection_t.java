/*
 * Wraps a native speed-limit section record: begin and end positions, a limit value, an overspeed
 * flag and an enter time, each read and written through native accessors keyed by swigCPtr.
 * Wrappers built with no arguments own a fresh record; ones built from an address own it only when
 * cMemoryOwn is true. Each accessor passes this along with the address, keeping the wrapper
 * reachable for the whole native call.
 */
package com.didi.hawiinav.swig;

public class RGDILimitSpeedSection_t {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGDILimitSpeedSection_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null, which is how setBeginPos and setEndPos pass a missing position.
   */
  public static long getCPtr(RGDILimitSpeedSection_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Only an owning wrapper frees native memory; a non-owning one just drops its address, after
   * which every accessor passes 0.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDILimitSpeedSection_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public void setBeginPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGDILimitSpeedSection_t_beginPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  /**
   * Wraps the returned address without ownership, or returns null when native code gives 0.
   */
  public RGMapRoutePoint_t getBeginPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDILimitSpeedSection_t_beginPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public void setEndPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGDILimitSpeedSection_t_endPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public RGMapRoutePoint_t getEndPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDILimitSpeedSection_t_endPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public void setLimitSpeedValue(long value) {
    swig_hawiinav_didiJNI.RGDILimitSpeedSection_t_limitSpeedValue_set(swigCPtr, this, value);
  }

  public long getLimitSpeedValue() {
    return swig_hawiinav_didiJNI.RGDILimitSpeedSection_t_limitSpeedValue_get(swigCPtr, this);
  }

  public void setIsOverspeed(boolean value) {
    swig_hawiinav_didiJNI.RGDILimitSpeedSection_t_isOverspeed_set(swigCPtr, this, value);
  }

  public boolean getIsOverspeed() {
    return swig_hawiinav_didiJNI.RGDILimitSpeedSection_t_isOverspeed_get(swigCPtr, this);
  }

  public void setEnterTime(int value) {
    swig_hawiinav_didiJNI.RGDILimitSpeedSection_t_enterTime_set(swigCPtr, this, value);
  }

  public int getEnterTime() {
    return swig_hawiinav_didiJNI.RGDILimitSpeedSection_t_enterTime_get(swigCPtr, this);
  }

  public RGDILimitSpeedSection_t() {
    this(swig_hawiinav_didiJNI.new_RGDILimitSpeedSection_t(), true);
  }

}
