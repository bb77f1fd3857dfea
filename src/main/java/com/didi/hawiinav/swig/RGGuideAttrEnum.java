package com.didi.hawiinav.swig;

public final class RGGuideAttrEnum {
  public final static RGGuideAttrEnum RG_GUIDE_ATTR_NONE = new RGGuideAttrEnum("RG_GUIDE_ATTR_NONE");
  public final static RGGuideAttrEnum RG_GUIDE_ATTR_ENTRY = new RGGuideAttrEnum("RG_GUIDE_ATTR_ENTRY");
  public final static RGGuideAttrEnum RG_GUIDE_ATTR_EXIT = new RGGuideAttrEnum("RG_GUIDE_ATTR_EXIT");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static RGGuideAttrEnum swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGGuideAttrEnum.class + " with value " + swigValue);
  }

  private RGGuideAttrEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private static RGGuideAttrEnum[] swigValues = { RG_GUIDE_ATTR_NONE, RG_GUIDE_ATTR_ENTRY, RG_GUIDE_ATTR_EXIT };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
