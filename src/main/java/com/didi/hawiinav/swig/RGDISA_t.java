/*
 * Wraps a native record with two positions and two int-array names, one pair under the next
 * prefix, plus a boolean hasNextSA. Every accessor forwards to native code keyed by swigCPtr. The
 * no-argument constructor owns a new record, and delete or finalize frees it once.
 */
package com.didi.hawiinav.swig;

public class RGDISA_t {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGDISA_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGDISA_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDISA_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public void setTargetPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGDISA_t_targetPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public RGMapRoutePoint_t getTargetPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDISA_t_targetPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public void setName(int[] value) {
    swig_hawiinav_didiJNI.RGDISA_t_name_set(swigCPtr, this, value);
  }

  public int[] getName() {
    return swig_hawiinav_didiJNI.RGDISA_t_name_get(swigCPtr, this);
  }

  public void setNextTargetPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGDISA_t_nextTargetPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  /**
   * Returns null when native code gives address 0; otherwise it returns a wrapper that does not
   * own the position.
   */
  public RGMapRoutePoint_t getNextTargetPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDISA_t_nextTargetPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public void setNextName(int[] value) {
    swig_hawiinav_didiJNI.RGDISA_t_nextName_set(swigCPtr, this, value);
  }

  public int[] getNextName() {
    return swig_hawiinav_didiJNI.RGDISA_t_nextName_get(swigCPtr, this);
  }

  /**
   * Each setter here is a separate native write, and this flag is set apart from the next position
   * and next name.
   */
  public void setHasNextSA(boolean value) {
    swig_hawiinav_didiJNI.RGDISA_t_hasNextSA_set(swigCPtr, this, value);
  }

  public boolean getHasNextSA() {
    return swig_hawiinav_didiJNI.RGDISA_t_hasNextSA_get(swigCPtr, this);
  }

  public RGDISA_t() {
    this(swig_hawiinav_didiJNI.new_RGDISA_t(), true);
  }

}
