package com.didi.hawiinav.swig;

public class ApolloExperiment {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public ApolloExperiment(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public ApolloExperiment() {
    this(swig_hawiinav_didiJNI.new_ApolloExperiment(), true);
  }

  public static long getCPtr(ApolloExperiment obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public float getParam(byte[] name, float fallback) {
    return fallback;
  }

  public int getParam(byte[] name, int fallback) {
    return fallback;
  }
}
