/*
 * Wraps a native record that groups a flag, a speed limit, a time value and three route points.
 * Each is reached through paired get and set calls on swig_hawiinav_didiJNI using the stored
 * native address. The three point getters return non-owning wrappers around whatever address the
 * native getter gives back.
 */
package com.didi.hawiinav.swig;

public class RGCameraLimitDataInfo {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGCameraLimitDataInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGCameraLimitDataInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Synchronized so that two threads, or a thread and the finalizer, cannot both see the ownership
   * flag set and free the record twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGCameraLimitDataInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RGCameraLimitDataInfo() {
    this(swig_hawiinav_didiJNI.new_RGCameraLimitDataInfo(), true);
  }

  public void setInSectionCamera(boolean value) {
    swig_hawiinav_didiJNI.RGCameraLimitDataInfo_inSectionCamera_set(swigCPtr, this, value);
  }

  public boolean getInSectionCamera() {
    return swig_hawiinav_didiJNI.RGCameraLimitDataInfo_inSectionCamera_get(swigCPtr, this);
  }

  /**
   * The limit crosses the boundary as a Java long with no unit or range check on the Java side.
   */
  public void setSectionLimitSpeed(long value) {
    swig_hawiinav_didiJNI.RGCameraLimitDataInfo_sectionLimitSpeed_set(swigCPtr, this, value);
  }

  public long getSectionLimitSpeed() {
    return swig_hawiinav_didiJNI.RGCameraLimitDataInfo_sectionLimitSpeed_get(swigCPtr, this);
  }

  public void setSectionCamEnterTime(int value) {
    swig_hawiinav_didiJNI.RGCameraLimitDataInfo_sectionCamEnterTime_set(swigCPtr, this, value);
  }

  public int getSectionCamEnterTime() {
    return swig_hawiinav_didiJNI.RGCameraLimitDataInfo_sectionCamEnterTime_get(swigCPtr, this);
  }

  public void setSectionCamStartPoint(RGMapRoutePoint_t value) {
    // A null point reaches the native setter as address 0, because getCPtr maps null to 0. The
    // Java object is passed alongside the address.
    swig_hawiinav_didiJNI.RGCameraLimitDataInfo_sectionCamStartPoint_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public RGMapRoutePoint_t getSectionCamStartPoint() {
    long cPtr = swig_hawiinav_didiJNI.RGCameraLimitDataInfo_sectionCamStartPoint_get(swigCPtr, this);
    // Built with ownership false, so the returned object never frees the native point. A zero
    // address gives null instead of a wrapper.
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public void setSectionCamStartTimePoint(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGCameraLimitDataInfo_sectionCamStartTimePoint_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public RGMapRoutePoint_t getSectionCamStartTimePoint() {
    long cPtr = swig_hawiinav_didiJNI.RGCameraLimitDataInfo_sectionCamStartTimePoint_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public void setEndPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGCameraLimitDataInfo_endPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public RGMapRoutePoint_t getEndPos() {
    long cPtr = swig_hawiinav_didiJNI.RGCameraLimitDataInfo_endPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

}
