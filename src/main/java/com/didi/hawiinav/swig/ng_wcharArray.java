/*
 * Wraps a native array of wide characters, with elements exposed as int. The int constructor
 * allocates and owns the array, frompointer borrows one from an unsigned short pointer, and cast
 * hands out the raw pointer. Ownership controls whether delete frees the memory.
 */
package com.didi.hawiinav.swig;

public class ng_wcharArray {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public ng_wcharArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ng_wcharArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Only owned arrays are freed; clearing the flag first makes repeated calls harmless.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_ng_wcharArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ng_wcharArray(int nelements) {
    this(swig_hawiinav_didiJNI.new_ng_wcharArray(nelements), true);
  }

  /**
   * Elements come back as int, not char; there is no Java-side bounds check.
   */
  public int getitem(int index) {
    return swig_hawiinav_didiJNI.ng_wcharArray_getitem(swigCPtr, this, index);
  }

  public void setitem(int index, int value) {
    swig_hawiinav_didiJNI.ng_wcharArray_setitem(swigCPtr, this, index, value);
  }

  /**
   * Null when the native address is 0; the result does not own the array.
   */
  public SWIGTYPE_p_unsigned_short cast() {
    long cPtr = swig_hawiinav_didiJNI.ng_wcharArray_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_short(cPtr, false);
  }

  /**
   * A null argument becomes address 0; a 0 result yields null.
   */
  public static ng_wcharArray frompointer(SWIGTYPE_p_unsigned_short t) {
    long cPtr = swig_hawiinav_didiJNI.ng_wcharArray_frompointer(SWIGTYPE_p_unsigned_short.getCPtr(t));
    return (cPtr == 0) ? null : new ng_wcharArray(cPtr, false);
  }

}
