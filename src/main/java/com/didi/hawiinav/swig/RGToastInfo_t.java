/*
 * Wraps a native toast record with a kind, stored as an integer code of RGToastKindEnum_t, and a
 * text field exchanged as an int array. Every access goes through JNI using the address in
 * swigCPtr. Ownership follows swigCMemOwn, which the no-argument constructor sets.
 */
package com.didi.hawiinav.swig;

public class RGToastInfo_t {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGToastInfo_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGToastInfo_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGToastInfo_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RGToastInfo_t() {
    this(swig_hawiinav_didiJNI.new_RGToastInfo_t(), true);
  }

  public void setKind(RGToastKindEnum_t value) {
    // A null kind throws NullPointerException here, because swigValue() is called before the
    // native setter runs.
    swig_hawiinav_didiJNI.RGToastInfo_t_kind_set(swigCPtr, this, value.swigValue());
  }

  public void setText(int[] value) {
    swig_hawiinav_didiJNI.RGToastInfo_t_text_set(swigCPtr, this, value);
  }

  public RGToastKindEnum_t getKind() {
    // swigToEnum throws IllegalArgumentException if the native code matches no known constant.
    return RGToastKindEnum_t.swigToEnum(swig_hawiinav_didiJNI.RGToastInfo_t_kind_get(swigCPtr, this));
  }

  public int[] getText() {
    return swig_hawiinav_didiJNI.RGToastInfo_t_text_get(swigCPtr, this);
  }

}
