/*
 * Manages a native block of RGTrafficIconPoint_t entries sized by nelements. Callers build it,
 * fill entries with setitem and read them with getitem. The constructor's wrapper owns the block.
 * getitem returns an owning wrapper separate from the array. cast and frompointer return
 * non-owning views that leave native memory alone on delete, and null for address 0.
 */
package com.didi.hawiinav.swig;

public class RGTrafficIconPoint_tArray {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGTrafficIconPoint_tArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGTrafficIconPoint_tArray obj) {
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
        swig_hawiinav_didiJNI.delete_RGTrafficIconPoint_tArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RGTrafficIconPoint_tArray(int nelements) {
    this(swig_hawiinav_didiJNI.new_RGTrafficIconPoint_tArray(nelements), true);
  }

  public RGTrafficIconPoint_t getitem(int index) {
    // The new wrapper owns its address, so letting it be collected or calling delete on it frees
    // that address through its own delete path.
    return new RGTrafficIconPoint_t(swig_hawiinav_didiJNI.RGTrafficIconPoint_tArray_getitem(swigCPtr, this, index), true);
  }

  public void setitem(int index, RGTrafficIconPoint_t value) {
    // The index reaches native code unchecked here. A null point becomes address 0 through
    // getCPtr.
    swig_hawiinav_didiJNI.RGTrafficIconPoint_tArray_setitem(swigCPtr, this, index, RGTrafficIconPoint_t.getCPtr(value), value);
  }

  public RGTrafficIconPoint_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGTrafficIconPoint_tArray_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new RGTrafficIconPoint_t(cPtr, false);
  }

  /**
   * Wraps an existing point's address as an array view that does not own it, so the point's own
   * wrapper still governs freeing.
   */
  public static RGTrafficIconPoint_tArray frompointer(RGTrafficIconPoint_t t) {
    long cPtr = swig_hawiinav_didiJNI.RGTrafficIconPoint_tArray_frompointer(RGTrafficIconPoint_t.getCPtr(t), t);
    return (cPtr == 0) ? null : new RGTrafficIconPoint_tArray(cPtr, false);
  }

}
