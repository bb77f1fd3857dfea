/*
 * Wraps a native point struct with integer latitude and longitude, reached through the raw pointer
 * in swigCPtr. Each getter and setter forwards that pointer to a matching JNI call, and only
 * wrappers with swigCMemOwn set free the struct.
 */
package com.didi.hawiinav.swig;

public class GeoPoint_t {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public GeoPoint_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(GeoPoint_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the native free and the pointer is zeroed after it, so a second
   * call, such as an explicit delete followed by finalize, does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_GeoPoint_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setLat(int value) {
    swig_hawiinav_didiJNI.GeoPoint_t_lat_set(swigCPtr, this, value);
  }

  public int getLat() {
    return swig_hawiinav_didiJNI.GeoPoint_t_lat_get(swigCPtr, this);
  }

  public void setLng(int value) {
    swig_hawiinav_didiJNI.GeoPoint_t_lng_set(swigCPtr, this, value);
  }

  public int getLng() {
    return swig_hawiinav_didiJNI.GeoPoint_t_lng_get(swigCPtr, this);
  }

  public GeoPoint_t() {
    this(swig_hawiinav_didiJNI.new_GeoPoint_t(), true);
  }

}
