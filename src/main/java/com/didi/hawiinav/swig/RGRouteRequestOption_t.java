/*
 * Wraps one native route-request option record reached through the raw address in swigCPtr, and
 * sends every field read and write through swig_hawiinav_didiJNI. The no-argument constructor
 * allocates the record and takes ownership. Otherwise swigCMemOwn decides whether delete frees the
 * memory.
 */
package com.didi.hawiinav.swig;

public class RGRouteRequestOption_t {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGRouteRequestOption_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGRouteRequestOption_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Clears the flag before the native free and zeroes the address afterwards, so a later call (for
   * example from finalize) does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGRouteRequestOption_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RGRouteRequestOption_t() {
    this(swig_hawiinav_didiJNI.new_RGRouteRequestOption_t(), true);
  }

  public void setRoute_scene_type(RGRouteRequestOptionEnum value) {
    // The enum travels as its integer code, so passing null throws NullPointerException before any
    // native call.
    swig_hawiinav_didiJNI.RGRouteRequestOption_t_route_scene_type_set(swigCPtr, this, value.swigValue());
  }

  public RGRouteRequestOptionEnum getRoute_scene_type() {
    return RGRouteRequestOptionEnum.swigToEnum(swig_hawiinav_didiJNI.RGRouteRequestOption_t_route_scene_type_get(swigCPtr, this));
  }

}
