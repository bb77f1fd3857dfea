package com.didi.hawiinav.swig;

/**
 * Keeps a native pointer as a long without owning it; getCPtr returns it, or 0 when the wrapper is
 * null.
 */
public class SWIGTYPE_p_p__RGTrafficIconPoint_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_p__RGTrafficIconPoint_t(long cPtr, boolean bFutureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p__RGTrafficIconPoint_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p__RGTrafficIconPoint_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
