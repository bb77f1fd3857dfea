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
}
