/*
 * Carries one location response for the pickup or drop-off flow: error state, country and city,
 * fence data, and three poi lists. fromDropOffInfo copies a DropOffPointInfo field by field and
 * shares its lists rather than copying them. The getters for result and recommended pois write
 * this response's searchId onto each poi before returning the list. getBestPoi picks a single poi
 * and prefers an absorbing recommended point over the first result.
 */
package com.didi.map.poiconfirm.model;

import com.didi.sdk.util.collection.CollectionUtil;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.dropoff.DropOffPointInfo;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.GeoFence;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class PoiConfirmReverseInfo {

    @Retention(RetentionPolicy.SOURCE)
    public @interface PoiConfirmType {
    }

    /**
     * These are the values meant for the type field; fromDropOffInfo stores whatever int it is
     * given without checking it.
     */
    public static final int TYPE_PICKUP = 1;
    public static final int TYPE_DROPOFF = 2;

    public String errorMessage;
    public int errno = 0;
    /**
     * Country and city ids stay -1 until they are filled in, for example by fromDropOffInfo.
     */
    public int countryId = -1;
    public String countryCode;
    public int cityId = -1;
    public String city;
    public GeoFence geoFence;
    public String searchId;
    public String language;
    public ArrayList<String> geofenceTags;
    public ArrayList<RpcPoi> resultPois;
    public ArrayList<RpcPoi> recEndPois;
    public ArrayList<RpcPoi> recStartPois;

    public FenceInfo dropOffFenceInfo; // 当前下客点地理围栏信息
    public int type = 0;
    public boolean recommendAbsorb = false; // 全局的推荐点聚合

    /**
     * recStartPois is not filled here and stays null. recommendAbsorb becomes true only when
     * globalRecommendAbsorb is exactly 1. A null dropOffPointInfo throws NullPointerException on
     * the first read.
     */
    public static PoiConfirmReverseInfo fromDropOffInfo(DropOffPointInfo dropOffPointInfo, int type) {
        PoiConfirmReverseInfo poiConfirmReverseInfo = new PoiConfirmReverseInfo();
        poiConfirmReverseInfo.errno = dropOffPointInfo.errno;
        poiConfirmReverseInfo.errorMessage = dropOffPointInfo.errmsg;
        poiConfirmReverseInfo.countryId = dropOffPointInfo.countryId;
        poiConfirmReverseInfo.countryCode = dropOffPointInfo.countryCode;
        poiConfirmReverseInfo.cityId = dropOffPointInfo.cityId;
        poiConfirmReverseInfo.city = dropOffPointInfo.city;
        poiConfirmReverseInfo.geoFence = dropOffPointInfo.geoFence;
        poiConfirmReverseInfo.searchId = dropOffPointInfo.searchId;
        poiConfirmReverseInfo.language = dropOffPointInfo.language;
        poiConfirmReverseInfo.geofenceTags = dropOffPointInfo.geofenceTags;
        poiConfirmReverseInfo.resultPois = dropOffPointInfo.result;
        poiConfirmReverseInfo.recEndPois = dropOffPointInfo.recEndPoints;
        poiConfirmReverseInfo.dropOffFenceInfo = dropOffPointInfo.dropOffFenceInfoArray;
        poiConfirmReverseInfo.type = type;
        poiConfirmReverseInfo.recommendAbsorb = dropOffPointInfo.globalRecommendAbsorb == 1;
        return poiConfirmReverseInfo;
    }

    /**
     * Stamps this response's searchId on every recommended poi and returns the same list; when
     * CollectionUtil.isEmpty is true the list comes back untouched.
     */
    public ArrayList<RpcPoi> getRecEndPois() {
        if (CollectionUtil.isEmpty(recEndPois)) {
            return recEndPois;
        }
        for (RpcPoi rpcPoi : recEndPois) {
            rpcPoi.searchId = this.searchId;
        }
        return recEndPois;
    }

    /**
     * 获取最优的点，目前逻辑：
     * 1、优先取有属性且聚合的推荐点
     * 2、没有则取reverse结果中的第一个点返回
     */
    public RpcPoi getBestPoi() {
        // Example: with recEndPois [A valid with absorb 0, B valid with absorb 1] and resultPois
        // [C], the result is B. If B's flag is 0, the result is C. If both lists are empty, the
        // result is null.
        RpcPoi rpcPoi = null;
        if (!CollectionUtil.isEmpty(recEndPois)) {
            // Only the recommended pois visited before the break get the searchId stamp; pois
            // after the winning one are left as they were.
            for (RpcPoi rec : recEndPois) {
                // 处理searchId
                rec.searchId = this.searchId;
                // The first poi passing rec.isBaseInfoValid() with is_recommend_absorb 1 wins; later
                // ones are not visited.
                if (rec.isBaseInfoValid() && rec.base_info.is_recommend_absorb == 1) {
                    rpcPoi = rec;
                    break;
                }
            }
        }

        if (rpcPoi == null && !CollectionUtil.isEmpty(resultPois)) {
            rpcPoi = resultPois.get(0);
        }

        // The fallback from resultPois gets stamped here as well, since the loop above only
        // touches recommended pois.
        if (rpcPoi != null) {
            rpcPoi.searchId = this.searchId;
        }
        return rpcPoi;
    }

    /**
     * Stamps the searchId the same way getRecEndPois does, so repeated calls are harmless and each
     * poi in the list carries this response's searchId afterward.
     */
    public ArrayList<RpcPoi> getResultPois() {
        if (CollectionUtil.isEmpty(resultPois)) {
            return resultPois;
        }
        for (RpcPoi rpcPoi : resultPois) {
            rpcPoi.searchId = this.searchId;
        }
        return resultPois;
    }
}
