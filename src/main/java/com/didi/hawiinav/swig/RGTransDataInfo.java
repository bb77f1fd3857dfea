/*
 * Wraps a native struct holding an average speed, a follow-up speed and nested camera-limit data.
 * Every accessor reads or writes the native field through the held pointer, so the Java object
 * stores no copy. The no-arg constructor allocates owned memory, which delete or finalize
 * releases.
 */
package com.didi.hawiinav.swig;

public class RGTransDataInfo {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGTransDataInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGTransDataInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Only an owning wrapper frees native memory. Zeroing the pointer makes later calls, including
   * the finalizer's, no-ops.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGTransDataInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setAverageSpeed(float value) {
    swig_hawiinav_didiJNI.RGTransDataInfo_averageSpeed_set(swigCPtr, this, value);
  }

  public float getAverageSpeed() {
    return swig_hawiinav_didiJNI.RGTransDataInfo_averageSpeed_get(swigCPtr, this);
  }

  public void setFollowUpSpeed(float value) {
    swig_hawiinav_didiJNI.RGTransDataInfo_followUpSpeed_set(swigCPtr, this, value);
  }

  public float getFollowUpSpeed() {
    return swig_hawiinav_didiJNI.RGTransDataInfo_followUpSpeed_get(swigCPtr, this);
  }

  public void setCameraLimitDataInfo(RGCameraLimitDataInfo value) {
    // The nested info is handed over by pointer, and a null value becomes 0 through getCPtr.
    swig_hawiinav_didiJNI.RGTransDataInfo_cameraLimitDataInfo_set(swigCPtr, this, RGCameraLimitDataInfo.getCPtr(value), value);
  }

  public RGCameraLimitDataInfo getCameraLimitDataInfo() {
    long cPtr = swig_hawiinav_didiJNI.RGTransDataInfo_cameraLimitDataInfo_get(swigCPtr, this);
    // The returned wrapper does not own the nested struct, so deleting it does not free this
    // object's data. A zero pointer yields null.
    return (cPtr == 0) ? null : new RGCameraLimitDataInfo(cPtr, false);
  }

  public RGTransDataInfo() {
    this(swig_hawiinav_didiJNI.new_RGTransDataInfo(), true);
  }

}
