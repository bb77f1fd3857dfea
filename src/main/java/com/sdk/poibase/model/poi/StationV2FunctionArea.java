package com.sdk.poibase.model.poi;

import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;
import java.util.ArrayList;

public class StationV2FunctionArea implements Serializable {
    public String name;
    public ArrayList<RpcPoi> areaRecPoi;
}
