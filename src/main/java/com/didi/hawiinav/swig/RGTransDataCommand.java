/*
 * Mirrors the native commands that name a transfer direction between the display, voice and
 * behaviour checkers. The numeric values of these four singletons come from the native library at
 * class initialisation. swigValue hands a command to native code, and swigToEnum maps a native
 * integer back, throwing IllegalArgumentException when none of the four matches.
 */
package com.didi.hawiinav.swig;

public final class RGTransDataCommand {
  public final static RGTransDataCommand DISPLAY_CHECKER_TO_VOICE_CHECKER = new RGTransDataCommand("DISPLAY_CHECKER_TO_VOICE_CHECKER", swig_hawiinav_didiJNI.DISPLAY_CHECKER_TO_VOICE_CHECKER_get());
  public final static RGTransDataCommand DISPLAY_CHECKER_TO_BEHAVIOR_CHECKER = new RGTransDataCommand("DISPLAY_CHECKER_TO_BEHAVIOR_CHECKER", swig_hawiinav_didiJNI.DISPLAY_CHECKER_TO_BEHAVIOR_CHECKER_get());
  public final static RGTransDataCommand VOICE_CHECKER_TO_DISPLAY_CHECKER = new RGTransDataCommand("VOICE_CHECKER_TO_DISPLAY_CHECKER", swig_hawiinav_didiJNI.VOICE_CHECKER_TO_DISPLAY_CHECKER_get());
  public final static RGTransDataCommand VOICE_CHECKER_TO_BEHAVIOR_CHECKER = new RGTransDataCommand("VOICE_CHECKER_TO_BEHAVIOR_CHECKER", swig_hawiinav_didiJNI.VOICE_CHECKER_TO_BEHAVIOR_CHECKER_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static RGTransDataCommand swigToEnum(int swigValue) {
    // If the native values are 0 to 3, swigToEnum(3) returns VOICE_CHECKER_TO_BEHAVIOR_CHECKER
    // straight from the array. A negative value, or one of 4 or more, skips to the scan.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGTransDataCommand.class + " with value " + swigValue);
  }

  private RGTransDataCommand(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Sets swigNext to one past this value so a following one-argument constant would continue the
   * sequence.
   */
  private RGTransDataCommand(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Reuses an existing command's value under a new name. swigToEnum returns whichever appears
   * first in swigValues.
   */
  private RGTransDataCommand(String swigName, RGTransDataCommand swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Filled after the constants above, following textual initialisation order. Position here
   * decides the fast path in swigToEnum.
   */
  private static RGTransDataCommand[] swigValues = { DISPLAY_CHECKER_TO_VOICE_CHECKER, DISPLAY_CHECKER_TO_BEHAVIOR_CHECKER, VOICE_CHECKER_TO_DISPLAY_CHECKER, VOICE_CHECKER_TO_BEHAVIOR_CHECKER };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
