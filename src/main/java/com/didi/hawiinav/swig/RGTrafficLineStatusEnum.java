/*
 * Maps the native traffic-line status constants onto five Java singletons. Each singleton pairs
 * its name with an integer read from the native library through a JNI getter during class
 * initialisation. Wrapped structs send a status to native code with swigValue and turn a native
 * integer back into a constant with swigToEnum.
 */
package com.didi.hawiinav.swig;

public final class RGTrafficLineStatusEnum {
  public final static RGTrafficLineStatusEnum TLS_Unknow = new RGTrafficLineStatusEnum("TLS_Unknow", swig_hawiinav_didiJNI.TLS_Unknow_get());
  public final static RGTrafficLineStatusEnum TLS_Fast = new RGTrafficLineStatusEnum("TLS_Fast", swig_hawiinav_didiJNI.TLS_Fast_get());
  public final static RGTrafficLineStatusEnum TLS_Slow = new RGTrafficLineStatusEnum("TLS_Slow", swig_hawiinav_didiJNI.TLS_Slow_get());
  public final static RGTrafficLineStatusEnum TLS_Jam = new RGTrafficLineStatusEnum("TLS_Jam", swig_hawiinav_didiJNI.TLS_Jam_get());
  public final static RGTrafficLineStatusEnum TLS_Jamer = new RGTrafficLineStatusEnum("TLS_Jamer", swig_hawiinav_didiJNI.TLS_Jamer_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static RGTrafficLineStatusEnum swigToEnum(int swigValue) {
    // The fast path treats the integer as an array index and accepts it only if that slot holds
    // the same value, e.g. 2 returns swigValues[2] when that constant's value is 2. Anything else
    // falls to a linear scan, and an unmatched value throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGTrafficLineStatusEnum.class + " with value " + swigValue);
  }

  private RGTrafficLineStatusEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private RGTrafficLineStatusEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private RGTrafficLineStatusEnum(String swigName, RGTrafficLineStatusEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Static initialisers run in textual order, so the constants above already exist when this array
   * is filled. The order here decides which values hit the fast path in swigToEnum.
   */
  private static RGTrafficLineStatusEnum[] swigValues = { TLS_Unknow, TLS_Fast, TLS_Slow, TLS_Jam, TLS_Jamer };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
