/*
 * Manages a native block of RGRouteTag_t elements sized by nelements, with Java code reaching
 * items by index only through JNI. The array constructor owns its block. getitem hands back an
 * owning wrapper, so deleting that item does not touch the array. cast and frompointer return
 * non-owning views whose delete never frees native memory.
 */
package com.didi.hawiinav.swig;

public class RGRouteTag_tArray {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGRouteTag_tArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGRouteTag_tArray obj) {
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
        swig_hawiinav_didiJNI.delete_RGRouteTag_tArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RGRouteTag_tArray(int nelements) {
    this(swig_hawiinav_didiJNI.new_RGRouteTag_tArray(nelements), true);
  }

  /**
   * Nothing here checks the index against nelements; it reaches native code exactly as given.
   */
  public RGRouteTag_t getitem(int index) {
    return new RGRouteTag_t(swig_hawiinav_didiJNI.RGRouteTag_tArray_getitem(swigCPtr, this, index), true);
  }

  public void setitem(int index, RGRouteTag_t value) {
    // A null value reaches the native side as address 0, because getCPtr returns 0 for null.
    swig_hawiinav_didiJNI.RGRouteTag_tArray_setitem(swigCPtr, this, index, RGRouteTag_t.getCPtr(value), value);
  }

  public RGRouteTag_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGRouteTag_tArray_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new RGRouteTag_t(cPtr, false);
  }

  /**
   * Turns one element's address into an array view over it. The result does not own the memory, so
   * its delete leaves the element alone. A zero address comes back as null.
   */
  public static RGRouteTag_tArray frompointer(RGRouteTag_t t) {
    long cPtr = swig_hawiinav_didiJNI.RGRouteTag_tArray_frompointer(RGRouteTag_t.getCPtr(t), t);
    return (cPtr == 0) ? null : new RGRouteTag_tArray(cPtr, false);
  }

}
