package com.sdk.poibase;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * What every POI request sends: who asks, for which product and city, from where.
 */
public class CommonParam implements Serializable, Cloneable {
    public transient Context context;
    public int productid;
    public String accKey;
    public int addressType;
    public int city_id = -1;
    public RpcPoiBaseInfo currentAddress;
    public RpcPoiBaseInfo targetAddress;
    public PoiSelectPointPair startPoiAddressPair;
    public PoiSelectPointPair endPoiAddressPair;
    public transient AddressGetUserInfoCallback getUserInfoCallback;
    public String query;
    public String mapType;
    public String sdkMapType;
    public String coordinateType;
    public String maplevel;
    public long departure_time;
    public int order_type;
    public float fontScale = 1f;
    public boolean isGlobalRequest;
    public String callerId;
    public String extendParam;
    public String phoneNum;
    public String passengerId;
    public String token;
    public float accuracy;
    public String provider;
    public int assist;
    public int is_no_cache;
    public int is_test;
    public int mansearch;
    public String lang;
    public String textSearchSessionID;
    public final Map<String, Object> extraParams = new HashMap<>();

    /**
     * The query parameters every request carries.
     */
    public HashMap<String, Object> buildParams(Context ctx) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("productid", productid);
        if (!TextUtils.isEmpty(accKey)) {
            map.put("acckey", accKey);
        }
        map.put("addresstype", addressType);
        map.put("city_id", city_id);
        if (currentAddress != null) {
            map.put("user_loc_lat", currentAddress.lat);
            map.put("user_loc_lng", currentAddress.lng);
        }
        if (targetAddress != null) {
            map.put("select_lat", targetAddress.lat);
            map.put("select_lng", targetAddress.lng);
            map.put("select_city_id", targetAddress.city_id);
        }
        if (!TextUtils.isEmpty(query)) {
            map.put("query", query);
        }
        if (!TextUtils.isEmpty(mapType)) {
            map.put("maptype", mapType);
        }
        if (!TextUtils.isEmpty(coordinateType)) {
            map.put("coordinate_type", coordinateType);
        }
        if (!TextUtils.isEmpty(lang)) {
            map.put("lang", lang);
        }
        if (getUserInfoCallback != null) {
            map.put("passenger_id", getUserInfoCallback.getUid());
            map.put("phone", getUserInfoCallback.getPhone());
            map.put("token", getUserInfoCallback.getToken());
        } else {
            if (!TextUtils.isEmpty(passengerId)) {
                map.put("passenger_id", passengerId);
            }
            if (!TextUtils.isEmpty(phoneNum)) {
                map.put("phone", phoneNum);
            }
            if (!TextUtils.isEmpty(token)) {
                map.put("token", token);
            }
        }
        map.put("departure_time", departure_time);
        map.put("order_type", order_type);
        map.put("is_global", isGlobalRequest ? 1 : 0);
        return map;
    }

    public HashMap<String, Object> buildParams() {
        return buildParams(context);
    }

    /**
     * Extra request fields set by the caller, sent as they are.
     */
    public Map<String, Object> getExtraParams() {
        return extraParams;
    }

    public Map<String, Object> buildExtraParams(String channelId) {
        HashMap<String, Object> map = new HashMap<>(extraParams);
        if (!TextUtils.isEmpty(channelId)) {
            map.put("channel", channelId);
        }
        return map;
    }
}
