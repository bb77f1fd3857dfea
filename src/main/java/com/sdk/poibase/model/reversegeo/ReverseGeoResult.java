package com.sdk.poibase.model.reversegeo;

import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;

public class ReverseGeoResult extends HttpResultBase {
    public ArrayList<RpcPoi> result;
    public int cityId;
}
