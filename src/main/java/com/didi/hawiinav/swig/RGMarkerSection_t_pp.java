/*
 * Wraps a native holder of one RGMarkerSection_t pointer. assign stores a section and value reads
 * it back. cast and frompointer convert to and from the opaque SWIGTYPE_p_p__RGMarkerSection_t
 * handle.
 */
package com.didi.hawiinav.swig;

public class RGMarkerSection_t_pp {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGMarkerSection_t_pp(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGMarkerSection_t_pp obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Synchronized so that two threads calling delete cannot both see ownership true and free the
   * holder twice. The flag is cleared before the native free for the same reason.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGMarkerSection_t_pp(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void assign(RGMarkerSection_t value) {
    swig_hawiinav_didiJNI.RGMarkerSection_t_pp_assign(swigCPtr, this, RGMarkerSection_t.getCPtr(value), value);
  }

  public RGMarkerSection_t value() {
    long cPtr = swig_hawiinav_didiJNI.RGMarkerSection_t_pp_value(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMarkerSection_t(cPtr, false);
  }

  public SWIGTYPE_p_p__RGMarkerSection_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGMarkerSection_t_pp_cast(swigCPtr, this);
    // The handle is wrapped with ownership false, so the handle from cast never frees anything
    // when deleted.
    return (cPtr == 0) ? null : new SWIGTYPE_p_p__RGMarkerSection_t(cPtr, false);
  }

  public static RGMarkerSection_t_pp frompointer(SWIGTYPE_p_p__RGMarkerSection_t t) {
    long cPtr = swig_hawiinav_didiJNI.RGMarkerSection_t_pp_frompointer(SWIGTYPE_p_p__RGMarkerSection_t.getCPtr(t));
    return (cPtr == 0) ? null : new RGMarkerSection_t_pp(cPtr, false);
  }

  public RGMarkerSection_t_pp() {
    this(swig_hawiinav_didiJNI.new_RGMarkerSection_t_pp(), true);
  }

}
