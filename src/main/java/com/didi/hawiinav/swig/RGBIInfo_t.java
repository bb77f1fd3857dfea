/*
 * Wraps a native struct that groups one of each sub-record (hint, enlarge-map download, tunnel,
 * mission, out-way and arrive) together with a kind value from RGBIKindEnum. Each sub-record
 * getter wraps the pointer the native side returns without taking ownership, and each setter
 * passes the sub-record's pointer plus the object. Nothing here links the kind to which sub-record
 * is filled; the getter and setter for each field run independently.
 */
package com.didi.hawiinav.swig;

public class RGBIInfo_t {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGBIInfo_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGBIInfo_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Only an owning wrapper frees native memory; a wrapper built with ownership false just forgets
   * its pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGBIInfo_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setInfoHint(RGBIHint_t value) {
    swig_hawiinav_didiJNI.RGBIInfo_t_infoHint_set(swigCPtr, this, RGBIHint_t.getCPtr(value), value);
  }

  public RGBIHint_t getInfoHint() {
    // Because ownership is false, delete on the returned RGBIHint_t only zeroes its pointer and
    // frees nothing.
    long cPtr = swig_hawiinav_didiJNI.RGBIInfo_t_infoHint_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGBIHint_t(cPtr, false);
  }

  public void setInfoDownloadEnlargeMap(RGBIDownloadEnlargeMap_t value) {
    swig_hawiinav_didiJNI.RGBIInfo_t_infoDownloadEnlargeMap_set(swigCPtr, this, RGBIDownloadEnlargeMap_t.getCPtr(value), value);
  }

  public RGBIDownloadEnlargeMap_t getInfoDownloadEnlargeMap() {
    long cPtr = swig_hawiinav_didiJNI.RGBIInfo_t_infoDownloadEnlargeMap_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGBIDownloadEnlargeMap_t(cPtr, false);
  }

  public void setTunnel(RGBITunnel_t value) {
    swig_hawiinav_didiJNI.RGBIInfo_t_tunnel_set(swigCPtr, this, RGBITunnel_t.getCPtr(value), value);
  }

  public RGBITunnel_t getTunnel() {
    long cPtr = swig_hawiinav_didiJNI.RGBIInfo_t_tunnel_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGBITunnel_t(cPtr, false);
  }

  public void setInfoMission(RGBIMission_t value) {
    swig_hawiinav_didiJNI.RGBIInfo_t_infoMission_set(swigCPtr, this, RGBIMission_t.getCPtr(value), value);
  }

  public RGBIMission_t getInfoMission() {
    long cPtr = swig_hawiinav_didiJNI.RGBIInfo_t_infoMission_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGBIMission_t(cPtr, false);
  }

  public void setInfoOutWay(RGBIOutWay_t value) {
    swig_hawiinav_didiJNI.RGBIInfo_t_infoOutWay_set(swigCPtr, this, RGBIOutWay_t.getCPtr(value), value);
  }

  public RGBIOutWay_t getInfoOutWay() {
    long cPtr = swig_hawiinav_didiJNI.RGBIInfo_t_infoOutWay_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGBIOutWay_t(cPtr, false);
  }

  public void setInfoArrive(RGBIArrvie_t value) {
    swig_hawiinav_didiJNI.RGBIInfo_t_infoArrive_set(swigCPtr, this, RGBIArrvie_t.getCPtr(value), value);
  }

  public RGBIArrvie_t getInfoArrive() {
    long cPtr = swig_hawiinav_didiJNI.RGBIInfo_t_infoArrive_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGBIArrvie_t(cPtr, false);
  }

  public void setInfoKind(RGBIKindEnum value) {
    // Calling swigValue() on a null kind throws NullPointerException before any native call.
    swig_hawiinav_didiJNI.RGBIInfo_t_infoKind_set(swigCPtr, this, value.swigValue());
  }

  public RGBIKindEnum getInfoKind() {
    // An unknown stored integer makes swigToEnum throw IllegalArgumentException rather than return
    // null.
    return RGBIKindEnum.swigToEnum(swig_hawiinav_didiJNI.RGBIInfo_t_infoKind_get(swigCPtr, this));
  }

  /**
   * Allocates and owns a new native struct; wrappers obtained from its getters carry no ownership
   * of their own.
   */
  public RGBIInfo_t() {
    this(swig_hawiinav_didiJNI.new_RGBIInfo_t(), true);
  }

}
