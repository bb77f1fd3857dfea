package com.didi.hawiinav.swig;

/**
 * Holds a raw native pointer; getCPtr maps a null wrapper to 0, and no method releases the pointed
 * memory.
 */
public class SWIGTYPE_p_p__RGRouteTag_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_p__RGRouteTag_t(long cPtr, boolean bFutureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p__RGRouteTag_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p__RGRouteTag_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
