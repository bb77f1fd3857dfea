/*
 * Carries a route callback's error code and search result; navigationData and message are set
 * separately, and message starts as an empty string.
 */
package com.didi.hawiinav.camera;

import com.didi.map.service.SearchResult;
import com.didi.navi.outer.json.NavigationData;

/**
 * 用于装配设置回调的参数
 */
public class RouteResponse {
    public int errorCode;
    public SearchResult searchResult;
    public NavigationData navigationData;
    public String message = "";

    public RouteResponse(int errorCode, SearchResult searchResult) {
        this.errorCode = errorCode;
        this.searchResult = searchResult;
    }
}
