/*
 * Wraps a native array of GeoPoint_t structs allocated with a fixed element count, giving index
 * access and conversion to and from a pointer to the first point. Only the int constructor takes
 * ownership. Wrappers built by cast and frompointer are flagged as non-owning, so deleting them
 * never frees native memory.
 */
package com.didi.hawiinav.swig;

public class GeoPoint_tArray {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public GeoPoint_tArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(GeoPoint_tArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Ownership is dropped before the free and the pointer zeroed afterwards, which makes repeated
   * calls and the later finalize harmless.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_GeoPoint_tArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public GeoPoint_tArray(int nelements) {
    this(swig_hawiinav_didiJNI.new_GeoPoint_tArray(nelements), true);
  }

  /**
   * The returned point is flagged as owning its pointer, so its own delete or finalize releases it
   * through delete_GeoPoint_t.
   */
  public GeoPoint_t getitem(int index) {
    return new GeoPoint_t(swig_hawiinav_didiJNI.GeoPoint_tArray_getitem(swigCPtr, this, index), true);
  }

  public void setitem(int index, GeoPoint_t value) {
    swig_hawiinav_didiJNI.GeoPoint_tArray_setitem(swigCPtr, this, index, GeoPoint_t.getCPtr(value), value);
  }

  public GeoPoint_t cast() {
    long cPtr = swig_hawiinav_didiJNI.GeoPoint_tArray_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new GeoPoint_t(cPtr, false);
  }

  public static GeoPoint_tArray frompointer(GeoPoint_t t) {
    long cPtr = swig_hawiinav_didiJNI.GeoPoint_tArray_frompointer(GeoPoint_t.getCPtr(t), t);
    return (cPtr == 0) ? null : new GeoPoint_tArray(cPtr, false);
  }

}
