/*
 * Holds one camera record along a route and builds it from a native guidance camera struct.
 * fromCamera fills only subType, limitSpeed and mapPoint; coorIdx, distance, roadName, uid and the
 * other fields keep their defaults until a caller sets them. toString renders the fields as one
 * labelled line for logs.
 */
package com.didi.hawiinav.core.model.car;

import com.didi.hawiinav.swig.RGDICamera_t;
import com.didi.map.common.utils.TransformUtil;
import com.didi.map.core.point.GeoPoint;

public class CameraInfo {
    public int coorIdx;
    public int distance;
    public int flag;
    public int arrowType;
    public int subType;
    public int userTag;
    public int uid;
    public int limitSpeed;
    public String busActiveTime;
    /**
     * Preset so that toString can call mapPoint.toString() on a freshly constructed instance;
     * fromCamera replaces it with the converted target position.
     */
    public GeoPoint mapPoint = new GeoPoint();
    public String roadName;


    /**
     * The kind enum is stored as its SWIG integer value, and the limit speed is narrowed to int by
     * a cast. The longitude and latitude of the target position go through
     * TransformUtil.toGeoPoint, the same conversion the other model classes use.
     */
    public static CameraInfo fromCamera(RGDICamera_t camera) {
        CameraInfo cameraInfo = new CameraInfo();
        cameraInfo.subType = camera.getKind().swigValue();
        cameraInfo.limitSpeed = (int) camera.getLimitSpeedValue();
        cameraInfo.mapPoint = TransformUtil.toGeoPoint(camera.getTargetPos().getGeoPoint().getLng(), camera.getTargetPos().getGeoPoint().getLat());
        return cameraInfo;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("距离").append(":").append(distance);
        builder.append(", ").append("路名").append(":").append(roadName);
        builder.append(", ").append("subType").append(":").append(subType);
        builder.append(", ").append("userTag").append(":").append(userTag);
        builder.append(", ").append("arrowPicUrl").append(":").append(arrowType);
        builder.append(", ").append("uid").append(":").append(uid);
        builder.append(", ").append("mapPoint").append(":").append(mapPoint.toString());
        builder.append(", ").append("busActiveTime").append(":").append(busActiveTime);
        return builder.toString();
    }
}
