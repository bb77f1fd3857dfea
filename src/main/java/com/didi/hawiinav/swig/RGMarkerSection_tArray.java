/*
 * Wraps a native array of RGMarkerSection_t, which the int constructor allocates with nelements
 * entries owned by this object. Elements are read and written by index through the native bridge.
 * cast and frompointer reinterpret between the array and an element pointer without taking
 * ownership.
 */
package com.didi.hawiinav.swig;

public class RGMarkerSection_tArray {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGMarkerSection_tArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGMarkerSection_tArray obj) {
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
        swig_hawiinav_didiJNI.delete_RGMarkerSection_tArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RGMarkerSection_t getitem(int index) {
    // Each call builds a new wrapper marked as owner. Calling getitem twice for the same index
    // therefore yields two wrappers, and each frees its own returned pointer on delete.
    return new RGMarkerSection_t(swig_hawiinav_didiJNI.RGMarkerSection_tArray_getitem(swigCPtr, this, index), true);
  }

  public void setitem(int index, RGMarkerSection_t value) {
    swig_hawiinav_didiJNI.RGMarkerSection_tArray_setitem(swigCPtr, this, index, RGMarkerSection_t.getCPtr(value), value);
  }

  public RGMarkerSection_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGMarkerSection_tArray_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMarkerSection_t(cPtr, false);
  }

  public static RGMarkerSection_tArray frompointer(RGMarkerSection_t t) {
    long cPtr = swig_hawiinav_didiJNI.RGMarkerSection_tArray_frompointer(RGMarkerSection_t.getCPtr(t), t);
    return (cPtr == 0) ? null : new RGMarkerSection_tArray(cPtr, false);
  }

  public RGMarkerSection_tArray(int nelements) {
    this(swig_hawiinav_didiJNI.new_RGMarkerSection_tArray(nelements), true);
  }

}
