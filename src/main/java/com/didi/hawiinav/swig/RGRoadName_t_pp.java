/*
 * Holds a native slot storing a pointer to a road-name record, written by assign and read by
 * value. cast exposes the slot as a bare pointer-to-pointer wrapper and frompointer goes the other
 * way; both return null for a zero pointer and never own the result.
 */
package com.didi.hawiinav.swig;

public class RGRoadName_t_pp {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGRoadName_t_pp(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGRoadName_t_pp obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees the slot only while the owner flag is set, which is the case for objects made by the
   * no-argument constructor. Wrappers from frompointer skip the native delete and just clear their
   * pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGRoadName_t_pp(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public void assign(RGRoadName_t value) {
    swig_hawiinav_didiJNI.RGRoadName_t_pp_assign(swigCPtr, this, RGRoadName_t.getCPtr(value), value);
  }

  public RGRoadName_t value() {
    long cPtr = swig_hawiinav_didiJNI.RGRoadName_t_pp_value(swigCPtr, this);
    return (cPtr == 0) ? null : new RGRoadName_t(cPtr, false);
  }

  public SWIGTYPE_p_p__RGRoadName_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGRoadName_t_pp_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p__RGRoadName_t(cPtr, false);
  }

  public static RGRoadName_t_pp frompointer(SWIGTYPE_p_p__RGRoadName_t t) {
    long cPtr = swig_hawiinav_didiJNI.RGRoadName_t_pp_frompointer(SWIGTYPE_p_p__RGRoadName_t.getCPtr(t));
    return (cPtr == 0) ? null : new RGRoadName_t_pp(cPtr, false);
  }

  public RGRoadName_t_pp() {
    this(swig_hawiinav_didiJNI.new_RGRoadName_t_pp(), true);
  }

}
