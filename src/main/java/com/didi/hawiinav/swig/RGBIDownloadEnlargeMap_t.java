/*
 * Wraps a native struct holding two int-array fields, using the same ownership scheme as the other
 * wrappers: the no-argument constructor owns the struct and delete frees it once.
 */
package com.didi.hawiinav.swig;

public class RGBIDownloadEnlargeMap_t {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGBIDownloadEnlargeMap_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGBIDownloadEnlargeMap_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGBIDownloadEnlargeMap_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The Java int array is handed to the native call as is; no length or content check happens
   * here.
   */
  public void setArrowPicUrl(int[] value) {
    swig_hawiinav_didiJNI.RGBIDownloadEnlargeMap_t_arrowPicUrl_set(swigCPtr, this, value);
  }

  public int[] getArrowPicUrl() {
    return swig_hawiinav_didiJNI.RGBIDownloadEnlargeMap_t_arrowPicUrl_get(swigCPtr, this);
  }

  public void setBkPicUrl(int[] value) {
    swig_hawiinav_didiJNI.RGBIDownloadEnlargeMap_t_bkPicUrl_set(swigCPtr, this, value);
  }

  public int[] getBkPicUrl() {
    return swig_hawiinav_didiJNI.RGBIDownloadEnlargeMap_t_bkPicUrl_get(swigCPtr, this);
  }

  /**
   * Allocates a fresh native struct and claims ownership, so finalize or delete releases it.
   */
  public RGBIDownloadEnlargeMap_t() {
    this(swig_hawiinav_didiJNI.new_RGBIDownloadEnlargeMap_t(), true);
  }

}
