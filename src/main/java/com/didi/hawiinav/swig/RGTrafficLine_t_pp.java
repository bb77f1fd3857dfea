/*
 * Wraps a native cell holding one pointer to a traffic-line struct: value reads that pointer and
 * assign writes it. cast and frompointer convert to and from the opaque pointer-to-pointer type
 * without taking ownership. Only the no-arg constructor creates a wrapper that delete frees.
 */
package com.didi.hawiinav.swig;

public class RGTrafficLine_t_pp {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGTrafficLine_t_pp(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGTrafficLine_t_pp obj) {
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
        swig_hawiinav_didiJNI.delete_RGTrafficLine_t_pp(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RGTrafficLine_t_pp() {
    this(swig_hawiinav_didiJNI.new_RGTrafficLine_t_pp(), true);
  }

  public RGTrafficLine_t value() {
    long cPtr = swig_hawiinav_didiJNI.RGTrafficLine_t_pp_value(swigCPtr, this);
    // The returned wrapper does not own the struct, so deleting it leaves the pointed-to data
    // alone. A stored zero pointer yields null.
    return (cPtr == 0) ? null : new RGTrafficLine_t(cPtr, false);
  }

  public void assign(RGTrafficLine_t value) {
    // Passing null stores pointer 0, because getCPtr maps null to 0.
    swig_hawiinav_didiJNI.RGTrafficLine_t_pp_assign(swigCPtr, this, RGTrafficLine_t.getCPtr(value), value);
  }

  public SWIGTYPE_p_p__RGTrafficLine_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGTrafficLine_t_pp_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p__RGTrafficLine_t(cPtr, false);
  }

  public static RGTrafficLine_t_pp frompointer(SWIGTYPE_p_p__RGTrafficLine_t t) {
    // Unlike the other JNI calls in this file, no Java reference travels with the pointer.
    long cPtr = swig_hawiinav_didiJNI.RGTrafficLine_t_pp_frompointer(SWIGTYPE_p_p__RGTrafficLine_t.getCPtr(t));
    return (cPtr == 0) ? null : new RGTrafficLine_t_pp(cPtr, false);
  }

}
