/*
 * Treats a native block of marker records as an indexable array. The int constructor allocates
 * nelements records and owns them; frompointer views an existing marker address as an array
 * without owning it. cast gives back the first element's address as a non-owning marker.
 */
package com.didi.hawiinav.swig;

public class RGDIMarker_tArray {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGDIMarker_tArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGDIMarker_tArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDIMarker_tArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * The marker returned is created as owner, so its delete or finalize frees what the native call
   * returned. No range check happens here; the index goes straight to native code.
   */
  public RGDIMarker_t getitem(int index) {
    return new RGDIMarker_t(swig_hawiinav_didiJNI.RGDIMarker_tArray_getitem(swigCPtr, this, index), true);
  }

  public void setitem(int index, RGDIMarker_t value) {
    swig_hawiinav_didiJNI.RGDIMarker_tArray_setitem(swigCPtr, this, index, RGDIMarker_t.getCPtr(value), value);
  }

  public RGDIMarker_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGDIMarker_tArray_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDIMarker_t(cPtr, false);
  }

  public static RGDIMarker_tArray frompointer(RGDIMarker_t t) {
    long cPtr = swig_hawiinav_didiJNI.RGDIMarker_tArray_frompointer(RGDIMarker_t.getCPtr(t), t);
    return (cPtr == 0) ? null : new RGDIMarker_tArray(cPtr, false);
  }

  public RGDIMarker_tArray(int nelements) {
    this(swig_hawiinav_didiJNI.new_RGDIMarker_tArray(nelements), true);
  }

}
