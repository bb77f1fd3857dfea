/*
 * Wraps a native key/value tag whose two string fields are read and written through JNI calls on
 * the address in swigCPtr. The no-argument constructor allocates the tag and owns it. A wrapper
 * built from an existing address owns it only when cMemoryOwn is true.
 */
package com.didi.hawiinav.swig;

public class RGRouteTag_t {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGRouteTag_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGRouteTag_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Being synchronized, a call from finalize and a call from application code cannot free the same
   * address twice. The zeroed swigCPtr makes any repeat call a no-op.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGRouteTag_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RGRouteTag_t() {
    this(swig_hawiinav_didiJNI.new_RGRouteTag_t(), true);
  }

  public void setKey(String key) {
    swig_hawiinav_didiJNI.RGRouteTag_t_key_set(swigCPtr, this, key);
  }

  public void setValue(String value) {
    swig_hawiinav_didiJNI.RGRouteTag_t_value_set(swigCPtr, this, value);
  }

  public String getKey() {
    return swig_hawiinav_didiJNI.RGRouteTag_t_key_get(swigCPtr, this);
  }

  public String getValue() {
    return swig_hawiinav_didiJNI.RGRouteTag_t_value_get(swigCPtr, this);
  }

}
