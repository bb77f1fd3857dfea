package com.didi.hawiinav.swig;

public class DuplicateCoorIdx_t {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public DuplicateCoorIdx_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DuplicateCoorIdx_t obj) {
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
        swig_hawiinav_didiJNI.delete_DuplicateCoorIdx_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public DuplicateCoorIdx_t() {
    this(swig_hawiinav_didiJNI.new_DuplicateCoorIdx_t(), true);
  }

}
