package com.didi.hawiinav.swig;

public class RGGeoPoint_t {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGGeoPoint_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGGeoPoint_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGGeoPoint_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setLng(int value) {
    swig_hawiinav_didiJNI.RGGeoPoint_t_lng_set(swigCPtr, this, value);
  }

  public int getLng() {
    return swig_hawiinav_didiJNI.RGGeoPoint_t_lng_get(swigCPtr, this);
  }

  public void setLat(int value) {
    swig_hawiinav_didiJNI.RGGeoPoint_t_lat_set(swigCPtr, this, value);
  }

  public int getLat() {
    return swig_hawiinav_didiJNI.RGGeoPoint_t_lat_get(swigCPtr, this);
  }

  public RGGeoPoint_t() {
    this(swig_hawiinav_didiJNI.new_RGGeoPoint_t(), true);
  }

}
