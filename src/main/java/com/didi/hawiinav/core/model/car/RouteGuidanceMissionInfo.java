/*
 * Converts a native mission struct into a MissionInfo. toMissionInfo copies the ids and types,
 * reads the show-position, mission-coordinate and button arrays through SWIG array views bounded
 * by their count fields, and turns fixed-size code-point arrays into strings with codesToString.
 * The class has only static members and a private constructor, so it cannot be instantiated from
 * outside.
 */
package com.didi.hawiinav.core.model.car;

import com.didi.hawiinav.swig.RGBIMission_t;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_tArray;
import com.didi.hawiinav.swig.RGVBIButtonInfo_t;
import com.didi.hawiinav.swig.RGVBIButtonInfo_tArray;
import com.didi.map.common.utils.TransformUtil;
import com.didi.map.core.point.GeoPoint;
import com.didi.navi.outer.model.MissionInfo;
import com.didi.util.NavLog;

import java.util.ArrayList;
import java.util.List;

public class RouteGuidanceMissionInfo {

    private RouteGuidanceMissionInfo() {

    }

    public static MissionInfo toMissionInfo(RGBIMission_t rgbiMission) {
        MissionInfo mission = new MissionInfo();
        mission.setMissionId(rgbiMission.getMissionId());

        //ShowPos
        RGGeoPoint_t rgGeoPoint = rgbiMission.getShowPoss();
        long point_count = rgbiMission.getShowPossCnt();
        // frompointer views the native pointer as an array and getitem(i) reads element i, so the
        // reads stay correct only while point_count matches the native array length.
        RGGeoPoint_tArray array = RGGeoPoint_tArray.frompointer( rgGeoPoint );
        List<GeoPoint> showPosList = new ArrayList<>();
        for (int i = 0; i < point_count; ++i) {
            RGGeoPoint_t geoPoint = array.getitem(i);
            GeoPoint point = TransformUtil.toGeoPoint(geoPoint.getLng(), geoPoint.getLat());
            showPosList.add(point);
            // The setter runs inside the loop with the same list, so with zero points it is never
            // called and MissionInfo keeps whatever value it held before.
            mission.setShowPositions(showPosList);
        }

        //ShapeType
        mission.setShapeType(rgbiMission.getShapeType());

        //Missioncoor
        RGGeoPoint_t missionGeoPoint = rgbiMission.getMissionCoors();
        long missionPoint_count = rgbiMission.getMissionCoorsCnt();
        RGGeoPoint_tArray missionArray = RGGeoPoint_tArray.frompointer( missionGeoPoint );
        List<GeoPoint> missionPosList = new ArrayList<>();
        for (int i = 0; i < missionPoint_count; ++i) {
            RGGeoPoint_t geoPoint = missionArray.getitem(i);
            // Null items are skipped, so the list can end up shorter than the count.
            if (geoPoint == null) {
                continue;
            }
            GeoPoint point = TransformUtil.toGeoPoint(geoPoint.getLng(), geoPoint.getLat());
            missionPosList.add(point);
            // As with the show positions, a count of zero means setMissionCoordinates is never
            // called.
            mission.setMissionCoordinates(missionPosList);
        }

        //MissionType
        mission.setMissionType(rgbiMission.getMissionType());

        //MissionTitle
        mission.setMissionTitle(codesToString(rgbiMission.getMissionTitle(), 32));

        //MissionPicUrl
        mission.setMissionPicUrl(codesToString(rgbiMission.getMissionPicUrl(), 512));

        //routeId
        mission.setRouteId(rgbiMission.getRouteId().longValue());

        //ButtonInfo
        RGVBIButtonInfo_t rgButtonInfo = rgbiMission.getButtonInfo();
        long button_count = rgbiMission.getButtonCnt();
        RGVBIButtonInfo_tArray buttonArray = RGVBIButtonInfo_tArray.frompointer(rgButtonInfo);
        List<MissionInfo.ButtonInfo> buttonInfoList = new ArrayList<>();
        for (int i = 0; i < button_count; ++i) {
            RGVBIButtonInfo_t button = buttonArray.getitem(i);
            if (button == null) {
                continue;
            }
            MissionInfo.ButtonInfo buttonInfo = new MissionInfo.ButtonInfo();
            buttonInfo.setButtonTitle(codesToString(button.getButtonTitle(), 32));
            buttonInfo.setButtonType(button.getButtonType());
            buttonInfo.setButtonValue(button.getButtonValue());
            buttonInfo.setButtonPicUrl(codesToString(button.getButtonPicUrl(), 512));
            buttonInfoList.add(buttonInfo);
        }
        // Unlike the point lists, the button list is always set; it is empty when the count is 0
        // or every item is null.
        mission.setButtonInfoList(buttonInfoList);
        return mission;
    }

    /**
     * Reads the ints as Unicode code points up to the first zero or maxCodeCount, whichever comes
     * first. Example: {72, 105, 0, 88} with a limit of 32 gives "Hi", and {65, 66, 67} with a
     * limit of 2 gives "AB". A leading zero or a non-positive limit gives an empty string. Null or
     * empty input returns null. An invalid code point makes new String throw; the exception is
     * logged through NavLog.logCrash and the result is null.
     */
    public static String codesToString(int[] codes, int maxCodeCount) {
        String result = null;
        if (codes == null || codes.length == 0) {
            return result;
        }
        try {
            int count = 0;
            for (int i = 0; i < codes.length; i++) {
                if (i < maxCodeCount) {
                    if (codes[i] != 0) {
                        count++;
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            }
            result = new String(codes, 0, count);
        } catch (Exception e) {
            NavLog.logCrash(e);
            result = null;
        }
        return result;
    }
}
