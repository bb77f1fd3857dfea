package com.didi.hawiinav.swig;

public class ApolloToggle {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public ApolloToggle(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public ApolloToggle() {
    this(swig_hawiinav_didiJNI.new_ApolloToggle(), true);
  }

  public static long getCPtr(ApolloToggle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public boolean allow() {
    return false;
  }

  public ApolloExperiment getExperiment() {
    return null;
  }
}
