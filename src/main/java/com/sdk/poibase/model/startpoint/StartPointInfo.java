package com.sdk.poibase.model.startpoint;

import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;

import java.util.ArrayList;

/**
 * Boarding spots for a start point.
 */
public class StartPointInfo extends HttpResultBase {
    public ArrayList<RpcPoi> result;
    public ArrayList<RpcPoi> recStartPoints;
    public FenceInfo startFenceInfo;
    public StartBubbleInfo bubbleInfo;
    public int cityId;
}
