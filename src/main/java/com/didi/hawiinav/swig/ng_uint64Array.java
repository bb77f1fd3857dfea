/*
 * Wraps a native array of unsigned 64-bit values, with elements read and written as BigInteger.
 * The int constructor allocates and owns the array, frompointer borrows an existing one, and cast
 * hands out its raw pointer. Ownership decides whether delete or finalize releases the native
 * memory.
 */
package com.didi.hawiinav.swig;

import java.math.BigInteger;

public class ng_uint64Array {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public ng_uint64Array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ng_uint64Array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Synchronized; it clears the flag before freeing so a repeat call is a no-op. Borrowed arrays
   * are never freed here.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_ng_uint64Array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ng_uint64Array(int nelements) {
    this(swig_hawiinav_didiJNI.new_ng_uint64Array(nelements), true);
  }

  /**
   * No Java-side bounds check; the index goes to native code as given.
   */
  public BigInteger getitem(int index) {
    return swig_hawiinav_didiJNI.ng_uint64Array_getitem(swigCPtr, this, index);
  }

  public void setitem(int index, BigInteger value) {
    swig_hawiinav_didiJNI.ng_uint64Array_setitem(swigCPtr, this, index, value);
  }

  /**
   * Null when the native address is 0; the returned pointer wrapper does not own the array.
   */
  public SWIGTYPE_p_unsigned_long_long cast() {
    long cPtr = swig_hawiinav_didiJNI.ng_uint64Array_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_long_long(cPtr, false);
  }

  /**
   * A null argument is passed as address 0; a 0 result yields null. Otherwise the wrapper is
   * borrowed.
   */
  public static ng_uint64Array frompointer(SWIGTYPE_p_unsigned_long_long t) {
    long cPtr = swig_hawiinav_didiJNI.ng_uint64Array_frompointer(SWIGTYPE_p_unsigned_long_long.getCPtr(t));
    return (cPtr == 0) ? null : new ng_uint64Array(cPtr, false);
  }

}
