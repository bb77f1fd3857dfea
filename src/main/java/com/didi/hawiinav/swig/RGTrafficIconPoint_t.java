/*
 * Wraps a native traffic-icon point holding two ints, coorIdx and shapeOffset, each read and
 * written through JNI on the address in swigCPtr. The no-argument constructor allocates and owns
 * the native point. Wrappers made from an existing address free it in delete only when built with
 * cMemoryOwn true.
 */
package com.didi.hawiinav.swig;

public class RGTrafficIconPoint_t {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGTrafficIconPoint_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGTrafficIconPoint_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * The flag is cleared before the free and the address zeroed after, so repeated calls and the
   * later finalize call do nothing further.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGTrafficIconPoint_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RGTrafficIconPoint_t() {
    this(swig_hawiinav_didiJNI.new_RGTrafficIconPoint_t(), true);
  }

  public void setCoorIdx(int value) {
    // The int passes through unchanged; no range checking happens on the Java side.
    swig_hawiinav_didiJNI.RGTrafficIconPoint_t_coorIdx_set(swigCPtr, this, value);
  }

  public void setShapeOffset(int value) {
    swig_hawiinav_didiJNI.RGTrafficIconPoint_t_shapeOffset_set(swigCPtr, this, value);
  }

  public int getCoorIdx() {
    return swig_hawiinav_didiJNI.RGTrafficIconPoint_t_coorIdx_get(swigCPtr, this);
  }

  public int getShapeOffset() {
    return swig_hawiinav_didiJNI.RGTrafficIconPoint_t_shapeOffset_get(swigCPtr, this);
  }

}
