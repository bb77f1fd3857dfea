package com.didi.hawiinav.swig;

public class ApolloCallBack {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public ApolloCallBack(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public ApolloCallBack() {
    this(swig_hawiinav_didiJNI.new_ApolloCallBack(), true);
    swig_hawiinav_didiJNI.ApolloCallBack_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public static long getCPtr(ApolloCallBack obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public ApolloToggle getToggle(byte[] id) {
    return null;
  }
}
