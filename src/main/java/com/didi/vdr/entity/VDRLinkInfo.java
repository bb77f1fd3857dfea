/*
 * Holds one planned link: its id, an integer projected longitude and latitude, a direction and a
 * geometry index.
 */
package com.didi.vdr.entity;

import androidx.annotation.Keep;

@Keep
public class VDRLinkInfo {
    @Keep
    public long mPlanLinkID = 0;
    @Keep
    public int mPlanProjLon = 0;
    @Keep
    public int mPLanProjLat = 0;
    @Keep
    public float mPlanDirection = 0;
    @Keep
    public long mPlanGeoCoorIndex = -1;

    public VDRLinkInfo() { }

    public String toString() {
        // With the no-argument constructor this yields "0,0,0,0.000000,-1", since %f prints six
        // decimals.
        String result = String.format("%d,%d,%d,%f,%d", mPlanLinkID, mPlanProjLon, mPLanProjLat, mPlanDirection, mPlanGeoCoorIndex);
        return result;
    }

    public VDRLinkInfo(long id, int proj_lon, int proj_lat, float direction, long plan_geo_index) {
        mPlanLinkID = id;
        mPlanProjLon = proj_lon;
        mPLanProjLat = proj_lat;
        mPlanDirection = direction;
        mPlanGeoCoorIndex = plan_geo_index;
    }

}
