package com.sdk.poibase.model.recsug;

import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Recommendations (rec_poi_list) and search suggestions (result) of the POI server.
 */
public class RpcRecSug extends HttpResultBase {
    public ArrayList<RpcPoi> rec_poi_list;
    public ArrayList<RpcPoi> result;
    public String search_id;
    public String search_name;
    public int countryId;
    public String countryCode;
    public TipsInfo tips_info;

    public static class TrackParameterForChild implements Serializable {
        public String search_id;
        public int position;
        public String parent_poi_id;
        public String searchId;
        public String searchName;
        public boolean isSearch;
    }
}
