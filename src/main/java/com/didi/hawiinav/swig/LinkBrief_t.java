/*
 * Wraps a native road-link record: an id carried as a BigInteger, a coordinate index range, speed
 * limit, kind, direction, width, distance and flags, plus several pointer fields to native
 * buffers. Scalar fields are copied by value through JNI. Pointer fields come back as non-owning
 * wrappers, so dropping or deleting those wrappers never frees the buffers. Each pointer field and
 * its count (nextLinkIds and nextLinkIdsCnt, geosPerLink and geosPerLinkCnt, dupCoorIndexs and
 * dupCoorIndexCnt) are separate fields, so setting one never updates the other.
 */
package com.didi.hawiinav.swig;

public class LinkBrief_t {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public LinkBrief_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(LinkBrief_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Ownership is dropped before the native free and the pointer zeroed after it, so a later
   * finalize or repeated delete is a no-op.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_LinkBrief_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The id crosses JNI as a BigInteger object rather than a primitive, so callers must compare ids
   * with equals or compareTo, not ==.
   */
  public void setLinkId(java.math.BigInteger value) {
    swig_hawiinav_didiJNI.LinkBrief_t_linkId_set(swigCPtr, this, value);
  }

  public java.math.BigInteger getLinkId() {
    return swig_hawiinav_didiJNI.LinkBrief_t_linkId_get(swigCPtr, this);
  }

  public void setStartCoorIdx(int value) {
    swig_hawiinav_didiJNI.LinkBrief_t_startCoorIdx_set(swigCPtr, this, value);
  }

  public int getStartCoorIdx() {
    return swig_hawiinav_didiJNI.LinkBrief_t_startCoorIdx_get(swigCPtr, this);
  }

  public void setEndCoorIdx(int value) {
    swig_hawiinav_didiJNI.LinkBrief_t_endCoorIdx_set(swigCPtr, this, value);
  }

  public int getEndCoorIdx() {
    return swig_hawiinav_didiJNI.LinkBrief_t_endCoorIdx_get(swigCPtr, this);
  }

  /**
   * Only the raw address from getCPtr is passed here, with no reference to the wrapper itself. A
   * null argument stores a zero pointer.
   */
  public void setNextLinkIds(SWIGTYPE_p_unsigned_long_long value) {
    swig_hawiinav_didiJNI.LinkBrief_t_nextLinkIds_set(swigCPtr, this, SWIGTYPE_p_unsigned_long_long.getCPtr(value));
  }

  public SWIGTYPE_p_unsigned_long_long getNextLinkIds() {
    // The wrapper is built with ownership false, so it reads the link's buffer in place, and its
    // delete frees nothing. A zero pointer in the field yields null.
    long cPtr = swig_hawiinav_didiJNI.LinkBrief_t_nextLinkIds_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_long_long(cPtr, false);
  }

  public void setNextLinkIdsCnt(long value) {
    swig_hawiinav_didiJNI.LinkBrief_t_nextLinkIdsCnt_set(swigCPtr, this, value);
  }

  public long getNextLinkIdsCnt() {
    return swig_hawiinav_didiJNI.LinkBrief_t_nextLinkIdsCnt_get(swigCPtr, this);
  }

  public void setSpeedLimit(long value) {
    swig_hawiinav_didiJNI.LinkBrief_t_speedLimit_set(swigCPtr, this, value);
  }

  public long getSpeedLimit() {
    return swig_hawiinav_didiJNI.LinkBrief_t_speedLimit_get(swigCPtr, this);
  }

  public void setKind(long value) {
    swig_hawiinav_didiJNI.LinkBrief_t_kind_set(swigCPtr, this, value);
  }

  public long getKind() {
    return swig_hawiinav_didiJNI.LinkBrief_t_kind_get(swigCPtr, this);
  }

  /**
   * Both the raw pointer and the Java wrapper are passed. getCPtr turns a null argument into a
   * zero pointer.
   */
  public void setGeosPerLink(RGGeoPoint_t value) {
    swig_hawiinav_didiJNI.LinkBrief_t_geosPerLink_set(swigCPtr, this, RGGeoPoint_t.getCPtr(value), value);
  }

  public RGGeoPoint_t getGeosPerLink() {
    // The result is a non-owning view, like getNextLinkIds, and is null when the field holds a
    // zero pointer.
    long cPtr = swig_hawiinav_didiJNI.LinkBrief_t_geosPerLink_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGGeoPoint_t(cPtr, false);
  }

  public void setGeosPerLinkCnt(long value) {
    swig_hawiinav_didiJNI.LinkBrief_t_geosPerLinkCnt_set(swigCPtr, this, value);
  }

  public long getGeosPerLinkCnt() {
    return swig_hawiinav_didiJNI.LinkBrief_t_geosPerLinkCnt_get(swigCPtr, this);
  }

  public void setDirection(int value) {
    swig_hawiinav_didiJNI.LinkBrief_t_direction_set(swigCPtr, this, value);
  }

  public int getDirection() {
    return swig_hawiinav_didiJNI.LinkBrief_t_direction_get(swigCPtr, this);
  }

  public void setBegin(int value) {
    swig_hawiinav_didiJNI.LinkBrief_t_begin_set(swigCPtr, this, value);
  }

  public int getBegin() {
    return swig_hawiinav_didiJNI.LinkBrief_t_begin_get(swigCPtr, this);
  }

  public void setEnd(int value) {
    swig_hawiinav_didiJNI.LinkBrief_t_end_set(swigCPtr, this, value);
  }

  public int getEnd() {
    return swig_hawiinav_didiJNI.LinkBrief_t_end_get(swigCPtr, this);
  }

  public void setIsMainRoad(boolean value) {
    swig_hawiinav_didiJNI.LinkBrief_t_isMainRoad_set(swigCPtr, this, value);
  }

  public boolean getIsMainRoad() {
    return swig_hawiinav_didiJNI.LinkBrief_t_isMainRoad_get(swigCPtr, this);
  }

  public void setIsRoutePlan(boolean value) {
    swig_hawiinav_didiJNI.LinkBrief_t_isRoutePlan_set(swigCPtr, this, value);
  }

  public boolean getIsRoutePlan() {
    return swig_hawiinav_didiJNI.LinkBrief_t_isRoutePlan_get(swigCPtr, this);
  }

  public void setWidth(long value) {
    swig_hawiinav_didiJNI.LinkBrief_t_width_set(swigCPtr, this, value);
  }

  public long getWidth() {
    return swig_hawiinav_didiJNI.LinkBrief_t_width_get(swigCPtr, this);
  }

  public void setDistance(double value) {
    swig_hawiinav_didiJNI.LinkBrief_t_distance_set(swigCPtr, this, value);
  }

  public double getDistance() {
    return swig_hawiinav_didiJNI.LinkBrief_t_distance_get(swigCPtr, this);
  }

  /**
   * Follows the same pattern as setGeosPerLink. dupCoorIndexCnt is a separate field and must be
   * set on its own.
   */
  public void setDupCoorIndexs(DuplicateCoorIdx_t value) {
    swig_hawiinav_didiJNI.LinkBrief_t_dupCoorIndexs_set(swigCPtr, this, DuplicateCoorIdx_t.getCPtr(value), value);
  }

  public DuplicateCoorIdx_t getDupCoorIndexs() {
    long cPtr = swig_hawiinav_didiJNI.LinkBrief_t_dupCoorIndexs_get(swigCPtr, this);
    return (cPtr == 0) ? null : new DuplicateCoorIdx_t(cPtr, false);
  }

  public void setDupCoorIndexCnt(int value) {
    swig_hawiinav_didiJNI.LinkBrief_t_dupCoorIndexCnt_set(swigCPtr, this, value);
  }

  public int getDupCoorIndexCnt() {
    return swig_hawiinav_didiJNI.LinkBrief_t_dupCoorIndexCnt_get(swigCPtr, this);
  }

  public void setIsMainsideConnectLink(boolean value) {
    swig_hawiinav_didiJNI.LinkBrief_t_isMainsideConnectLink_set(swigCPtr, this, value);
  }

  public boolean getIsMainsideConnectLink() {
    return swig_hawiinav_didiJNI.LinkBrief_t_isMainsideConnectLink_get(swigCPtr, this);
  }

  /**
   * The road name is held as a pointer to unsigned short values, not as a Java String. Only its
   * address is stored.
   */
  public void setRoadName(SWIGTYPE_p_unsigned_short value) {
    swig_hawiinav_didiJNI.LinkBrief_t_roadName_set(swigCPtr, this, SWIGTYPE_p_unsigned_short.getCPtr(value));
  }

  public SWIGTYPE_p_unsigned_short getRoadName() {
    // The result is an opaque pointer wrapper that does not own the data and is null for a zero
    // pointer, so reading the characters needs further native calls.
    long cPtr = swig_hawiinav_didiJNI.LinkBrief_t_roadName_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_short(cPtr, false);
  }

  public void setDist_vec(SWIGTYPE_p_unsigned_int value) {
    swig_hawiinav_didiJNI.LinkBrief_t_dist_vec_set(swigCPtr, this, SWIGTYPE_p_unsigned_int.getCPtr(value));
  }

  public SWIGTYPE_p_unsigned_int getDist_vec() {
    // Like the other pointer getters, this never takes ownership of the distance buffer.
    long cPtr = swig_hawiinav_didiJNI.LinkBrief_t_dist_vec_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_int(cPtr, false);
  }

  /**
   * Allocates a fresh native record and owns it, so delete or finalize will call
   * delete_LinkBrief_t on it.
   */
  public LinkBrief_t() {
    this(swig_hawiinav_didiJNI.new_LinkBrief_t(), true);
  }

}
