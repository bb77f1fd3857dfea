package com.didi.hawiinav.swig;

public class RGVoicePlayOption_t {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public RGVoicePlayOption_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGVoicePlayOption_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGVoicePlayOption_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setPlayTypeEnum(RGVoicePlayTypeEnum value) {
    swig_hawiinav_didiJNI.RGVoicePlayOption_t_playTypeEnum_set(swigCPtr, this, value.swigValue());
  }

  public RGVoicePlayTypeEnum getPlayTypeEnum() {
    return RGVoicePlayTypeEnum.swigToEnum(swig_hawiinav_didiJNI.RGVoicePlayOption_t_playTypeEnum_get(swigCPtr, this));
  }

  public RGVoicePlayOption_t() {
    this(swig_hawiinav_didiJNI.new_RGVoicePlayOption_t(), true);
  }

}
