/*
 * Holds one native slot for a marker address. assign passes a marker's address in, value wraps the
 * stored address as a non-owning marker, and cast and frompointer convert between this holder and
 * the raw pointer-to-pointer type. Only the no-argument constructor makes an owning holder.
 */
package com.didi.hawiinav.swig;

public class RGDIMarker_t_pp {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGDIMarker_t_pp(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGDIMarker_t_pp obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDIMarker_t_pp(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * A null marker is passed as address 0 by way of getCPtr.
   */
  public void assign(RGDIMarker_t value) {
    swig_hawiinav_didiJNI.RGDIMarker_t_pp_assign(swigCPtr, this, RGDIMarker_t.getCPtr(value), value);
  }

  public RGDIMarker_t value() {
    long cPtr = swig_hawiinav_didiJNI.RGDIMarker_t_pp_value(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDIMarker_t(cPtr, false);
  }

  public SWIGTYPE_p_p__RGDIMarker_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGDIMarker_t_pp_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p__RGDIMarker_t(cPtr, false);
  }

  /**
   * Unlike the instance methods, this passes only the raw address from getCPtr and no Java object
   * alongside it.
   */
  public static RGDIMarker_t_pp frompointer(SWIGTYPE_p_p__RGDIMarker_t t) {
    long cPtr = swig_hawiinav_didiJNI.RGDIMarker_t_pp_frompointer(SWIGTYPE_p_p__RGDIMarker_t.getCPtr(t));
    return (cPtr == 0) ? null : new RGDIMarker_t_pp(cPtr, false);
  }

  public RGDIMarker_t_pp() {
    this(swig_hawiinav_didiJNI.new_RGDIMarker_t_pp(), true);
  }

}
