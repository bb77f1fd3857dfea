package com.didi.hawiinav.swig;

public class RGMapRoutePoint_t {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGMapRoutePoint_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGMapRoutePoint_t obj) {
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
        swig_hawiinav_didiJNI.delete_RGMapRoutePoint_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setGeoPoint(RGGeoPoint_t value) {
    swig_hawiinav_didiJNI.RGMapRoutePoint_t_geoPoint_set(swigCPtr, this, RGGeoPoint_t.getCPtr(value), value);
  }

  public RGGeoPoint_t getGeoPoint() {
    long cPtr = swig_hawiinav_didiJNI.RGMapRoutePoint_t_geoPoint_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGGeoPoint_t(cPtr, false);
  }

  public void setCoorIdx(int value) {
    swig_hawiinav_didiJNI.RGMapRoutePoint_t_coorIdx_set(swigCPtr, this, value);
  }

  public int getCoorIdx() {
    return swig_hawiinav_didiJNI.RGMapRoutePoint_t_coorIdx_get(swigCPtr, this);
  }

  public void setShapeOffset(int value) {
    swig_hawiinav_didiJNI.RGMapRoutePoint_t_shapeOffset_set(swigCPtr, this, value);
  }

  public int getShapeOffset() {
    return swig_hawiinav_didiJNI.RGMapRoutePoint_t_shapeOffset_get(swigCPtr, this);
  }

  public RGMapRoutePoint_t() {
    this(swig_hawiinav_didiJNI.new_RGMapRoutePoint_t(), true);
  }

}
