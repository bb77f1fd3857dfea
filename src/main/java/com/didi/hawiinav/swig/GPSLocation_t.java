package com.didi.hawiinav.swig;

public class GPSLocation_t {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public GPSLocation_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(GPSLocation_t obj) {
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
        swig_hawiinav_didiJNI.delete_GPSLocation_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setPoint(GeoPoint_t value) {
    swig_hawiinav_didiJNI.GPSLocation_t_point_set(swigCPtr, this, GeoPoint_t.getCPtr(value), value);
  }

  public GeoPoint_t getPoint() {
    long cPtr = swig_hawiinav_didiJNI.GPSLocation_t_point_get(swigCPtr, this);
    return (cPtr == 0) ? null : new GeoPoint_t(cPtr, false);
  }

  public void setCoorIndex(int value) {
    swig_hawiinav_didiJNI.GPSLocation_t_coorIndex_set(swigCPtr, this, value);
  }

  public int getCoorIndex() {
    return swig_hawiinav_didiJNI.GPSLocation_t_coorIndex_get(swigCPtr, this);
  }

  public void setShapeOffset(int value) {
    swig_hawiinav_didiJNI.GPSLocation_t_shapeOffset_set(swigCPtr, this, value);
  }

  public int getShapeOffset() {
    return swig_hawiinav_didiJNI.GPSLocation_t_shapeOffset_get(swigCPtr, this);
  }

  public void setHeading(float value) {
    swig_hawiinav_didiJNI.GPSLocation_t_heading_set(swigCPtr, this, value);
  }

  public float getHeading() {
    return swig_hawiinav_didiJNI.GPSLocation_t_heading_get(swigCPtr, this);
  }

  public void setLocationAccuracy(int value) {
    swig_hawiinav_didiJNI.GPSLocation_t_locationAccuracy_set(swigCPtr, this, value);
  }

  public int getLocationAccuracy() {
    return swig_hawiinav_didiJNI.GPSLocation_t_locationAccuracy_get(swigCPtr, this);
  }

  public void setVelocity(float value) {
    swig_hawiinav_didiJNI.GPSLocation_t_velocity_set(swigCPtr, this, value);
  }

  public float getVelocity() {
    return swig_hawiinav_didiJNI.GPSLocation_t_velocity_get(swigCPtr, this);
  }

  public void setTimestamp(long value) {
    swig_hawiinav_didiJNI.GPSLocation_t_timestamp_set(swigCPtr, this, value);
  }

  public long getTimestamp() {
    return swig_hawiinav_didiJNI.GPSLocation_t_timestamp_get(swigCPtr, this);
  }

  public void setMatchStatus(byte value) {
    swig_hawiinav_didiJNI.GPSLocation_t_matchStatus_set(swigCPtr, this, value);
  }

  public byte getMatchStatus() {
    return swig_hawiinav_didiJNI.GPSLocation_t_matchStatus_get(swigCPtr, this);
  }

  public GPSLocation_t() {
    this(swig_hawiinav_didiJNI.new_GPSLocation_t(), true);
  }

}
