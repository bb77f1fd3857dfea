/*
 * Wraps a native tunnel struct with a name as an int array, a target route point and a length.
 * Each field is accessed by the stored native address through the JNI bridge.
 */
package com.didi.hawiinav.swig;

public class RGDITunnel_t {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public RGDITunnel_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RGDITunnel_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  /**
   * Clears ownership before freeing, so a later call, such as from finalize, does nothing; a
   * non-owning wrapper only forgets its address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDITunnel_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void setName(int[] value) {
    swig_hawiinav_didiJNI.RGDITunnel_t_name_set(swigCPtr, this, value);
  }
  
  public int[] getName() {
    return swig_hawiinav_didiJNI.RGDITunnel_t_name_get(swigCPtr, this);
  }
  
  public void setTargetPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGDITunnel_t_targetPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }
  
  public RGMapRoutePoint_t getTargetPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDITunnel_t_targetPos_get(swigCPtr, this);
    // Ownership is false, so deleting the returned point frees nothing; it views memory held by
    // the tunnel's native struct.
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }
  
  public void setLength(long value) {
    swig_hawiinav_didiJNI.RGDITunnel_t_length_set(swigCPtr, this, value);
  }
  
  public long getLength() {
    return swig_hawiinav_didiJNI.RGDITunnel_t_length_get(swigCPtr, this);
  }
  
  /**
   * Allocates and owns a fresh native struct.
   */
  public RGDITunnel_t() {
    this(swig_hawiinav_didiJNI.new_RGDITunnel_t(), true);
  }
  
}
