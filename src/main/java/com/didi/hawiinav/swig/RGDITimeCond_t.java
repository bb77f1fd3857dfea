/*
 * Wraps a native time-condition struct holding a weekday, a start time and a stop time, each read
 * and written through the JNI bridge. The wrapper frees the struct on delete or finalize only when
 * it owns it.
 */
package com.didi.hawiinav.swig;

public class RGDITimeCond_t {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public RGDITimeCond_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RGDITimeCond_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  /**
   * Clears ownership before freeing, so repeated calls, including the one from finalize, free the
   * struct at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDITimeCond_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void setWeekday(long value) {
    swig_hawiinav_didiJNI.RGDITimeCond_t_weekday_set(swigCPtr, this, value);
  }
  
  public long getWeekday() {
    return swig_hawiinav_didiJNI.RGDITimeCond_t_weekday_get(swigCPtr, this);
  }
  
  public void setStartTime(long value) {
    swig_hawiinav_didiJNI.RGDITimeCond_t_startTime_set(swigCPtr, this, value);
  }
  
  public long getStartTime() {
    return swig_hawiinav_didiJNI.RGDITimeCond_t_startTime_get(swigCPtr, this);
  }
  
  public void setStopTime(long value) {
    swig_hawiinav_didiJNI.RGDITimeCond_t_stopTime_set(swigCPtr, this, value);
  }
  
  public long getStopTime() {
    return swig_hawiinav_didiJNI.RGDITimeCond_t_stopTime_get(swigCPtr, this);
  }
  
  /**
   * Creates and owns a new native struct, so this wrapper is responsible for freeing it.
   */
  public RGDITimeCond_t() {
    this(swig_hawiinav_didiJNI.new_RGDITimeCond_t(), true);
  }
  
}
