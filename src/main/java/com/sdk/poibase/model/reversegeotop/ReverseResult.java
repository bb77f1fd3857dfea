package com.sdk.poibase.model.reversegeotop;

import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;

/**
 * Reply of reverse geocoding: the places at the point, best first.
 */
public class ReverseResult extends HttpResultBase {
    public ArrayList<RpcPoi> result;
    public int cityId;
    public String city;
}
