package com.didi.hawiinav.swig;

/**
 * Holds an opaque native pointer as a long; getCPtr yields it, or 0 for a null wrapper, and
 * nothing here frees it.
 */
public class SWIGTYPE_p_p__RGRemainTime_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_p__RGRemainTime_t(long cPtr, boolean bFutureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p__RGRemainTime_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p__RGRemainTime_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
