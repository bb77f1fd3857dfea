/*
 * Wraps a single native slot holding a pointer to a LinkBrief_t. assign hands a record's address
 * to the slot, and value reads an address back as a non-owning LinkBrief_t. cast exposes the
 * slot's own address as an opaque pointer-to-pointer wrapper, and frompointer wraps such an
 * address without taking ownership.
 */
package com.didi.hawiinav.swig;

public class LinkBrief_t_pp {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public LinkBrief_t_pp(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(LinkBrief_t_pp obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Ownership is dropped before the native free and the pointer zeroed after, so a later finalize
   * does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_LinkBrief_t_pp(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void assign(LinkBrief_t value) {
    swig_hawiinav_didiJNI.LinkBrief_t_pp_assign(swigCPtr, this, LinkBrief_t.getCPtr(value), value);
  }

  /**
   * The record is wrapped with ownership false, so deleting it never frees the LinkBrief_t the
   * slot points at. A zero pointer gives null.
   */
  public LinkBrief_t value() {
    long cPtr = swig_hawiinav_didiJNI.LinkBrief_t_pp_value(swigCPtr, this);
    return (cPtr == 0) ? null : new LinkBrief_t(cPtr, false);
  }

  public SWIGTYPE_p_p__LinkBrief_t cast() {
    long cPtr = swig_hawiinav_didiJNI.LinkBrief_t_pp_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p__LinkBrief_t(cPtr, false);
  }

  public static LinkBrief_t_pp frompointer(SWIGTYPE_p_p__LinkBrief_t t) {
    long cPtr = swig_hawiinav_didiJNI.LinkBrief_t_pp_frompointer(SWIGTYPE_p_p__LinkBrief_t.getCPtr(t));
    return (cPtr == 0) ? null : new LinkBrief_t_pp(cPtr, false);
  }

  /**
   * Allocates the slot natively and owns it, so delete or finalize frees the slot through
   * delete_LinkBrief_t_pp.
   */
  public LinkBrief_t_pp() {
    this(swig_hawiinav_didiJNI.new_LinkBrief_t_pp(), true);
  }

}
