/*
 * Wraps a native intersection record with the same address-and-ownership pattern as RGDIInfo_t,
 * forwarding every accessor to swig_hawiinav_didiJNI. Scalar fields cross as Java long values,
 * name fields and intersection lists as Java arrays, and nested structs as non-owning wrappers
 * built from returned addresses.
 */
package com.didi.hawiinav.swig;

public class RGDIIntersection_t {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public RGDIIntersection_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RGDIIntersection_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  @Override
  public void finalize() {
    delete();
  }

  /**
   * Frees the native record only when this wrapper owns it, then zeroes the address so later calls
   * do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDIIntersection_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setIntersection(long value) {
    swig_hawiinav_didiJNI.RGDIIntersection_t_intersection_set(swigCPtr, this, value);
  }

  public long getIntersection() {
    return swig_hawiinav_didiJNI.RGDIIntersection_t_intersection_get(swigCPtr, this);
  }

  public void setNewIntersectionCnt(long value) {
    swig_hawiinav_didiJNI.RGDIIntersection_t_newIntersectionCnt_set(swigCPtr, this, value);
  }

  public long getNewIntersectionCnt() {
    return swig_hawiinav_didiJNI.RGDIIntersection_t_newIntersectionCnt_get(swigCPtr, this);
  }

  /**
   * The list crosses JNI as a Java long[] in both directions, with no length check in Java. The
   * matching count is a separate field, set through setNewIntersectionCnt.
   */
  public void setNewIntersections(long[] value) {
    swig_hawiinav_didiJNI.RGDIIntersection_t_newIntersections_set(swigCPtr, this, value);
  }

  /**
   * Each call returns an array produced by the native getter, so changing it does not write back
   * unless it is passed to setNewIntersections.
   */
  public long[] getNewIntersections() {
    return swig_hawiinav_didiJNI.RGDIIntersection_t_newIntersections_get(swigCPtr, this);
  }

  public void setGuideAttrInfo(RGGuideAttrInfo_t value) {
    swig_hawiinav_didiJNI.RGDIIntersection_t_guideAttrInfo_set(swigCPtr, this, RGGuideAttrInfo_t.getCPtr(value), value);
  }

  public RGGuideAttrInfo_t getGuideAttrInfo() {
    long cPtr = swig_hawiinav_didiJNI.RGDIIntersection_t_guideAttrInfo_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGGuideAttrInfo_t(cPtr, false);
  }

  /**
   * Road names travel as int[] in both directions; the Java side does no conversion to String.
   */
  public void setRoadName(int[] value) {
    swig_hawiinav_didiJNI.RGDIIntersection_t_roadName_set(swigCPtr, this, value);
  }

  public int[] getRoadName() {
    return swig_hawiinav_didiJNI.RGDIIntersection_t_roadName_get(swigCPtr, this);
  }

  public void setOutRoadName(int[] value) {
    swig_hawiinav_didiJNI.RGDIIntersection_t_outRoadName_set(swigCPtr, this, value);
  }

  public int[] getOutRoadName() {
    return swig_hawiinav_didiJNI.RGDIIntersection_t_outRoadName_get(swigCPtr, this);
  }

  public void setArrowPosCnt(long value) {
    swig_hawiinav_didiJNI.RGDIIntersection_t_arrowPosCnt_set(swigCPtr, this, value);
  }

  public long getArrowPosCnt() {
    return swig_hawiinav_didiJNI.RGDIIntersection_t_arrowPosCnt_get(swigCPtr, this);
  }

  /**
   * arrowPoss is exposed as a single RGGeoPoint_t, separate from arrowPosCnt. Its getter returns a
   * non-owning wrapper, or null for address 0.
   */
  public void setArrowPoss(RGGeoPoint_t value) {
    swig_hawiinav_didiJNI.RGDIIntersection_t_arrowPoss_set(swigCPtr, this, RGGeoPoint_t.getCPtr(value), value);
  }

  public RGGeoPoint_t getArrowPoss() {
    long cPtr = swig_hawiinav_didiJNI.RGDIIntersection_t_arrowPoss_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGGeoPoint_t(cPtr, false);
  }

  public void setConnectLength(long value) {
    swig_hawiinav_didiJNI.RGDIIntersection_t_connectLength_set(swigCPtr, this, value);
  }

  public long getConnectLength() {
    return swig_hawiinav_didiJNI.RGDIIntersection_t_connectLength_get(swigCPtr, this);
  }

  public void setActionLength(long value) {
    swig_hawiinav_didiJNI.RGDIIntersection_t_actionLength_set(swigCPtr, this, value);
  }

  public long getActionLength() {
    return swig_hawiinav_didiJNI.RGDIIntersection_t_actionLength_get(swigCPtr, this);
  }

  public void setTargetPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGDIIntersection_t_targetPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  /**
   * Returns a non-owning view of the target point, so calling delete on it never frees native
   * memory; address 0 yields null.
   */
  public RGMapRoutePoint_t getTargetPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDIIntersection_t_targetPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  /**
   * Allocates a new native record that this wrapper owns and frees on delete or finalize.
   */
  public RGDIIntersection_t() {
    this(swig_hawiinav_didiJNI.new_RGDIIntersection_t(), true);
  }

}
