package com.didi.hawiinav.swig;

public class RGVBIButtonInfo_tArray {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGVBIButtonInfo_tArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGVBIButtonInfo_tArray obj) {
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
        swig_hawiinav_didiJNI.delete_RGVBIButtonInfo_tArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The returned wrapper owns its pointer and frees it on delete, unlike cast, whose result
   * borrows this array's memory.
   */
  public RGVBIButtonInfo_t getitem(int index) {
    return new RGVBIButtonInfo_t(swig_hawiinav_didiJNI.RGVBIButtonInfo_tArray_getitem(swigCPtr, this, index), true);
  }

  public void setitem(int index, RGVBIButtonInfo_t value) {
    swig_hawiinav_didiJNI.RGVBIButtonInfo_tArray_setitem(swigCPtr, this, index, RGVBIButtonInfo_t.getCPtr(value), value);
  }

  public RGVBIButtonInfo_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGVBIButtonInfo_tArray_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new RGVBIButtonInfo_t(cPtr, false);
  }

  /**
   * Wraps existing memory without ownership, so deleting the result never frees the points. Null
   * in gives pointer 0.
   */
  public static RGVBIButtonInfo_tArray frompointer(RGVBIButtonInfo_t t) {
    long cPtr = swig_hawiinav_didiJNI.RGVBIButtonInfo_tArray_frompointer(RGVBIButtonInfo_t.getCPtr(t), t);
    return (cPtr == 0) ? null : new RGVBIButtonInfo_tArray(cPtr, false);
  }

  /**
   * Allocates nelements points natively, and this wrapper owns them.
   */
  public RGVBIButtonInfo_tArray(int nelements) {
    this(swig_hawiinav_didiJNI.new_RGVBIButtonInfo_tArray(nelements), true);
  }

}
