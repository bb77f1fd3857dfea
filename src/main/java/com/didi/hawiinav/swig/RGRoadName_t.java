/*
 * Wraps a native road-name record with begin and end route positions and a road name held as an
 * int array, each field read or written through native calls on the stored pointer. The position
 * getters return non-owning wrappers, and the no-argument constructor allocates a struct that
 * delete or finalize frees.
 */
package com.didi.hawiinav.swig;

public class RGRoadName_t {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGRoadName_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGRoadName_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGRoadName_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public void setBeginPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGRoadName_t_beginPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public RGMapRoutePoint_t getBeginPos() {
    long cPtr = swig_hawiinav_didiJNI.RGRoadName_t_beginPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public void setEndPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGRoadName_t_endPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public RGMapRoutePoint_t getEndPos() {
    long cPtr = swig_hawiinav_didiJNI.RGRoadName_t_endPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  /**
   * The name travels as an int array in both directions, and this object keeps no Java-side copy
   * of it; each getter call goes to the native side.
   */
  public void setRoadName(int[] value) {
    swig_hawiinav_didiJNI.RGRoadName_t_roadName_set(swigCPtr, this, value);
  }

  public int[] getRoadName() {
    return swig_hawiinav_didiJNI.RGRoadName_t_roadName_get(swigCPtr, this);
  }

  public RGRoadName_t() {
    this(swig_hawiinav_didiJNI.new_RGRoadName_t(), true);
  }

}
