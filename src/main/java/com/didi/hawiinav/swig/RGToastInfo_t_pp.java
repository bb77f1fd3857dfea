/*
 * Manages a native cell that holds one pointer to an RGToastInfo_t: assign writes an address into
 * it and value reads it back. cast exposes the cell's address as the opaque
 * SWIGTYPE_p_p__RGToastInfo_t type, and frompointer turns such an address back into a wrapper.
 * Only the no-argument constructor creates a cell this wrapper frees in delete.
 */
package com.didi.hawiinav.swig;

public class RGToastInfo_t_pp {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGToastInfo_t_pp(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGToastInfo_t_pp obj) {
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
        swig_hawiinav_didiJNI.delete_RGToastInfo_t_pp(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RGToastInfo_t_pp() {
    this(swig_hawiinav_didiJNI.new_RGToastInfo_t_pp(), true);
  }

  public void assign(RGToastInfo_t value) {
    // Stores just the address; ownership of the toast stays with the wrapper passed in, and null
    // stores 0.
    swig_hawiinav_didiJNI.RGToastInfo_t_pp_assign(swigCPtr, this, RGToastInfo_t.getCPtr(value), value);
  }

  public RGToastInfo_t value() {
    long cPtr = swig_hawiinav_didiJNI.RGToastInfo_t_pp_value(swigCPtr, this);
    // Never owning, so deleting the returned wrapper cannot free the toast the cell points at.
    return (cPtr == 0) ? null : new RGToastInfo_t(cPtr, false);
  }

  public SWIGTYPE_p_p__RGToastInfo_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGToastInfo_t_pp_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p__RGToastInfo_t(cPtr, false);
  }

  public static RGToastInfo_t_pp frompointer(SWIGTYPE_p_p__RGToastInfo_t t) {
    // The result is non-owning; delete on it clears the Java address but leaves the native cell
    // allocated.
    long cPtr = swig_hawiinav_didiJNI.RGToastInfo_t_pp_frompointer(SWIGTYPE_p_p__RGToastInfo_t.getCPtr(t));
    return (cPtr == 0) ? null : new RGToastInfo_t_pp(cPtr, false);
  }

}
