package com.sdk.poibase.model.poi;

import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;
import java.util.ArrayList;

public class StationFencePoi implements Serializable {
    public FenceInfo fenceInfo;
    public ArrayList<RpcPoi> areaRecPoi;
}
