package com.didi.hawiinav.swig;

/**
 * Opaque native pointer held as a long; getCPtr maps null to 0, and the wrapper never frees native
 * memory.
 */
public class SWIGTYPE_p_p__RGTrafficLine_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_p__RGTrafficLine_t(long cPtr, boolean bFutureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p__RGTrafficLine_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p__RGTrafficLine_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
