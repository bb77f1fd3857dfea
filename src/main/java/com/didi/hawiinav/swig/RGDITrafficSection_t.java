/*
 * Wraps a native traffic-section struct that spans a start and an end route point. It also holds a
 * traffic status, the remaining and total distance, the remaining time and a pass time. Every
 * accessor reads or writes one native field by the stored address. The two point getters return
 * borrowed wrappers, and only an owning wrapper frees the struct.
 */
package com.didi.hawiinav.swig;

public class RGDITrafficSection_t {
  /**
   * Native struct address; delete sets it to 0.
   */
  private transient long swigCPtr;
  /**
   * Decides whether delete frees the native struct.
   */
  public transient boolean swigCMemOwn;
  
  public RGDITrafficSection_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RGDITrafficSection_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  /**
   * Releases the native struct at most once: ownership is dropped first, then the address is
   * cleared whether or not it was owned.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDITrafficSection_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void setStartPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGDITrafficSection_t_startPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }
  
  public RGMapRoutePoint_t getStartPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDITrafficSection_t_startPos_get(swigCPtr, this);
    // Wraps the start point without ownership; the result is null only when native code reports
    // address 0.
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }
  
  public void setEndPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGDITrafficSection_t_endPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }
  
  public RGMapRoutePoint_t getEndPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDITrafficSection_t_endPos_get(swigCPtr, this);
    // Same borrowed wrapping as getStartPos, for the end point.
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }
  
  public void setTrafficStatus(RGTrafficLineStatusEnum value) {
    // A null status throws NullPointerException before native code is reached.
    swig_hawiinav_didiJNI.RGDITrafficSection_t_trafficStatus_set(swigCPtr, this, value.swigValue());
  }
  
  public RGTrafficLineStatusEnum getTrafficStatus() {
    return RGTrafficLineStatusEnum.swigToEnum(swig_hawiinav_didiJNI.RGDITrafficSection_t_trafficStatus_get(swigCPtr, this));
  }
  
  public void setLeftDistance(int value) {
    swig_hawiinav_didiJNI.RGDITrafficSection_t_leftDistance_set(swigCPtr, this, value);
  }
  
  public int getLeftDistance() {
    return swig_hawiinav_didiJNI.RGDITrafficSection_t_leftDistance_get(swigCPtr, this);
  }
  
  public void setLeftTime(int value) {
    swig_hawiinav_didiJNI.RGDITrafficSection_t_leftTime_set(swigCPtr, this, value);
  }
  
  public int getLeftTime() {
    return swig_hawiinav_didiJNI.RGDITrafficSection_t_leftTime_get(swigCPtr, this);
  }
  
  public void setTotalDistance(int value) {
    swig_hawiinav_didiJNI.RGDITrafficSection_t_totalDistance_set(swigCPtr, this, value);
  }
  
  public int getTotalDistance() {
    return swig_hawiinav_didiJNI.RGDITrafficSection_t_totalDistance_get(swigCPtr, this);
  }
  
  public void setPassTime(long value) {
    swig_hawiinav_didiJNI.RGDITrafficSection_t_passTime_set(swigCPtr, this, value);
  }
  
  public long getPassTime() {
    return swig_hawiinav_didiJNI.RGDITrafficSection_t_passTime_get(swigCPtr, this);
  }
  
  /**
   * Allocates and owns a new native struct.
   */
  public RGDITrafficSection_t() {
    this(swig_hawiinav_didiJNI.new_RGDITrafficSection_t(), true);
  }
  
}
