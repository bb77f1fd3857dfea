/*
 * Manages a native block of RGToastInfo_t entries whose size is fixed by nelements. Entries are
 * read and written by index through JNI. The array constructor owns the block. getitem returns an
 * owning wrapper, independent of the array. cast and frompointer produce non-owning views, whose
 * delete frees nothing, and both return null when the native address is 0.
 */
package com.didi.hawiinav.swig;

public class RGToastInfo_tArray {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGToastInfo_tArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGToastInfo_tArray obj) {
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
        swig_hawiinav_didiJNI.delete_RGToastInfo_tArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RGToastInfo_tArray(int nelements) {
    this(swig_hawiinav_didiJNI.new_RGToastInfo_tArray(nelements), true);
  }

  public RGToastInfo_t getitem(int index) {
    // This wrapper owns its address, so its delete or finalization frees that address and not the
    // array.
    return new RGToastInfo_t(swig_hawiinav_didiJNI.RGToastInfo_tArray_getitem(swigCPtr, this, index), true);
  }

  public void setitem(int index, RGToastInfo_t value) {
    // The index goes to native code unchecked here. A null value becomes address 0 through
    // getCPtr.
    swig_hawiinav_didiJNI.RGToastInfo_tArray_setitem(swigCPtr, this, index, RGToastInfo_t.getCPtr(value), value);
  }

  /**
   * Gives the first entry's address as a non-owning wrapper, for passing the array where a single
   * entry pointer is expected.
   */
  public RGToastInfo_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGToastInfo_tArray_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new RGToastInfo_t(cPtr, false);
  }

  public static RGToastInfo_tArray frompointer(RGToastInfo_t t) {
    long cPtr = swig_hawiinav_didiJNI.RGToastInfo_tArray_frompointer(RGToastInfo_t.getCPtr(t), t);
    return (cPtr == 0) ? null : new RGToastInfo_tArray(cPtr, false);
  }

}
