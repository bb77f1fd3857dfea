package com.didi.hawiinav.travel;

import com.didi.hawiinav.outer.json.NavigationPlanParamWrapperJson;
import com.didi.map.travel.TravelSearchParam;

/**
 * The travel side of a route request built from plan parameters: the start's accuracy goes into
 * the query the parameters made.
 */
public class TravelSearchParam_V2 extends TravelSearchParam {
    public NavigationPlanParamWrapperJson paramJson;

    public String buildUrl(String query) {
        return query + "&accuracy=" + accuracy;
    }
}
