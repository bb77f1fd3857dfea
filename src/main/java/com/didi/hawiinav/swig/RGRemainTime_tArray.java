/*
 * Manages a native array of remaining-time records. The int constructor allocates nelements
 * entries and owns them, while frompointer views an existing record pointer as an array without
 * owning it. Elements go in and out through getitem and setitem, and cast returns the first
 * element as a non-owning wrapper.
 */
package com.didi.hawiinav.swig;

public class RGRemainTime_tArray {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGRemainTime_tArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGRemainTime_tArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGRemainTime_tArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  /**
   * The returned wrapper is marked as owner, so its own delete or finalize calls the native delete
   * on that pointer. Java does no range check on index before the native call.
   */
  public RGRemainTime_t getitem(int index) {
    return new RGRemainTime_t(swig_hawiinav_didiJNI.RGRemainTime_tArray_getitem(swigCPtr, this, index), true);
  }

  public void setitem(int index, RGRemainTime_t value) {
    swig_hawiinav_didiJNI.RGRemainTime_tArray_setitem(swigCPtr, this, index, RGRemainTime_t.getCPtr(value), value);
  }

  public RGRemainTime_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGRemainTime_tArray_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new RGRemainTime_t(cPtr, false);
  }

  public static RGRemainTime_tArray frompointer(RGRemainTime_t t) {
    long cPtr = swig_hawiinav_didiJNI.RGRemainTime_tArray_frompointer(RGRemainTime_t.getCPtr(t), t);
    return (cPtr == 0) ? null : new RGRemainTime_tArray(cPtr, false);
  }

  public RGRemainTime_tArray(int nelements) {
    this(swig_hawiinav_didiJNI.new_RGRemainTime_tArray(nelements), true);
  }

}
