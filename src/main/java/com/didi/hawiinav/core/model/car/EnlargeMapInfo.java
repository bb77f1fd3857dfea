/*
 * Carries one enlarged-map picture entry. fromEnlargeMap copies the target position from the
 * native struct, meaning its coordinate index, shape offset and converted geo point, along with
 * the background and arrow picture URLs. toString prints the URLs and point for logs, and
 * DownloadEnlargeMapInfo reuses these fields.
 */
package com.didi.hawiinav.core.model.car;

import com.didi.hawiinav.swig.RGDIEnlargeMap_t;
import com.didi.map.common.utils.TransformUtil;
import com.didi.map.core.point.GeoPoint;

public class EnlargeMapInfo {
    public int coorIdx;
    public int shapeOffset;

    /**
     * Preset so that toString works before fromEnlargeMap has run.
     */
    public GeoPoint point = new GeoPoint();
    public String arrowPicUrl;
    public String bkPicUrl;


    public static EnlargeMapInfo fromEnlargeMap(RGDIEnlargeMap_t enlargeMap) {
        EnlargeMapInfo info = new EnlargeMapInfo();

        info.coorIdx = enlargeMap.getTargetPos().getCoorIdx();
        info.shapeOffset = enlargeMap.getTargetPos().getShapeOffset();
        info.point = TransformUtil.toGeoPoint(enlargeMap.getTargetPos().getGeoPoint().getLng(), enlargeMap.getTargetPos().getGeoPoint().getLat());
        info.bkPicUrl = RouteGuidanceJniWrapper.intArrayToString(enlargeMap.getBkPicUrl(), 512);
        info.arrowPicUrl = RouteGuidanceJniWrapper.intArrayToString(enlargeMap.getArrowPicUrl(), 512);
        return info;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("arrowPicUrl:").append(arrowPicUrl);
        builder.append(",pt(").append(point.toString()).append(")");
        builder.append(",bkPicUrl:").append(bkPicUrl);
        return builder.toString();
    }
}
