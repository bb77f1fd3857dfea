/*
 * Wraps a native cell holding one pointer to an unsigned 64-bit value. assign stores a pointer in
 * the cell, value reads it back, and cast exposes the cell's own address as a pointer-to-pointer.
 * The no-arg constructor creates an owned cell, while frompointer wraps an existing one without
 * owning it.
 */
package com.didi.hawiinav.swig;

public class ng_uint64_pp {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public ng_uint64_pp(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ng_uint64_pp obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Owned cells are freed once; the flag is cleared first so finalize after an explicit delete
   * does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_ng_uint64_pp(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ng_uint64_pp() {
    this(swig_hawiinav_didiJNI.new_ng_uint64_pp(), true);
  }

  /**
   * A null argument is stored as address 0.
   */
  public void assign(SWIGTYPE_p_unsigned_long_long value) {
    swig_hawiinav_didiJNI.ng_uint64_pp_assign(swigCPtr, this, SWIGTYPE_p_unsigned_long_long.getCPtr(value));
  }

  /**
   * Null when the stored pointer is 0; the returned wrapper never owns what it points to.
   */
  public SWIGTYPE_p_unsigned_long_long value() {
    long cPtr = swig_hawiinav_didiJNI.ng_uint64_pp_value(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_long_long(cPtr, false);
  }

  /**
   * Borrowed view of this cell's address; it is usable only while this cell lives.
   */
  public SWIGTYPE_p_p_unsigned_long_long cast() {
    long cPtr = swig_hawiinav_didiJNI.ng_uint64_pp_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_unsigned_long_long(cPtr, false);
  }

  public static ng_uint64_pp frompointer(SWIGTYPE_p_p_unsigned_long_long t) {
    long cPtr = swig_hawiinav_didiJNI.ng_uint64_pp_frompointer(SWIGTYPE_p_p_unsigned_long_long.getCPtr(t));
    return (cPtr == 0) ? null : new ng_uint64_pp(cPtr, false);
  }

}
