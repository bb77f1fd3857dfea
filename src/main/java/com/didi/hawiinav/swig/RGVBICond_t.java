package com.didi.hawiinav.swig;

public class RGVBICond_t {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGVBICond_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGVBICond_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGVBICond_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RGVBICond_t() {
    this(swig_hawiinav_didiJNI.new_RGVBICond_t(), true);
  }

}
