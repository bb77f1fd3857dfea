/*
 * Holds a native point struct by raw pointer and reads or writes its integer x and y fields
 * through a native call on each access, with no copy kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGPoint_t {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGPoint_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGPoint_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized so that two threads, or a thread and the finalizer, cannot both free the struct;
   * clearing the owner flag first and then zeroing the pointer makes repeat calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGPoint_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public void setX(int value) {
    swig_hawiinav_didiJNI.RGPoint_t_x_set(swigCPtr, this, value);
  }

  public int getX() {
    return swig_hawiinav_didiJNI.RGPoint_t_x_get(swigCPtr, this);
  }

  public void setY(int value) {
    swig_hawiinav_didiJNI.RGPoint_t_y_set(swigCPtr, this, value);
  }

  public int getY() {
    return swig_hawiinav_didiJNI.RGPoint_t_y_get(swigCPtr, this);
  }

  public RGPoint_t() {
    this(swig_hawiinav_didiJNI.new_RGPoint_t(), true);
  }

}
