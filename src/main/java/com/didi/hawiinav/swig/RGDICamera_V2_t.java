/*
 * Wraps a native camera record holding a count, a group id, an int style and an RGDICamera_t
 * member. All of them are read and written through swig_hawiinav_didiJNI using the address in
 * swigCPtr. The no-argument constructor allocates and owns the record, which delete frees once.
 */
package com.didi.hawiinav.swig;

public class RGDICamera_V2_t {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGDICamera_V2_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGDICamera_V2_t obj) {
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
        swig_hawiinav_didiJNI.delete_RGDICamera_V2_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RGDICamera_V2_t() {
    this(swig_hawiinav_didiJNI.new_RGDICamera_V2_t(), true);
  }

  /**
   * cameraCount is stored independently of camerasArray, and nothing in this class keeps the two
   * consistent.
   */
  public void setCameraCount(long value) {
    swig_hawiinav_didiJNI.RGDICamera_V2_t_cameraCount_set(swigCPtr, this, value);
  }

  public long getCameraCount() {
    return swig_hawiinav_didiJNI.RGDICamera_V2_t_cameraCount_get(swigCPtr, this);
  }

  public void setGroupId(long value) {
    swig_hawiinav_didiJNI.RGDICamera_V2_t_groupId_set(swigCPtr, this, value);
  }

  public long getGroupId() {
    return swig_hawiinav_didiJNI.RGDICamera_V2_t_groupId_get(swigCPtr, this);
  }

  public void setStyle(int value) {
    swig_hawiinav_didiJNI.RGDICamera_V2_t_style_set(swigCPtr, this, value);
  }

  public int getStyle() {
    return swig_hawiinav_didiJNI.RGDICamera_V2_t_style_get(swigCPtr, this);
  }

  public void setCamerasArray(RGDICamera_t value) {
    // A null value is sent as address 0 together with the Java object, since getCPtr maps null to
    // 0.
    swig_hawiinav_didiJNI.RGDICamera_V2_t_camerasArray_set(swigCPtr, this, RGDICamera_t.getCPtr(value), value);
  }

  public RGDICamera_t getCamerasArray() {
    // The address from the native getter is wrapped without ownership, so the RGDICamera_t
    // returned never frees that memory. A zero address yields null.
    long cPtr = swig_hawiinav_didiJNI.RGDICamera_V2_t_camerasArray_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDICamera_t(cPtr, false);
  }

}
