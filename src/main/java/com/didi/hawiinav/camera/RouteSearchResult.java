package com.didi.hawiinav.camera;

import com.didi.hawiinav.route.data.RouteData;
import com.didi.map.service.SearchResult;

import java.util.ArrayList;

/**
 * routes starts null and count starts at 0 until a search fills them.
 */
public class RouteSearchResult extends SearchResult {
    public ArrayList<RouteData> routes;
    public int count = 0;
    /** 2: routes found, 6 and 7: the server kept or cleared the route; errorCode is the server's ret. */
    public int type;
    public int state;
    public int errorCode;
}
