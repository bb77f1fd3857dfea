/*
 * Holds a native slot that stores a pointer to a remaining-time record. assign writes a record
 * pointer into the slot, and value reads it back as a non-owning wrapper. cast and frompointer
 * convert between this holder and the bare pointer-to-pointer type, and each maps a zero pointer
 * to null.
 */
package com.didi.hawiinav.swig;

public class RGRemainTime_t_pp {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGRemainTime_t_pp(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGRemainTime_t_pp obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGRemainTime_t_pp(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public void assign(RGRemainTime_t value) {
    swig_hawiinav_didiJNI.RGRemainTime_t_pp_assign(swigCPtr, this, RGRemainTime_t.getCPtr(value), value);
  }

  public RGRemainTime_t value() {
    long cPtr = swig_hawiinav_didiJNI.RGRemainTime_t_pp_value(swigCPtr, this);
    return (cPtr == 0) ? null : new RGRemainTime_t(cPtr, false);
  }

  public SWIGTYPE_p_p__RGRemainTime_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGRemainTime_t_pp_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p__RGRemainTime_t(cPtr, false);
  }

  /**
   * Unlike the other bridge calls here, this one passes only the raw pointer, not the Java object.
   * The result never owns its memory, so deleting it frees nothing.
   */
  public static RGRemainTime_t_pp frompointer(SWIGTYPE_p_p__RGRemainTime_t t) {
    long cPtr = swig_hawiinav_didiJNI.RGRemainTime_t_pp_frompointer(SWIGTYPE_p_p__RGRemainTime_t.getCPtr(t));
    return (cPtr == 0) ? null : new RGRemainTime_t_pp(cPtr, false);
  }

  public RGRemainTime_t_pp() {
    this(swig_hawiinav_didiJNI.new_RGRemainTime_t_pp(), true);
  }

}
