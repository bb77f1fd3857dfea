package com.didi.hawiinav.swig;

/**
 * Wraps a native slot that holds one pointer to a route point.
 */
public class RGGeoPoint_t_pp {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGGeoPoint_t_pp(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGGeoPoint_t_pp obj) {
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
        swig_hawiinav_didiJNI.delete_RGGeoPoint_t_pp(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Stores value's native address in the slot. A null value stores 0.
   */
  public void assign(RGGeoPoint_t value) {
    swig_hawiinav_didiJNI.RGGeoPoint_t_pp_assign(swigCPtr, this, RGGeoPoint_t.getCPtr(value), value);
  }

  /**
   * Returns a non-owning wrapper, or null when the slot holds a null pointer.
   */
  public RGGeoPoint_t value() {
    long cPtr = swig_hawiinav_didiJNI.RGGeoPoint_t_pp_value(swigCPtr, this);
    return (cPtr == 0) ? null : new RGGeoPoint_t(cPtr, false);
  }

  public SWIGTYPE_p_p__RGGeoPoint_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGGeoPoint_t_pp_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p__RGGeoPoint_t(cPtr, false);
  }

  /**
   * Borrows t's storage. Deleting the result does not free it.
   */
  public static RGGeoPoint_t_pp frompointer(SWIGTYPE_p_p__RGGeoPoint_t t) {
    long cPtr = swig_hawiinav_didiJNI.RGGeoPoint_t_pp_frompointer(SWIGTYPE_p_p__RGGeoPoint_t.getCPtr(t));
    return (cPtr == 0) ? null : new RGGeoPoint_t_pp(cPtr, false);
  }

  /**
   * Allocates a new slot owned by this wrapper.
   */
  public RGGeoPoint_t_pp() {
    this(swig_hawiinav_didiJNI.new_RGGeoPoint_t_pp(), true);
  }

}
