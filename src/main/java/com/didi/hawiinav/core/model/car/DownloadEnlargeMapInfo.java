/*
 * Builds an enlarged-map record from a downloaded-map struct by copying only its background and
 * arrow picture URLs. Position fields inherited from EnlargeMapInfo keep their defaults.
 */
package com.didi.hawiinav.core.model.car;

import com.didi.hawiinav.swig.RGBIDownloadEnlargeMap_t;

public class DownloadEnlargeMapInfo extends EnlargeMapInfo {


    public static DownloadEnlargeMapInfo fromDownloadMap(RGBIDownloadEnlargeMap_t enlargeMap) {
        DownloadEnlargeMapInfo info = new DownloadEnlargeMapInfo();

        info.bkPicUrl = RouteGuidanceJniWrapper.intArrayToString(enlargeMap.getBkPicUrl(), 512);
        info.arrowPicUrl = RouteGuidanceJniWrapper.intArrayToString(enlargeMap.getArrowPicUrl(), 512);
        return info;
    }
}
