/*
 * Wraps a native struct with five numeric fields (all_gps, no_gps, back_gps, angle_gps, av_gps),
 * each read and written as a Java long. Every accessor passes the held pointer to its own JNI
 * getter or setter. The no-argument constructor allocates the struct natively and owns it, while
 * the two-argument constructor adopts an existing pointer with ownership given by the caller.
 */
package com.didi.hawiinav.swig;

public class GpsHealth_t {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public GpsHealth_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(GpsHealth_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the native free and the pointer zeroed afterwards, so calling
   * again, or from finalize, does nothing. Accessors used after this point pass a zero pointer to
   * JNI.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_GpsHealth_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setAll_gps(long value) {
    swig_hawiinav_didiJNI.GpsHealth_t_all_gps_set(swigCPtr, this, value);
  }

  public long getAll_gps() {
    return swig_hawiinav_didiJNI.GpsHealth_t_all_gps_get(swigCPtr, this);
  }

  public void setNo_gps(long value) {
    swig_hawiinav_didiJNI.GpsHealth_t_no_gps_set(swigCPtr, this, value);
  }

  public long getNo_gps() {
    return swig_hawiinav_didiJNI.GpsHealth_t_no_gps_get(swigCPtr, this);
  }

  public void setBack_gps(long value) {
    swig_hawiinav_didiJNI.GpsHealth_t_back_gps_set(swigCPtr, this, value);
  }

  public long getBack_gps() {
    return swig_hawiinav_didiJNI.GpsHealth_t_back_gps_get(swigCPtr, this);
  }

  public void setAngle_gps(long value) {
    swig_hawiinav_didiJNI.GpsHealth_t_angle_gps_set(swigCPtr, this, value);
  }

  public long getAngle_gps() {
    return swig_hawiinav_didiJNI.GpsHealth_t_angle_gps_get(swigCPtr, this);
  }

  public void setAv_gps(long value) {
    swig_hawiinav_didiJNI.GpsHealth_t_av_gps_set(swigCPtr, this, value);
  }

  public long getAv_gps() {
    return swig_hawiinav_didiJNI.GpsHealth_t_av_gps_get(swigCPtr, this);
  }

  public GpsHealth_t() {
    this(swig_hawiinav_didiJNI.new_GpsHealth_t(), true);
  }

}
