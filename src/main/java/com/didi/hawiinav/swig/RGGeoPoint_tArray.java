package com.didi.hawiinav.swig;

public class RGGeoPoint_tArray {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGGeoPoint_tArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGGeoPoint_tArray obj) {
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
        swig_hawiinav_didiJNI.delete_RGGeoPoint_tArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The returned wrapper owns its pointer and frees it on delete, unlike cast, whose result
   * borrows this array's memory.
   */
  public RGGeoPoint_t getitem(int index) {
    return new RGGeoPoint_t(swig_hawiinav_didiJNI.RGGeoPoint_tArray_getitem(swigCPtr, this, index), true);
  }

  public void setitem(int index, RGGeoPoint_t value) {
    swig_hawiinav_didiJNI.RGGeoPoint_tArray_setitem(swigCPtr, this, index, RGGeoPoint_t.getCPtr(value), value);
  }

  public RGGeoPoint_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGGeoPoint_tArray_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new RGGeoPoint_t(cPtr, false);
  }

  /**
   * Wraps existing memory without ownership, so deleting the result never frees the points. Null
   * in gives pointer 0.
   */
  public static RGGeoPoint_tArray frompointer(RGGeoPoint_t t) {
    long cPtr = swig_hawiinav_didiJNI.RGGeoPoint_tArray_frompointer(RGGeoPoint_t.getCPtr(t), t);
    return (cPtr == 0) ? null : new RGGeoPoint_tArray(cPtr, false);
  }

  /**
   * Allocates nelements points natively, and this wrapper owns them.
   */
  public RGGeoPoint_tArray(int nelements) {
    this(swig_hawiinav_didiJNI.new_RGGeoPoint_tArray(nelements), true);
  }

}
