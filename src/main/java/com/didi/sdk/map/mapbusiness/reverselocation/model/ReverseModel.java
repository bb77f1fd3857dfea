/*
 * Turns a ReverseParam into a flat map of query fields and sends it to the POI service through an
 * RpcServiceReverse proxy. reverse gets that proxy from BaseModel.getService for baseUrl(), builds
 * the map with buildParams and calls reverseGeo with the caller's callback. It then wraps the
 * proxy and the value that call returned in a ReverseRequest. The Context kept at construction is
 * used only to read the app version while building the map.
 */
package com.didi.sdk.map.mapbusiness.reverselocation.model;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.fastframe.model.BaseModel;
import com.didi.sdk.map.language.LocaleCodeHolder;
import com.didi.sdk.map.mapbusiness.reverselocation.ReverseParam;
import com.didi.sdk.map.mapbusiness.reverselocation.ReverseResult;
import com.didi.sdk.map.mapbusiness.reverselocation.net.ReverseRequest;
import com.didi.sdk.map.mapbusiness.reverselocation.net.RpcServiceReverse;
import com.didi.sdk.util.SidConverter;
import com.didi.sdk.util.SystemUtil;
import com.didichuxing.foundation.rpc.RpcService;

import java.util.HashMap;

public class ReverseModel extends BaseModel implements IReverseModel {
    private Context context;

    public ReverseModel(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Encodes the flags as 1 or 0 for the query, e.g. isHistory true becomes is_history=1.
     */
    private int boolToInt(boolean b) {
        return b ? 1 : 0;
    }

    private HashMap<String, Object> buildParams(ReverseParam reverseParam) {
        HashMap<String, Object> params = new HashMap<>();
        // A null param yields an empty map, so reverse still calls reverseGeo, only with no query
        // fields.
        if (reverseParam == null) {
            return params;
        }
        params.put("if_version", 1);
        params.put("productid", reverseParam.productid);
        params.put("datatype", reverseParam.isPassenger);
        params.put("maptype", reverseParam.mapType);
        params.put("from_lng", reverseParam.reverseLng);
        params.put("from_lat", reverseParam.reverseLat);
        params.put("plng", reverseParam.userLng);
        params.put("plat", reverseParam.userLat);
        params.put("is_history", boolToInt(reverseParam.isHistory));
        params.put("is_filter_recom", boolToInt(reverseParam.isFilterRecom));
        params.put("is_fence", boolToInt(reverseParam.isFence));
        params.put("phone", reverseParam.phoneNum);
        params.put("passengerid", reverseParam.passengerId);
        params.put("strategy", reverseParam.strategy);
        params.put("sdkmaptype", reverseParam.mapSdkType);
        // Besides reverseParam's fields, the map carries app and device values looked up on every
        // call: version, IMEI, channel, locale, Android ID and model, plus acckey derived from
        // productid.
        params.put("appversion", SystemUtil.getVersionName(context));
        params.put("imei", SystemUtil.getIMEI());
        params.put("channel", SystemUtil.getChannelId());
        params.put("acckey", SidConverter.productIdToAccKey(reverseParam.productid));
        params.put("lang", LocaleCodeHolder.getInstance().getLocaleCode());
        params.put("loc_accuracy", reverseParam.accuracy);
        params.put("loc_provider", reverseParam.provider);
        params.put("android_id", SystemUtil.getAndroidID());
        params.put("model", SystemUtil.getModel());
        String lev = reverseParam.maplevel;
        // An absent or empty maplevel leaves the key out of the map instead of sending an empty
        // value.
        if (lev != null && !TextUtils.isEmpty(lev)) {
            params.put("maplevel", reverseParam.maplevel);
        }
        return params;
    }

    /**
     * The POI service's base URL; the "poibase.host" setting, when set, takes the place of its
     * scheme and host.
     */
    public static String baseUrl() {
        return System.getProperty(com.sdk.poibase.BaseModel.HOST_SETTING, "https://poi.map.example") + "/poiservice";
    }

    @Override
    public ReverseRequest reverse(ReverseParam reverseParam, RpcService.Callback<ReverseResult> callback) {
        // The method's @Path is appended to the base URL.
        RpcServiceReverse service = getService(
                RpcServiceReverse.class,
                baseUrl());

        HashMap<String, Object> params = buildParams(reverseParam);

        // The callback goes straight to the proxy; the returned object is not examined here, only
        // stored in the handle.
        Object object = service.reverseGeo(params, callback);

        // The two-argument constructor is used, so the handle's client stays null.
        ReverseRequest reverse = new ReverseRequest(service, object);

        return reverse;
    }

}
