/*
 * Wraps a native record with a single link id, which crosses the native bridge as a BigInteger in
 * both directions.
 */
package com.didi.hawiinav.swig;

import java.math.BigInteger;

public class RGMatchedRouteInfo_t {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGMatchedRouteInfo_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGMatchedRouteInfo_t obj) {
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
        swig_hawiinav_didiJNI.delete_RGMatchedRouteInfo_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setLinkId(BigInteger value) {
    swig_hawiinav_didiJNI.RGMatchedRouteInfo_t_linkId_set(swigCPtr, this, value);
  }

  public BigInteger getLinkId() {
    return swig_hawiinav_didiJNI.RGMatchedRouteInfo_t_linkId_get(swigCPtr, this);
  }

  /**
   * Allocates the native record through the bridge and marks this object as owner, so delete or
   * finalize frees it.
   */
  public RGMatchedRouteInfo_t() {
    this(swig_hawiinav_didiJNI.new_RGMatchedRouteInfo_t(), true);
  }

}
