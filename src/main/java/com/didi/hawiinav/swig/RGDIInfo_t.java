/*
 * Wraps a native route-guidance info record in a Java object that holds only the record's raw
 * address (swigCPtr) and a flag saying whether this object must free it (swigCMemOwn). Every
 * accessor forwards that address, plus the wrapper itself, to a static method of
 * swig_hawiinav_didiJNI, so no field value is stored on the Java side. The record carries a kind
 * enum, many nested struct members, a count with a condition struct, and four int distance and
 * time figures. Nested getters hand back non-owning wrappers. The public no-argument constructor
 * allocates an owned record, which delete or finalize later frees.
 */
package com.didi.hawiinav.swig;

public class RGDIInfo_t {
  /**
   * Native address of the wrapped record. It is 0 when the constructor was given 0, and it becomes
   * 0 once delete has run. After that, accessors pass 0 as the address.
   */
  private transient long swigCPtr;
  /**
   * True only while this wrapper is responsible for freeing the native record. It is public and
   * unsynchronized, so other code can change it; delete clears it before freeing.
   */
  public transient boolean swigCMemOwn;
  
  /**
   * Adopts an existing native address. Pass cMemoryOwn true only if delete should free it: two
   * owning wrappers around one address would each reach delete_RGDIInfo_t.
   */
  public RGDIInfo_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Unwraps a wrapper for native calls; a null wrapper maps to address 0 instead of throwing.
   */
  public static long getCPtr(RGDIInfo_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Lets garbage collection release an owned record that was never deleted explicitly. For a
   * non-owning wrapper it only zeroes the address.
   */
  @SuppressWarnings("deprecation")
  @Override
  public void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent. The ownership flag is cleared before the native free and the
   * address is zeroed afterwards, so a second call, from code or from finalize, finds swigCPtr 0
   * and does nothing. A non-owning wrapper skips the free but is still detached.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDIInfo_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * value.swigValue() is evaluated in Java first, so a null enum throws NullPointerException
   * before anything reaches native code.
   */
  public void setInfoKind(RGDIKindEnum value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_infoKind_set(swigCPtr, this, value.swigValue());
  }

  /**
   * Maps the stored int back to an RGDIKindEnum through swigToEnum; which constant a given int
   * selects is defined by that enum.
   */
  public RGDIKindEnum getInfoKind() {
    return RGDIKindEnum.swigToEnum(swig_hawiinav_didiJNI.RGDIInfo_t_infoKind_get(swigCPtr, this));
  }

  /**
   * Each nested setter passes both the argument's native address and the Java argument object. A
   * null argument is sent as address 0 by getCPtr.
   */
  public void setInfoDITrafficSection(RGDITrafficSection_t value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_infoDITrafficSection_set(swigCPtr, this, RGDITrafficSection_t.getCPtr(value), value);
  }

  /**
   * Each nested getter wraps the returned address with cMemoryOwn false, so delete on the result
   * only zeroes its pointer and never frees the nested struct; an address of 0 becomes null. Every
   * call builds a fresh wrapper, so two calls give distinct Java objects for the same address.
   */
  public RGDITrafficSection_t getInfoDITrafficSection() {
    long cPtr = swig_hawiinav_didiJNI.RGDIInfo_t_infoDITrafficSection_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDITrafficSection_t(cPtr, false);
  }

  public void setInfoDITrafficPoint(RGDITrafficPoint_t value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_infoDITrafficPoint_set(swigCPtr, this, RGDITrafficPoint_t.getCPtr(value), value);
  }

  public RGDITrafficPoint_t getInfoDITrafficPoint() {
    long cPtr = swig_hawiinav_didiJNI.RGDIInfo_t_infoDITrafficPoint_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDITrafficPoint_t(cPtr, false);
  }

  public void setInfoSpeedIcon(RGDISpeedIcon_t value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_infoSpeedIcon_set(swigCPtr, this, RGDISpeedIcon_t.getCPtr(value), value);
  }

  public RGDISpeedIcon_t getInfoSpeedIcon() {
    long cPtr = swig_hawiinav_didiJNI.RGDIInfo_t_infoSpeedIcon_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDISpeedIcon_t(cPtr, false);
  }

  public void setInfoDISA(RGDISA_t value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_infoDISA_set(swigCPtr, this, RGDISA_t.getCPtr(value), value);
  }

  public RGDISA_t getInfoDISA() {
    long cPtr = swig_hawiinav_didiJNI.RGDIInfo_t_infoDISA_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDISA_t(cPtr, false);
  }

  public void setInfoDILane(RGDILane_t value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_infoDILane_set(swigCPtr, this, RGDILane_t.getCPtr(value), value);
  }

  public RGDILane_t getInfoDILane() {
    long cPtr = swig_hawiinav_didiJNI.RGDIInfo_t_infoDILane_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDILane_t(cPtr, false);
  }

  public void setInfoDICamera(RGDICamera_t value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_infoDICamera_set(swigCPtr, this, RGDICamera_t.getCPtr(value), value);
  }

  public RGDICamera_t getInfoDICamera() {
    long cPtr = swig_hawiinav_didiJNI.RGDIInfo_t_infoDICamera_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDICamera_t(cPtr, false);
  }

  public void setInfoDICamera_V2(RGDICamera_V2_t value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_infoDICamera_V2_set(swigCPtr, this, RGDICamera_V2_t.getCPtr(value), value);
  }

  public RGDICamera_V2_t getInfoDICamera_V2() {
    long cPtr = swig_hawiinav_didiJNI.RGDIInfo_t_infoDICamera_V2_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDICamera_V2_t(cPtr, false);
  }

  public void setInfoDITunnel(RGDITunnel_t value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_infoDITunnel_set(swigCPtr, this, RGDITunnel_t.getCPtr(value), value);
  }

  public RGDITunnel_t getInfoDITunnel() {
    long cPtr = swig_hawiinav_didiJNI.RGDIInfo_t_infoDITunnel_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDITunnel_t(cPtr, false);
  }

  public void setInfoDIEnlargeMap(RGDIEnlargeMap_t value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_infoDIEnlargeMap_set(swigCPtr, this, RGDIEnlargeMap_t.getCPtr(value), value);
  }

  public RGDIEnlargeMap_t getInfoDIEnlargeMap() {
    long cPtr = swig_hawiinav_didiJNI.RGDIInfo_t_infoDIEnlargeMap_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDIEnlargeMap_t(cPtr, false);
  }

  public void setInfoDILimitSpeedSection(RGDILimitSpeedSection_t value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_infoDILimitSpeedSection_set(swigCPtr, this, RGDILimitSpeedSection_t.getCPtr(value), value);
  }

  public RGDILimitSpeedSection_t getInfoDILimitSpeedSection() {
    long cPtr = swig_hawiinav_didiJNI.RGDIInfo_t_infoDILimitSpeedSection_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDILimitSpeedSection_t(cPtr, false);
  }

  public void setInfoDITollgate(RGDITollgate_t value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_infoDITollgate_set(swigCPtr, this, RGDITollgate_t.getCPtr(value), value);
  }

  public RGDITollgate_t getInfoDITollgate() {
    long cPtr = swig_hawiinav_didiJNI.RGDIInfo_t_infoDITollgate_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDITollgate_t(cPtr, false);
  }

  public void setInfoDIWarningSign(RGDIWarningSign_t value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_infoDIWarningSign_set(swigCPtr, this, RGDIWarningSign_t.getCPtr(value), value);
  }

  public RGDIWarningSign_t getInfoDIWarningSign() {
    long cPtr = swig_hawiinav_didiJNI.RGDIInfo_t_infoDIWarningSign_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDIWarningSign_t(cPtr, false);
  }

  public void setInfoDIJunction(RGDIJunction_t value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_infoDIJunction_set(swigCPtr, this, RGDIJunction_t.getCPtr(value), value);
  }

  public RGDIJunction_t getInfoDIJunction() {
    long cPtr = swig_hawiinav_didiJNI.RGDIInfo_t_infoDIJunction_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDIJunction_t(cPtr, false);
  }

  public void setInfoDIIntersection(RGDIIntersection_t value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_infoDIIntersection_set(swigCPtr, this, RGDIIntersection_t.getCPtr(value), value);
  }

  public RGDIIntersection_t getInfoDIIntersection() {
    long cPtr = swig_hawiinav_didiJNI.RGDIInfo_t_infoDIIntersection_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDIIntersection_t(cPtr, false);
  }

  public void setInfoDIHint(RGDIHint_t value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_infoDIHint_set(swigCPtr, this, RGDIHint_t.getCPtr(value), value);
  }

  public RGDIHint_t getInfoDIHint() {
    long cPtr = swig_hawiinav_didiJNI.RGDIInfo_t_infoDIHint_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDIHint_t(cPtr, false);
  }

  public void setInfoDIDest(RGDIDestination_t value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_infoDIDest_set(swigCPtr, this, RGDIDestination_t.getCPtr(value), value);
  }

  public RGDIDestination_t getInfoDIDest() {
    long cPtr = swig_hawiinav_didiJNI.RGDIInfo_t_infoDIDest_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDIDestination_t(cPtr, false);
  }

  public void setInfoQRPay(RGDIQRPay_t value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_infoQRPay_set(swigCPtr, this, RGDIQRPay_t.getCPtr(value), value);
  }

  public RGDIQRPay_t getInfoQRPay() {
    long cPtr = swig_hawiinav_didiJNI.RGDIInfo_t_infoQRPay_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDIQRPay_t(cPtr, false);
  }

  public void setInfoDIMarker(RGDIMarker_t value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_infoDIMarker_set(swigCPtr, this, RGDIMarker_t.getCPtr(value), value);
  }

  public RGDIMarker_t getInfoDIMarker() {
    long cPtr = swig_hawiinav_didiJNI.RGDIInfo_t_infoDIMarker_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDIMarker_t(cPtr, false);
  }

  /**
   * Scalar fields such as this count are copied across JNI on every call and never cached in the
   * wrapper, so each get reflects the native value at that moment.
   */
  public void setCondCnt(int value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_condCnt_set(swigCPtr, this, value);
  }

  public int getCondCnt() {
    return swig_hawiinav_didiJNI.RGDIInfo_t_condCnt_get(swigCPtr, this);
  }

  /**
   * condCnt and diCond are set and read independently; neither accessor checks or changes the
   * other.
   */
  public void setDiCond(RGDICond_t value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_diCond_set(swigCPtr, this, RGDICond_t.getCPtr(value), value);
  }

  public RGDICond_t getDiCond() {
    long cPtr = swig_hawiinav_didiJNI.RGDIInfo_t_diCond_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDICond_t(cPtr, false);
  }

  /**
   * These four int fields pass through unchanged, with no unit conversion or range check in Java,
   * so their units are whatever the native record uses.
   */
  public void setDistanceOfVehicleToTarget(int value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_distanceOfVehicleToTarget_set(swigCPtr, this, value);
  }

  public int getDistanceOfVehicleToTarget() {
    return swig_hawiinav_didiJNI.RGDIInfo_t_distanceOfVehicleToTarget_get(swigCPtr, this);
  }

  public void setTimeOfVehicleToTarget(int value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_timeOfVehicleToTarget_set(swigCPtr, this, value);
  }

  public int getTimeOfVehicleToTarget() {
    return swig_hawiinav_didiJNI.RGDIInfo_t_timeOfVehicleToTarget_get(swigCPtr, this);
  }

  public void setDistanceOfVehicleToEndTarget(int value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_distanceOfVehicleToEndTarget_set(swigCPtr, this, value);
  }

  public int getDistanceOfVehicleToEndTarget() {
    return swig_hawiinav_didiJNI.RGDIInfo_t_distanceOfVehicleToEndTarget_get(swigCPtr, this);
  }

  public void setTimeOfVehicleToEndTarget(int value) {
    swig_hawiinav_didiJNI.RGDIInfo_t_timeOfVehicleToEndTarget_set(swigCPtr, this, value);
  }

  public int getTimeOfVehicleToEndTarget() {
    return swig_hawiinav_didiJNI.RGDIInfo_t_timeOfVehicleToEndTarget_get(swigCPtr, this);
  }

  /**
   * Allocates a fresh native record through new_RGDIInfo_t and takes ownership of it. Objects made
   * this way must be released with delete or left to finalize.
   */
  public RGDIInfo_t() {
    this(swig_hawiinav_didiJNI.new_RGDIInfo_t(), true);
  }

}
