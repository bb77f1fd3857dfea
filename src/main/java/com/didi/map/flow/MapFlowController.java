/*
 * A lazily created singleton that turns a chosen departure POI into a coordinate plus
 * coordinate-type record and stores it in the shared DepartureDB singleton.
 */
package com.didi.map.flow;

import com.didi.common.map.model.LatLng;
import com.didi.map.flow.component.departure.DepartureDB;
import com.didi.map.flow.model.LatlngCotype;
import com.sdk.poibase.model.RpcPoiBaseInfo;

public class MapFlowController {

    private static MapFlowController instance;

    private MapFlowController() {
    }

    public static MapFlowController getInstance() {
        if (instance == null) {
            instance = new MapFlowController();
        }
        return instance;
    }

    /**
     * 保存所选poi的坐标及坐标类型
     */
    public void saveDepartureInfo(RpcPoiBaseInfo poiBaseInfo) {
        // A null POI is ignored and leaves whatever DepartureDB already holds unchanged.
        if (poiBaseInfo != null) {
            LatLng latLng = new LatLng(poiBaseInfo.lat, poiBaseInfo.lng);
            LatlngCotype latlngCotype = new LatlngCotype();
            latlngCotype.latLng = latLng;
            // The coordinate type is kept next to the lat/lng so later readers know which
            // coordinate system the two numbers use.
            latlngCotype.cotype = poiBaseInfo.coordinate_type;
            DepartureDB.getInstance().setCotype(latlngCotype);
        }
    }
}
