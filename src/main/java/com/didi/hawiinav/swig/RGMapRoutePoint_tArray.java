/*
 * Wraps a native array of RGMapRoutePoint_t, and the int constructor allocates nelements entries
 * that this object owns. getitem and setitem reach single slots through the native bridge. cast
 * and frompointer convert between the array and a pointer to its element type without taking
 * ownership.
 */
package com.didi.hawiinav.swig;

public class RGMapRoutePoint_tArray {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGMapRoutePoint_tArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGMapRoutePoint_tArray obj) {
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
        swig_hawiinav_didiJNI.delete_RGMapRoutePoint_tArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The element wrapper is built with ownership true, so its delete or finalize frees the pointer
   * the bridge returned for this index. The Java side does not check the index against the array
   * size.
   */
  public RGMapRoutePoint_t getitem(int index) {
    return new RGMapRoutePoint_t(swig_hawiinav_didiJNI.RGMapRoutePoint_tArray_getitem(swigCPtr, this, index), true);
  }

  public void setitem(int index, RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGMapRoutePoint_tArray_setitem(swigCPtr, this, index, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public RGMapRoutePoint_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGMapRoutePoint_tArray_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public static RGMapRoutePoint_tArray frompointer(RGMapRoutePoint_t t) {
    long cPtr = swig_hawiinav_didiJNI.RGMapRoutePoint_tArray_frompointer(RGMapRoutePoint_t.getCPtr(t), t);
    return (cPtr == 0) ? null : new RGMapRoutePoint_tArray(cPtr, false);
  }

  public RGMapRoutePoint_tArray(int nelements) {
    this(swig_hawiinav_didiJNI.new_RGMapRoutePoint_tArray(nelements), true);
  }

}
