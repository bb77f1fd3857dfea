/*
 * Wraps a native array of LinkBrief_t records allocated with a given element count, with index
 * access and conversion to and from a pointer to the first record. Only the int constructor owns
 * its memory. cast and frompointer return wrappers flagged as non-owning, whose delete frees
 * nothing.
 */
package com.didi.hawiinav.swig;

public class LinkBrief_tArray {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public LinkBrief_tArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(LinkBrief_tArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before freeing and the pointer zeroed after, so delete and finalize can
   * both run without a second native free.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_LinkBrief_tArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public LinkBrief_tArray(int nelements) {
    this(swig_hawiinav_didiJNI.new_LinkBrief_tArray(nelements), true);
  }

  /**
   * The returned record is flagged as owned, so its own delete or finalize calls
   * delete_LinkBrief_t on the pointer returned here.
   */
  public LinkBrief_t getitem(int index) {
    return new LinkBrief_t(swig_hawiinav_didiJNI.LinkBrief_tArray_getitem(swigCPtr, this, index), true);
  }

  /**
   * getCPtr maps a null value to a zero pointer before the native call.
   */
  public void setitem(int index, LinkBrief_t value) {
    swig_hawiinav_didiJNI.LinkBrief_tArray_setitem(swigCPtr, this, index, LinkBrief_t.getCPtr(value), value);
  }

  public LinkBrief_t cast() {
    long cPtr = swig_hawiinav_didiJNI.LinkBrief_tArray_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new LinkBrief_t(cPtr, false);
  }

  public static LinkBrief_tArray frompointer(LinkBrief_t t) {
    long cPtr = swig_hawiinav_didiJNI.LinkBrief_tArray_frompointer(LinkBrief_t.getCPtr(t), t);
    return (cPtr == 0) ? null : new LinkBrief_tArray(cPtr, false);
  }

}
