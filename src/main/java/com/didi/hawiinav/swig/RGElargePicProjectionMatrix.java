package com.didi.hawiinav.swig;

public class RGElargePicProjectionMatrix {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGElargePicProjectionMatrix(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGElargePicProjectionMatrix obj) {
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
        swig_hawiinav_didiJNI.delete_RGElargePicProjectionMatrix(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RGElargePicProjectionMatrix() {
    this(swig_hawiinav_didiJNI.new_RGElargePicProjectionMatrix(), true);
  }

}
