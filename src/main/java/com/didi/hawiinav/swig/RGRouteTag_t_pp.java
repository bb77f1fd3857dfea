/*
 * Manages a native cell that holds one pointer to an RGRouteTag_t. assign stores an element's
 * address into the cell and value reads it back. cast exposes the cell's own address as the opaque
 * SWIGTYPE_p_p__RGRouteTag_t, and frompointer wraps such an address again without ownership. Only
 * the no-argument constructor yields a wrapper that frees the cell.
 */
package com.didi.hawiinav.swig;

public class RGRouteTag_t_pp {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGRouteTag_t_pp(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGRouteTag_t_pp obj) {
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
        swig_hawiinav_didiJNI.delete_RGRouteTag_t_pp(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RGRouteTag_t_pp() {
    this(swig_hawiinav_didiJNI.new_RGRouteTag_t_pp(), true);
  }

  /**
   * Only the address is stored, so the tag wrapper passed in keeps its own ownership. Null stores
   * 0.
   */
  public void assign(RGRouteTag_t value) {
    swig_hawiinav_didiJNI.RGRouteTag_t_pp_assign(swigCPtr, this, RGRouteTag_t.getCPtr(value), value);
  }

  /**
   * The wrapper returned never owns the tag, so deleting it leaves the tag intact; a stored 0
   * yields null.
   */
  public RGRouteTag_t value() {
    long cPtr = swig_hawiinav_didiJNI.RGRouteTag_t_pp_value(swigCPtr, this);
    return (cPtr == 0) ? null : new RGRouteTag_t(cPtr, false);
  }

  public SWIGTYPE_p_p__RGRouteTag_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGRouteTag_t_pp_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p__RGRouteTag_t(cPtr, false);
  }

  public static RGRouteTag_t_pp frompointer(SWIGTYPE_p_p__RGRouteTag_t t) {
    // Only the raw address of t crosses to native code; when t is null getCPtr gives 0, so the
    // result is null if native code returns 0 for it.
    long cPtr = swig_hawiinav_didiJNI.RGRouteTag_t_pp_frompointer(SWIGTYPE_p_p__RGRouteTag_t.getCPtr(t));
    return (cPtr == 0) ? null : new RGRouteTag_t_pp(cPtr, false);
  }

}
