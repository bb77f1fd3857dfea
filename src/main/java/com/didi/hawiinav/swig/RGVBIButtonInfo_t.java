/*
 * Wraps a native button-info struct with a type, a value, and title and picture-url fields. The
 * two text fields cross JNI as int arrays. Every accessor passes the held pointer and this
 * straight to a JNI call, and the no-arg constructor allocates memory that delete frees once.
 */
package com.didi.hawiinav.swig;

public class RGVBIButtonInfo_t {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGVBIButtonInfo_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGVBIButtonInfo_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Clearing ownership before the native delete and zeroing the pointer afterwards keeps a second
   * call, such as from finalize, from freeing again.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGVBIButtonInfo_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setButtonType(long value) {
    swig_hawiinav_didiJNI.RGVBIButtonInfo_t_buttonType_set(swigCPtr, this, value);
  }

  public long getButtonType() {
    return swig_hawiinav_didiJNI.RGVBIButtonInfo_t_buttonType_get(swigCPtr, this);
  }

  /**
   * The title travels as an int array, not a String, so callers encode and decode the text
   * themselves.
   */
  public void setButtonTitle(int[] value) {
    swig_hawiinav_didiJNI.RGVBIButtonInfo_t_buttonTitle_set(swigCPtr, this, value);
  }

  public int[] getButtonTitle() {
    return swig_hawiinav_didiJNI.RGVBIButtonInfo_t_buttonTitle_get(swigCPtr, this);
  }

  /**
   * The picture url uses the same int-array form as the title.
   */
  public void setButtonPicUrl(int[] value) {
    swig_hawiinav_didiJNI.RGVBIButtonInfo_t_buttonPicUrl_set(swigCPtr, this, value);
  }

  public int[] getButtonPicUrl() {
    return swig_hawiinav_didiJNI.RGVBIButtonInfo_t_buttonPicUrl_get(swigCPtr, this);
  }

  public void setButtonValue(long value) {
    swig_hawiinav_didiJNI.RGVBIButtonInfo_t_buttonValue_set(swigCPtr, this, value);
  }

  public long getButtonValue() {
    return swig_hawiinav_didiJNI.RGVBIButtonInfo_t_buttonValue_get(swigCPtr, this);
  }

  /**
   * Only this constructor allocates a new struct, and the wrapper owns it.
   */
  public RGVBIButtonInfo_t() {
    this(swig_hawiinav_didiJNI.new_RGVBIButtonInfo_t(), true);
  }

}
