/*
 * Holds lane guidance for one point. fromLane copies the target coordinate index, the converted
 * position and the flag, arrow and property strings from the native lane struct. toKeyString joins
 * the four strings into a single "||"-separated key, while toString gives a shorter log form.
 */
package com.didi.hawiinav.core.model.car;

import com.didi.hawiinav.swig.RGDILane_t;
import com.didi.map.common.utils.TransformUtil;
import com.didi.map.core.point.GeoPoint;

public class LaneInfo2 {

    public String flag;
    public String newFlag;
    public String arrow;
    public String property;

    public GeoPoint mapPoint = new GeoPoint();
    public int startIndex;
    public int endIndex;
    public int laneType;

    public static LaneInfo2 fromLane(RGDILane_t laneInfo) {
        LaneInfo2 laneInfo2 = new LaneInfo2();

        laneInfo2.startIndex = laneInfo.getTargetPos().getCoorIdx();
        // endIndex and laneType are fixed at 0 here; other values can only come from callers
        // writing the public fields.
        laneInfo2.endIndex = 0;
        laneInfo2.mapPoint = TransformUtil.toGeoPoint(laneInfo.getTargetPos().getGeoPoint().getLng(), laneInfo.getTargetPos().getGeoPoint().getLat());
        laneInfo2.flag = laneInfo.getFlag();
        // newFlag starts out equal to flag.
        laneInfo2.newFlag = laneInfo.getFlag();
        laneInfo2.arrow = laneInfo.getArrow();
        laneInfo2.property = laneInfo.getProperty();
        laneInfo2.laneType = 0;
        return laneInfo2;
    }

    /**
     * Example: flag "A", newFlag "A", arrow "B" and property "C" give
     * "flag=A||newFlag=A||lane=B||property=C"; a null part prints as "null".
     */
    public String toKeyString() {
        StringBuilder builder = new StringBuilder();
        builder.append("flag=").append(flag).append("||");
        builder.append("newFlag=").append(newFlag).append("||");
        builder.append("lane=").append(arrow).append("||");
        builder.append("property=").append(property);
        return builder.toString();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("startIndex:").append(startIndex);
        builder.append(", flag:").append(flag);
        builder.append(", arrow:").append(arrow);
        return builder.toString();
    }
}
