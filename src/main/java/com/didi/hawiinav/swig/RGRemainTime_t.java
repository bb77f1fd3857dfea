/*
 * Wraps a native remaining-time record holding an int distance, a long time and a route-point
 * position, all read and written through native calls on the stored pointer. Instances built with
 * the no-argument constructor own their struct and free it in delete or finalize.
 */
package com.didi.hawiinav.swig;

public class RGRemainTime_t {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGRemainTime_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGRemainTime_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGRemainTime_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public void setDistance(int value) {
    swig_hawiinav_didiJNI.RGRemainTime_t_distance_set(swigCPtr, this, value);
  }

  public int getDistance() {
    return swig_hawiinav_didiJNI.RGRemainTime_t_distance_get(swigCPtr, this);
  }

  public void setTime(long value) {
    swig_hawiinav_didiJNI.RGRemainTime_t_time_set(swigCPtr, this, value);
  }

  public long getTime() {
    return swig_hawiinav_didiJNI.RGRemainTime_t_time_get(swigCPtr, this);
  }

  /**
   * Passes the Java object along with its pointer so it stays reachable for the length of the
   * native call; a null value sends pointer 0.
   */
  public void setPosition(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGRemainTime_t_position_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public RGMapRoutePoint_t getPosition() {
    long cPtr = swig_hawiinav_didiJNI.RGRemainTime_t_position_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public RGRemainTime_t() {
    this(swig_hawiinav_didiJNI.new_RGRemainTime_t(), true);
  }

}
