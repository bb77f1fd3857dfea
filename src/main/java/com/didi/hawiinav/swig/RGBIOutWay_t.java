/*
 * Wraps a native out-way record behind a Java object that keeps only its address in swigCPtr.
 * Every accessor forwards that address and this object to a static call on swig_hawiinav_didiJNI,
 * so no field value is stored on the Java side. The no-argument constructor allocates a native
 * record and owns it. delete frees that record once, whether it is called directly or through
 * finalize.
 */
package com.didi.hawiinav.swig;

import java.math.BigInteger;

public class RGBIOutWay_t {
  /**
   * Native address of the record. It is zero after delete, and accessors then pass zero to the
   * native calls.
   */
  private transient long swigCPtr;
  /**
   * True only when this wrapper must free the native record. Wrappers built with false leave
   * freeing to whoever owns that memory.
   */
  public transient boolean swigCMemOwn;

  public RGBIOutWay_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGBIOutWay_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // The flag is cleared before the native delete and the address is then zeroed. A repeat
      // call, or finalize after an explicit delete, therefore frees nothing.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGBIOutWay_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RGBIOutWay_t() {
    this(swig_hawiinav_didiJNI.new_RGBIOutWay_t(), true);
  }

  public void setOutwayType(RGOutWayType_t value) {
    // A null value throws NullPointerException at swigValue() before any native call is made.
    swig_hawiinav_didiJNI.RGBIOutWay_t_outwayType_set(swigCPtr, this, value.swigValue());
  }

  public RGOutWayType_t getOutwayType() {
    return RGOutWayType_t.swigToEnum(swig_hawiinav_didiJNI.RGBIOutWay_t_outwayType_get(swigCPtr, this));
  }

  public void setMsYawFromLinkId(BigInteger value) {
    swig_hawiinav_didiJNI.RGBIOutWay_t_msYawFromLinkId_set(swigCPtr, this, value);
  }

  public BigInteger getMsYawFromLinkId() {
    return swig_hawiinav_didiJNI.RGBIOutWay_t_msYawFromLinkId_get(swigCPtr, this);
  }

  public void setMainSideYaw(int value) {
    swig_hawiinav_didiJNI.RGBIOutWay_t_mainSideYaw_set(swigCPtr, this, value);
  }

  public int getMainSideYaw() {
    return swig_hawiinav_didiJNI.RGBIOutWay_t_mainSideYaw_get(swigCPtr, this);
  }

  public void setMsYawToLinkId(BigInteger value) {
    swig_hawiinav_didiJNI.RGBIOutWay_t_msYawToLinkId_set(swigCPtr, this, value);
  }

  public BigInteger getMsYawToLinkId() {
    return swig_hawiinav_didiJNI.RGBIOutWay_t_msYawToLinkId_get(swigCPtr, this);
  }

  public void setToastBehavior(int value) {
    swig_hawiinav_didiJNI.RGBIOutWay_t_toastBehavior_set(swigCPtr, this, value);
  }

  public int getToastBehavior() {
    return swig_hawiinav_didiJNI.RGBIOutWay_t_toastBehavior_get(swigCPtr, this);
  }

  public void setLastBindPos(RGGPSPoint_t value) {
    swig_hawiinav_didiJNI.RGBIOutWay_t_lastBindPos_set(swigCPtr, this, RGGPSPoint_t.getCPtr(value), value);
  }

  public RGGPSPoint_t getLastBindPos() {
    long cPtr = swig_hawiinav_didiJNI.RGBIOutWay_t_lastBindPos_get(swigCPtr, this);
    // The wrapper is built with ownership false, so deleting or collecting it never frees the
    // point. A zero address yields null.
    return (cPtr == 0) ? null : new RGGPSPoint_t(cPtr, false);
  }

}
