/*
 * Manages a native cell holding one pointer to an RGTrafficIconPoint_t. assign writes a point's
 * address, value reads it back as a non-owning wrapper, and cast exposes the cell itself as the
 * opaque SWIGTYPE_p_p__RGTrafficIconPoint_t. frompointer rewraps such an address without
 * ownership. Only the no-argument constructor makes a wrapper whose delete frees the cell.
 */
package com.didi.hawiinav.swig;

public class RGTrafficIconPoint_t_pp {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGTrafficIconPoint_t_pp(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGTrafficIconPoint_t_pp obj) {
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
        swig_hawiinav_didiJNI.delete_RGTrafficIconPoint_t_pp(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RGTrafficIconPoint_t_pp() {
    this(swig_hawiinav_didiJNI.new_RGTrafficIconPoint_t_pp(), true);
  }

  public void assign(RGTrafficIconPoint_t value) {
    // Copies only the address into the cell; the point's wrapper keeps ownership, and null stores
    // 0.
    swig_hawiinav_didiJNI.RGTrafficIconPoint_t_pp_assign(swigCPtr, this, RGTrafficIconPoint_t.getCPtr(value), value);
  }

  public RGTrafficIconPoint_t value() {
    long cPtr = swig_hawiinav_didiJNI.RGTrafficIconPoint_t_pp_value(swigCPtr, this);
    return (cPtr == 0) ? null : new RGTrafficIconPoint_t(cPtr, false);
  }

  public SWIGTYPE_p_p__RGTrafficIconPoint_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGTrafficIconPoint_t_pp_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p__RGTrafficIconPoint_t(cPtr, false);
  }

  public static RGTrafficIconPoint_t_pp frompointer(SWIGTYPE_p_p__RGTrafficIconPoint_t t) {
    // Only the address of t is passed; when t is null getCPtr gives 0, so the result is null if
    // native code returns 0 for it. A non-null result never frees the cell on delete.
    long cPtr = swig_hawiinav_didiJNI.RGTrafficIconPoint_t_pp_frompointer(SWIGTYPE_p_p__RGTrafficIconPoint_t.getCPtr(t));
    return (cPtr == 0) ? null : new RGTrafficIconPoint_t_pp(cPtr, false);
  }

}
