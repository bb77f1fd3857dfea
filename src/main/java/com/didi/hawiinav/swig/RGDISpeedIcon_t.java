/*
 * Wraps a native speed-icon struct behind a raw address, and each getter or setter reads or writes
 * one field through the JNI bridge class. An instance either owns the native memory, when made by
 * the no-argument constructor, or only views memory held elsewhere. delete, called directly or
 * from finalize, frees the memory only in the owning case. Enum fields cross the boundary as ints
 * and are converted with swigValue and swigToEnum.
 */
package com.didi.hawiinav.swig;

import java.math.BigInteger;

public class RGDISpeedIcon_t {
  /**
   * Native address of the struct; 0 means there is none or it was already released.
   */
  private transient long swigCPtr;
  /**
   * When true, delete frees the native struct; it is public so other wrapper code can hand
   * ownership over.
   */
  public transient boolean swigCMemOwn;
  
  public RGDISpeedIcon_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RGDISpeedIcon_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  /**
   * Can be called more than once: the flag is cleared before the native free, so a later call,
   * such as from finalize after an explicit delete, never frees twice. The address is zeroed even
   * for a non-owning view.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDISpeedIcon_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void setStatusChanged(boolean value) {
    // Passing this along with the address keeps the wrapper reachable for the whole native call,
    // so finalize cannot free the struct mid-call.
    swig_hawiinav_didiJNI.RGDISpeedIcon_t_statusChanged_set(swigCPtr, this, value);
  }
  
  public boolean getStatusChanged() {
    return swig_hawiinav_didiJNI.RGDISpeedIcon_t_statusChanged_get(swigCPtr, this);
  }
  
  public void setAverSpeedStatusChanged(boolean value) {
    swig_hawiinav_didiJNI.RGDISpeedIcon_t_averSpeedStatusChanged_set(swigCPtr, this, value);
  }
  
  public boolean getAverSpeedStatusChanged() {
    return swig_hawiinav_didiJNI.RGDISpeedIcon_t_averSpeedStatusChanged_get(swigCPtr, this);
  }
  
  public void setSpeedIconKind(RGDISpeedKindEnum value) {
    swig_hawiinav_didiJNI.RGDISpeedIcon_t_speedIconKind_set(swigCPtr, this, value.swigValue());
  }
  
  public RGDISpeedKindEnum getSpeedIconKind() {
    // The stored int is mapped back with swigToEnum, which throws IllegalArgumentException for any
    // value outside 0 to 2.
    return RGDISpeedKindEnum.swigToEnum(swig_hawiinav_didiJNI.RGDISpeedIcon_t_speedIconKind_get(swigCPtr, this));
  }
  
  public void setLinkSpeed(long value) {
    swig_hawiinav_didiJNI.RGDISpeedIcon_t_linkSpeed_set(swigCPtr, this, value);
  }
  
  public long getLinkSpeed() {
    return swig_hawiinav_didiJNI.RGDISpeedIcon_t_linkSpeed_get(swigCPtr, this);
  }
  
  public void setAverSpeedIconKind(RGDISpeedKindEnum value) {
    swig_hawiinav_didiJNI.RGDISpeedIcon_t_averSpeedIconKind_set(swigCPtr, this, value.swigValue());
  }
  
  public RGDISpeedKindEnum getAverSpeedIconKind() {
    return RGDISpeedKindEnum.swigToEnum(swig_hawiinav_didiJNI.RGDISpeedIcon_t_averSpeedIconKind_get(swigCPtr, this));
  }
  
  public void setAverageSpeed(long value) {
    swig_hawiinav_didiJNI.RGDISpeedIcon_t_averageSpeed_set(swigCPtr, this, value);
  }
  
  public long getAverageSpeed() {
    return swig_hawiinav_didiJNI.RGDISpeedIcon_t_averageSpeed_get(swigCPtr, this);
  }
  
  public void setRemanentDistance(float value) {
    swig_hawiinav_didiJNI.RGDISpeedIcon_t_remanentDistance_set(swigCPtr, this, value);
  }
  
  public float getRemanentDistance() {
    return swig_hawiinav_didiJNI.RGDISpeedIcon_t_remanentDistance_get(swigCPtr, this);
  }
  
  public void setGpsSpeed(int value) {
    swig_hawiinav_didiJNI.RGDISpeedIcon_t_gpsSpeed_set(swigCPtr, this, value);
  }
  
  public int getGpsSpeed() {
    return swig_hawiinav_didiJNI.RGDISpeedIcon_t_gpsSpeed_get(swigCPtr, this);
  }
  
  public void setLinkId(BigInteger value) {
    swig_hawiinav_didiJNI.RGDISpeedIcon_t_linkId_set(swigCPtr, this, value);
  }
  
  public BigInteger getLinkId() {
    return swig_hawiinav_didiJNI.RGDISpeedIcon_t_linkId_get(swigCPtr, this);
  }
  
  /**
   * Allocates a fresh native struct and takes ownership of it.
   */
  public RGDISpeedIcon_t() {
    this(swig_hawiinav_didiJNI.new_RGDISpeedIcon_t(), true);
  }
  
}
