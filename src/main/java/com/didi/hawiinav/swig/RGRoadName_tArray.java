/*
 * Manages a native array of road-name records. The array is allocated and owned when built with an
 * element count, or viewed without ownership through frompointer. getitem, setitem and cast reach
 * individual records through native calls on the stored pointer.
 */
package com.didi.hawiinav.swig;

public class RGRoadName_tArray {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGRoadName_tArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGRoadName_tArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGRoadName_tArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  /**
   * Marks the returned wrapper as owner, so its delete or finalize calls the native delete on that
   * pointer, regardless of this array's own flag. No index check is made on the Java side.
   */
  public RGRoadName_t getitem(int index) {
    return new RGRoadName_t(swig_hawiinav_didiJNI.RGRoadName_tArray_getitem(swigCPtr, this, index), true);
  }

  public void setitem(int index, RGRoadName_t value) {
    swig_hawiinav_didiJNI.RGRoadName_tArray_setitem(swigCPtr, this, index, RGRoadName_t.getCPtr(value), value);
  }

  public RGRoadName_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGRoadName_tArray_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new RGRoadName_t(cPtr, false);
  }

  public static RGRoadName_tArray frompointer(RGRoadName_t t) {
    long cPtr = swig_hawiinav_didiJNI.RGRoadName_tArray_frompointer(RGRoadName_t.getCPtr(t), t);
    return (cPtr == 0) ? null : new RGRoadName_tArray(cPtr, false);
  }

  public RGRoadName_tArray(int nelements) {
    this(swig_hawiinav_didiJNI.new_RGRoadName_tArray(nelements), true);
  }

}
