/*
 * Wraps a native passing-point struct through a raw pointer and exposes its geo point field
 * through native calls. The ownership flag decides whether delete, called directly or from
 * finalize, frees the native struct; delete then zeroes the pointer so later calls free nothing.
 */
package com.didi.hawiinav.swig;

public class RGPassingPoint_t {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGPassingPoint_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGPassingPoint_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGPassingPoint_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public void setGeoPoint(RGGeoPoint_t value) {
    swig_hawiinav_didiJNI.RGPassingPoint_t_geoPoint_set(swigCPtr, this, RGGeoPoint_t.getCPtr(value), value);
  }

  /**
   * The returned wrapper does not own its pointer, so deleting it frees nothing; a zero pointer
   * yields null.
   */
  public RGGeoPoint_t getGeoPoint() {
    long cPtr = swig_hawiinav_didiJNI.RGPassingPoint_t_geoPoint_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGGeoPoint_t(cPtr, false);
  }

  public RGPassingPoint_t() {
    this(swig_hawiinav_didiJNI.new_RGPassingPoint_t(), true);
  }

}
