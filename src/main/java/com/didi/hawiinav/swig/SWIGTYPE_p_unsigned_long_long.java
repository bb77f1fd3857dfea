package com.didi.hawiinav.swig;

/**
 * Holds a native unsigned 64-bit pointer as a long; getCPtr returns 0 for null, and it owns
 * nothing.
 */
public class SWIGTYPE_p_unsigned_long_long {
  private transient long swigCPtr;

  public SWIGTYPE_p_unsigned_long_long(long cPtr, boolean bFutureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_unsigned_long_long() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_unsigned_long_long obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
