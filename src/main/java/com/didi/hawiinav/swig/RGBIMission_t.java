/*
 * Wraps a native struct describing a mission: ids and type as longs, picture and title as int
 * arrays, a route id as BigInteger, and several point, button and condition records, each paired
 * with a separate count field. Every accessor forwards the held pointer and this object to
 * swig_hawiinav_didiJNI. Record getters return non-owning wrappers, and the no-argument
 * constructor creates an owned struct that delete frees once.
 */
package com.didi.hawiinav.swig;

public class RGBIMission_t {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGBIMission_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGBIMission_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Synchronized, so a concurrent finalize and an explicit delete cannot both reach the native
   * free; ownership is dropped before the call.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGBIMission_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setMissionId(long value) {
    swig_hawiinav_didiJNI.RGBIMission_t_missionId_set(swigCPtr, this, value);
  }

  public long getMissionId() {
    return swig_hawiinav_didiJNI.RGBIMission_t_missionId_get(swigCPtr, this);
  }

  public void setMissionType(long value) {
    swig_hawiinav_didiJNI.RGBIMission_t_missionType_set(swigCPtr, this, value);
  }

  public long getMissionType() {
    return swig_hawiinav_didiJNI.RGBIMission_t_missionType_get(swigCPtr, this);
  }

  /**
   * The int array crosses to the native side unchanged; no length or content check is made in
   * Java.
   */
  public void setMissionPicUrl(int[] value) {
    swig_hawiinav_didiJNI.RGBIMission_t_missionPicUrl_set(swigCPtr, this, value);
  }

  public int[] getMissionPicUrl() {
    return swig_hawiinav_didiJNI.RGBIMission_t_missionPicUrl_get(swigCPtr, this);
  }

  public void setMissionTitle(int[] value) {
    swig_hawiinav_didiJNI.RGBIMission_t_missionTitle_set(swigCPtr, this, value);
  }

  public int[] getMissionTitle() {
    return swig_hawiinav_didiJNI.RGBIMission_t_missionTitle_get(swigCPtr, this);
  }

  /**
   * The route id travels as a BigInteger rather than a long, so callers build and read it as
   * BigInteger values.
   */
  public void setRouteId(java.math.BigInteger value) {
    swig_hawiinav_didiJNI.RGBIMission_t_routeId_set(swigCPtr, this, value);
  }

  public java.math.BigInteger getRouteId() {
    return swig_hawiinav_didiJNI.RGBIMission_t_routeId_get(swigCPtr, this);
  }

  public void setMissionCoors(RGGeoPoint_t value) {
    swig_hawiinav_didiJNI.RGBIMission_t_missionCoors_set(swigCPtr, this, RGGeoPoint_t.getCPtr(value), value);
  }

  /**
   * Returns a single RGGeoPoint_t wrapper over the pointer the native side gives, with ownership
   * false; a zero pointer becomes null.
   */
  public RGGeoPoint_t getMissionCoors() {
    long cPtr = swig_hawiinav_didiJNI.RGBIMission_t_missionCoors_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGGeoPoint_t(cPtr, false);
  }

  /**
   * Stored apart from missionCoors; neither setter updates the other, so the caller keeps the
   * count and the points in step.
   */
  public void setMissionCoorsCnt(long value) {
    swig_hawiinav_didiJNI.RGBIMission_t_missionCoorsCnt_set(swigCPtr, this, value);
  }

  public long getMissionCoorsCnt() {
    return swig_hawiinav_didiJNI.RGBIMission_t_missionCoorsCnt_get(swigCPtr, this);
  }

  public void setShapeType(long value) {
    swig_hawiinav_didiJNI.RGBIMission_t_shapeType_set(swigCPtr, this, value);
  }

  public long getShapeType() {
    return swig_hawiinav_didiJNI.RGBIMission_t_shapeType_get(swigCPtr, this);
  }

  public void setButtonInfo(RGVBIButtonInfo_t value) {
    swig_hawiinav_didiJNI.RGBIMission_t_buttonInfo_set(swigCPtr, this, RGVBIButtonInfo_t.getCPtr(value), value);
  }

  /**
   * Like the point getters, this returns the button record as a non-owning wrapper, or null for a
   * zero pointer.
   */
  public RGVBIButtonInfo_t getButtonInfo() {
    long cPtr = swig_hawiinav_didiJNI.RGBIMission_t_buttonInfo_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGVBIButtonInfo_t(cPtr, false);
  }

  public void setButtonCnt(long value) {
    swig_hawiinav_didiJNI.RGBIMission_t_buttonCnt_set(swigCPtr, this, value);
  }

  public long getButtonCnt() {
    return swig_hawiinav_didiJNI.RGBIMission_t_buttonCnt_get(swigCPtr, this);
  }

  public void setBiCond(RGVBICond_t value) {
    // A null condition is sent as pointer 0 from getCPtr, together with the Java reference.
    swig_hawiinav_didiJNI.RGBIMission_t_biCond_set(swigCPtr, this, RGVBICond_t.getCPtr(value), value);
  }

  public RGVBICond_t getBiCond() {
    long cPtr = swig_hawiinav_didiJNI.RGBIMission_t_biCond_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGVBICond_t(cPtr, false);
  }

  public void setCondCnt(long value) {
    swig_hawiinav_didiJNI.RGBIMission_t_condCnt_set(swigCPtr, this, value);
  }

  public long getCondCnt() {
    return swig_hawiinav_didiJNI.RGBIMission_t_condCnt_get(swigCPtr, this);
  }

  public void setShowPoss(RGGeoPoint_t value) {
    swig_hawiinav_didiJNI.RGBIMission_t_showPoss_set(swigCPtr, this, RGGeoPoint_t.getCPtr(value), value);
  }

  public RGGeoPoint_t getShowPoss() {
    long cPtr = swig_hawiinav_didiJNI.RGBIMission_t_showPoss_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGGeoPoint_t(cPtr, false);
  }

  /**
   * Independent of setShowPoss, as with the other count fields.
   */
  public void setShowPossCnt(long value) {
    swig_hawiinav_didiJNI.RGBIMission_t_showPossCnt_set(swigCPtr, this, value);
  }

  public long getShowPossCnt() {
    return swig_hawiinav_didiJNI.RGBIMission_t_showPossCnt_get(swigCPtr, this);
  }

  /**
   * Allocates a native struct and owns it, so delete or finalize frees it exactly once.
   */
  public RGBIMission_t() {
    this(swig_hawiinav_didiJNI.new_RGBIMission_t(), true);
  }

}
