package com.didi.navi.outer.model;

import com.didi.map.core.point.GeoPoint;

import java.util.List;

/**
 * A mission the route guidance hands on along the route: where it shows, its shape and buttons.
 */
public class MissionInfo {
    private long missionId;
    private List<GeoPoint> showPositions;
    private long shapeType;
    private List<GeoPoint> missionCoordinates;
    private long missionType;
    private String missionTitle;
    private String missionPicUrl;
    private long routeId;
    private List<ButtonInfo> buttonInfoList;

    public long getMissionId() {
        return missionId;
    }

    public void setMissionId(long missionId) {
        this.missionId = missionId;
    }

    public List<GeoPoint> getShowPositions() {
        return showPositions;
    }

    public void setShowPositions(List<GeoPoint> showPositions) {
        this.showPositions = showPositions;
    }

    public long getShapeType() {
        return shapeType;
    }

    public void setShapeType(long shapeType) {
        this.shapeType = shapeType;
    }

    public List<GeoPoint> getMissionCoordinates() {
        return missionCoordinates;
    }

    public void setMissionCoordinates(List<GeoPoint> missionCoordinates) {
        this.missionCoordinates = missionCoordinates;
    }

    public long getMissionType() {
        return missionType;
    }

    public void setMissionType(long missionType) {
        this.missionType = missionType;
    }

    public String getMissionTitle() {
        return missionTitle;
    }

    public void setMissionTitle(String missionTitle) {
        this.missionTitle = missionTitle;
    }

    public String getMissionPicUrl() {
        return missionPicUrl;
    }

    public void setMissionPicUrl(String missionPicUrl) {
        this.missionPicUrl = missionPicUrl;
    }

    public long getRouteId() {
        return routeId;
    }

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }

    public List<ButtonInfo> getButtonInfoList() {
        return buttonInfoList;
    }

    public void setButtonInfoList(List<ButtonInfo> buttonInfoList) {
        this.buttonInfoList = buttonInfoList;
    }

    public static class ButtonInfo {
        private String buttonTitle;
        private long buttonType;
        private long buttonValue;
        private String buttonPicUrl;

        public String getButtonTitle() {
            return buttonTitle;
        }

        public void setButtonTitle(String buttonTitle) {
            this.buttonTitle = buttonTitle;
        }

        public long getButtonType() {
            return buttonType;
        }

        public void setButtonType(long buttonType) {
            this.buttonType = buttonType;
        }

        public long getButtonValue() {
            return buttonValue;
        }

        public void setButtonValue(long buttonValue) {
            this.buttonValue = buttonValue;
        }

        public String getButtonPicUrl() {
            return buttonPicUrl;
        }

        public void setButtonPicUrl(String buttonPicUrl) {
            this.buttonPicUrl = buttonPicUrl;
        }
    }
}
