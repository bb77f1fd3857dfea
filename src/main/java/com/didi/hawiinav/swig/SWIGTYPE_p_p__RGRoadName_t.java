package com.didi.hawiinav.swig;

/**
 * Opaque native pointer held as a long; getCPtr returns 0 for null, and this wrapper never frees
 * memory.
 */
public class SWIGTYPE_p_p__RGRoadName_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_p__RGRoadName_t(long cPtr, boolean bFutureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p__RGRoadName_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p__RGRoadName_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
