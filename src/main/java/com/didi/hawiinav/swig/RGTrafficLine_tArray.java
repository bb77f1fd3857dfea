/*
 * Wraps a native array of traffic-line structs. The int constructor allocates the array and owns
 * it. cast exposes the array as an element wrapper and frompointer wraps an element pointer as an
 * array, and neither result takes ownership.
 */
package com.didi.hawiinav.swig;

public class RGTrafficLine_tArray {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGTrafficLine_tArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGTrafficLine_tArray obj) {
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
        swig_hawiinav_didiJNI.delete_RGTrafficLine_tArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RGTrafficLine_tArray(int nelements) {
    this(swig_hawiinav_didiJNI.new_RGTrafficLine_tArray(nelements), true);
  }

  public RGTrafficLine_t getitem(int index) {
    // The element wrapper is created with ownership true, so its own delete or finalizer frees
    // what the native getter returned, independently of the array.
    return new RGTrafficLine_t(swig_hawiinav_didiJNI.RGTrafficLine_tArray_getitem(swigCPtr, this, index), true);
  }

  public void setitem(int index, RGTrafficLine_t value) {
    // The element is passed by pointer, and a null value sends 0 because getCPtr maps null to 0.
    swig_hawiinav_didiJNI.RGTrafficLine_tArray_setitem(swigCPtr, this, index, RGTrafficLine_t.getCPtr(value), value);
  }

  public RGTrafficLine_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGTrafficLine_tArray_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new RGTrafficLine_t(cPtr, false);
  }

  /**
   * The resulting view owns nothing, so whatever owns t's memory must stay alive while the array
   * is used.
   */
  public static RGTrafficLine_tArray frompointer(RGTrafficLine_t t) {
    long cPtr = swig_hawiinav_didiJNI.RGTrafficLine_tArray_frompointer(RGTrafficLine_t.getCPtr(t), t);
    return (cPtr == 0) ? null : new RGTrafficLine_tArray(cPtr, false);
  }

}
