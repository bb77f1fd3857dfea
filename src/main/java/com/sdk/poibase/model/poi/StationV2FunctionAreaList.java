package com.sdk.poibase.model.poi;

import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A station's areas (terminal, exit, ...) with the POIs of each.
 */
public class StationV2FunctionAreaList implements Serializable {
    public String name;
    public FenceInfo fenceInfo;
    public ArrayList<StationV2FunctionArea> functionAreaList;

    /**
     * The area holding a POI with the given id, or null.
     */
    public StationV2FunctionArea findAreaByPoi(RpcPoi poi) {
        if (poi == null || poi.base_info == null || functionAreaList == null) {
            return null;
        }
        for (StationV2FunctionArea area : functionAreaList) {
            if (area == null || area.areaRecPoi == null) {
                continue;
            }
            for (RpcPoi p : area.areaRecPoi) {
                if (p != null && p.base_info != null && poi.base_info.poi_id != null
                        && poi.base_info.poi_id.equals(p.base_info.poi_id)) {
                    return area;
                }
            }
        }
        return null;
    }

    public ArrayList<RpcPoi> getRecPoiList() {
        ArrayList<RpcPoi> list = new ArrayList<>();
        if (functionAreaList != null) {
            for (StationV2FunctionArea area : functionAreaList) {
                if (area != null && area.areaRecPoi != null) {
                    list.addAll(area.areaRecPoi);
                }
            }
        }
        return list;
    }
}
