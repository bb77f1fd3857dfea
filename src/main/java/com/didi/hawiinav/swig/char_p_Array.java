/*
 * Wraps a native array of C strings. The int constructor allocates an array and owns it,
 * frompointer wraps an existing char** without owning it, and cast exposes the array as a raw
 * pointer. getitem and setitem go straight to native code with no Java-side bounds check.
 */
package com.didi.hawiinav.swig;

public class char_p_Array {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public char_p_Array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(char_p_Array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Frees only owned arrays; borrowed wrappers from frompointer just drop their address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_char_p_Array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public char_p_Array(int nelements) {
    this(swig_hawiinav_didiJNI.new_char_p_Array(nelements), true);
  }

  public String getitem(int index) {
    return swig_hawiinav_didiJNI.char_p_Array_getitem(swigCPtr, this, index);
  }

  public void setitem(int index, String value) {
    swig_hawiinav_didiJNI.char_p_Array_setitem(swigCPtr, this, index, value);
  }

  /**
   * Returns null when the native address is 0; the result never owns memory, so it is valid only
   * while this array lives.
   */
  public SWIGTYPE_p_p_char cast() {
    long cPtr = swig_hawiinav_didiJNI.char_p_Array_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_char(cPtr, false);
  }

  /**
   * A null argument becomes address 0 through getCPtr; the wrapper returned never frees the array.
   */
  public static char_p_Array frompointer(SWIGTYPE_p_p_char t) {
    long cPtr = swig_hawiinav_didiJNI.char_p_Array_frompointer(SWIGTYPE_p_p_char.getCPtr(t));
    return (cPtr == 0) ? null : new char_p_Array(cPtr, false);
  }

}
