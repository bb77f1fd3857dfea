package com.didi.hawiinav.swig;

/**
 * Opaque char** held as a long; getCPtr maps null to 0, and nothing here frees memory.
 */
public class SWIGTYPE_p_p_char {
  private transient long swigCPtr;

  public SWIGTYPE_p_p_char(long cPtr, boolean bFutureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p_char() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p_char obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
