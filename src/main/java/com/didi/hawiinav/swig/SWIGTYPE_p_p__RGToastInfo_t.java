package com.didi.hawiinav.swig;

/**
 * Opaque native pointer stored as a long; getCPtr gives 0 for null, and nothing here frees it.
 */
public class SWIGTYPE_p_p__RGToastInfo_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_p__RGToastInfo_t(long cPtr, boolean bFutureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p__RGToastInfo_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p__RGToastInfo_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
