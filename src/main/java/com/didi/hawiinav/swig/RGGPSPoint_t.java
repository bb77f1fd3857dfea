package com.didi.hawiinav.swig;

public class RGGPSPoint_t {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGGPSPoint_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGGPSPoint_t obj) {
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
        swig_hawiinav_didiJNI.delete_RGGPSPoint_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setRouteMapPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGGPSPoint_t_routeMapPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public RGMapRoutePoint_t getRouteMapPos() {
    long cPtr = swig_hawiinav_didiJNI.RGGPSPoint_t_routeMapPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public void setHeading(float value) {
    swig_hawiinav_didiJNI.RGGPSPoint_t_heading_set(swigCPtr, this, value);
  }

  public float getHeading() {
    return swig_hawiinav_didiJNI.RGGPSPoint_t_heading_get(swigCPtr, this);
  }

  public void setLocationAccuracy(float value) {
    swig_hawiinav_didiJNI.RGGPSPoint_t_locationAccuracy_set(swigCPtr, this, value);
  }

  public float getLocationAccuracy() {
    return swig_hawiinav_didiJNI.RGGPSPoint_t_locationAccuracy_get(swigCPtr, this);
  }

  public void setVelocity(float value) {
    swig_hawiinav_didiJNI.RGGPSPoint_t_velocity_set(swigCPtr, this, value);
  }

  public float getVelocity() {
    return swig_hawiinav_didiJNI.RGGPSPoint_t_velocity_get(swigCPtr, this);
  }

  public void setTimestamp(long value) {
    swig_hawiinav_didiJNI.RGGPSPoint_t_timestamp_set(swigCPtr, this, value);
  }

  public long getTimestamp() {
    return swig_hawiinav_didiJNI.RGGPSPoint_t_timestamp_get(swigCPtr, this);
  }

  public void setSource(int value) {
    swig_hawiinav_didiJNI.RGGPSPoint_t_source_set(swigCPtr, this, value);
  }

  public int getSource() {
    return swig_hawiinav_didiJNI.RGGPSPoint_t_source_get(swigCPtr, this);
  }

  public void setFlpBearing(float value) {
    swig_hawiinav_didiJNI.RGGPSPoint_t_flpBearing_set(swigCPtr, this, value);
  }

  public float getFlpBearing() {
    return swig_hawiinav_didiJNI.RGGPSPoint_t_flpBearing_get(swigCPtr, this);
  }

  public void setFlpConfidence(float value) {
    swig_hawiinav_didiJNI.RGGPSPoint_t_flpConfidence_set(swigCPtr, this, value);
  }

  public float getFlpConfidence() {
    return swig_hawiinav_didiJNI.RGGPSPoint_t_flpConfidence_get(swigCPtr, this);
  }

  public void setFlpStatus(int value) {
    swig_hawiinav_didiJNI.RGGPSPoint_t_flpStatus_set(swigCPtr, this, value);
  }

  public int getFlpStatus() {
    return swig_hawiinav_didiJNI.RGGPSPoint_t_flpStatus_get(swigCPtr, this);
  }

  public void setGpsProvider(int value) {
    swig_hawiinav_didiJNI.RGGPSPoint_t_gpsProvider_set(swigCPtr, this, value);
  }

  public int getGpsProvider() {
    return swig_hawiinav_didiJNI.RGGPSPoint_t_gpsProvider_get(swigCPtr, this);
  }

  public RGGPSPoint_t() {
    this(swig_hawiinav_didiJNI.new_RGGPSPoint_t(), true);
  }

}
