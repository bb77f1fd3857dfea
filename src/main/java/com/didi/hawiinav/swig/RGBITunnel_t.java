/*
 * Holds a native tunnel record by address and reads or writes its kind through
 * swig_hawiinav_didiJNI, converting between RGBITunnelKindEnum constants and their integer codes.
 * The no-argument constructor allocates and owns the record, which delete frees once.
 */
package com.didi.hawiinav.swig;

public class RGBITunnel_t {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGBITunnel_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGBITunnel_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGBITunnel_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RGBITunnel_t() {
    this(swig_hawiinav_didiJNI.new_RGBITunnel_t(), true);
  }

  public void setKind(RGBITunnelKindEnum value) {
    swig_hawiinav_didiJNI.RGBITunnel_t_kind_set(swigCPtr, this, value.swigValue());
  }

  public RGBITunnelKindEnum getKind() {
    // Throws IllegalArgumentException if the native field holds a code with no matching constant.
    return RGBITunnelKindEnum.swigToEnum(swig_hawiinav_didiJNI.RGBITunnel_t_kind_get(swigCPtr, this));
  }

}
