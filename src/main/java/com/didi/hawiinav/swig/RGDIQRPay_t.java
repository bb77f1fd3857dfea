/*
 * Wraps a native QR-pay record holding a target position and a link id, forwarding each access to
 * native accessors keyed by swigCPtr. delete frees the record only when this wrapper owns it.
 */
package com.didi.hawiinav.swig;

public class RGDIQRPay_t {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGDIQRPay_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGDIQRPay_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDIQRPay_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public void setTargetPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGDIQRPay_t_targetPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public RGMapRoutePoint_t getTargetPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDIQRPay_t_targetPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  /**
   * The link id crosses as java.math.BigInteger rather than a primitive, so callers build and
   * compare it with BigInteger methods, not with ==.
   */
  public void setLinkId(java.math.BigInteger value) {
    swig_hawiinav_didiJNI.RGDIQRPay_t_linkId_set(swigCPtr, this, value);
  }

  public java.math.BigInteger getLinkId() {
    return swig_hawiinav_didiJNI.RGDIQRPay_t_linkId_get(swigCPtr, this);
  }

  public RGDIQRPay_t() {
    this(swig_hawiinav_didiJNI.new_RGDIQRPay_t(), true);
  }

}
