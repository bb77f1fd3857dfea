/*
 * Builds query-parameter maps for the withholding-sign endpoints and sends them through a
 * SignService proxy that is created once in the constructor. Every call starts from the base
 * parameters returned by PayBaseParamUtil. sign, cancelSign and queryPollingStatus copy a few auth
 * and version entries into a fresh map and add their own fields. getSignStatus instead sends the
 * whole base map with the location keys removed. Results arrive asynchronously on the callback the
 * caller supplies.
 */
package com.didi.payment.paymethod.server;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.base.domain.UPBaseUrlFactory;
import com.didi.payment.base.utils.PayBaseParamUtil;
import com.didi.payment.base.utils.RoamingUtil;
import com.didi.payment.paymethod.server.bean.SignCancelResult;
import com.didi.payment.paymethod.server.bean.SignResult;
import com.didi.payment.paymethod.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 签约
 */
public class SignModel implements ISignModel {
    /**
     * Last-resort host, used only when the roaming URL is empty and the HOST_SETTING system
     * property is unset.
     */
    private static final String defaultBaseUrl = "https://wallet.example";
    private Context context;
    private SignService signService;
    public static final String channelIdKey = "channel_id";
    /**
     * This is the same string as signSceneParamKey; the request builders below put the scene under
     * signSceneParamKey.
     */
    public static final String signSceneKey = "sign_scene";
    public static final String bindTypeKey = "bind_type";
    public static final String actionTypeKey = "action_type";
    public static final String signSceneParamKey = "sign_scene";
    public static final String signChannelAppidKey = "sign_channel_appid";
    public static final String returnUrlKey = "return_url";
    public static final String pollingTimesKey = "polling_times";

    public SignModel(Context context){
        this.context = context;
        // The base URL is chosen in this order: a non-empty roaming URL, then the HOST_SETTING
        // system property, then defaultBaseUrl.
        String baseUrl = RoamingUtil.getRoamingUrl(context);
        if(TextUtils.isEmpty(baseUrl)){
            baseUrl = System.getProperty(UPBaseUrlFactory.HOST_SETTING, defaultBaseUrl);//用默认值
        }
        RpcServiceFactory factory = new RpcServiceFactory(context);

        // The proxy is bound to the URL chosen here and is not recomputed for later requests.
        signService = factory.newRpcService(SignService.class,baseUrl);
    }

    private HashMap<String, Object> getBaseParams() {
        return PayBaseParamUtil.getHttpBaseParams(context);
    }

    /**
     * Removes the key if it is present and leaves a null or empty map untouched. removeLat and
     * removeLng do the same for their own keys.
     */
    public static void removeCityId(Map<String,Object> map){
        if(map != null && !map.isEmpty()){
            if(map.containsKey("city_id")){
                map.remove("city_id");
            }
        }
    }

    public static void removeLat(Map<String,Object> map){
        if(map != null && !map.isEmpty()){
            if(map.containsKey("lat")){
                map.remove("lat");
            }
        }
    }

    public static void removeLng(Map<String,Object> map){
        if(map != null && !map.isEmpty()){
            if(map.containsKey("lng")){
                map.remove("lng");
            }
        }
    }

    @Override
    public void queryPollingStatus(int channelId, int pollingTimes, int actionType, String signScene, RpcService.Callback<SignStatus> callback) {
        // Only token, sig and appversion are copied from the base params, and suuid is not sent,
        // unlike in cancelSign and sign. A base entry that is absent is stored as a null value.
        HashMap<String,Object> baseParams = getBaseParams();
        HashMap<String,Object> realParams = new HashMap<>();
        realParams.put("token",baseParams.get("token"));
        realParams.put("sig",baseParams.get("sig"));
        realParams.put("appversion",baseParams.get("appversion"));
        realParams.put(channelIdKey, channelId);
        realParams.put(pollingTimesKey, pollingTimes);
        // A zero or negative actionType leaves action_type out of the request; for example, 2
        // sends action_type=2 and 0 sends nothing.
        if (actionType > 0) {
            realParams.put(actionTypeKey, actionType);
        }
        // A null or empty scene is omitted rather than sent as a blank value.
        if (!TextUtils.isEmpty(signScene)) {
            realParams.put(signSceneParamKey, signScene);
        }

        signService.queryPollingStatus(realParams,callback);
    }

    @Override
    public void cancelSign(int channelId, int actionType, String signScene, RpcService.Callback<SignCancelResult> callback) {
        HashMap<String,Object> baseParams = getBaseParams();
        HashMap<String,Object> realParams = new HashMap<>();
        realParams.put("token",baseParams.get("token"));
        realParams.put("suuid",baseParams.get("suuid"));
        realParams.put("sig",baseParams.get("sig"));
        realParams.put("appversion",baseParams.get("appversion"));

        realParams.put(channelIdKey, channelId);
        if (actionType > 0) {
            realParams.put(actionTypeKey, actionType);
        }
        if (!TextUtils.isEmpty(signScene)) {
            realParams.put(signSceneParamKey, signScene);
        }
        signService.cancelSign(realParams,callback);
    }

    @Override
    public void getSignStatus(RpcService.Callback<SignStatus> callback) {
        // Sends the base map itself rather than a copy, so removing city_id, lat and lng alters
        // the map that getBaseParams returned.
        HashMap<String,Object> realParams = getBaseParams();
        removeCityId(realParams);
        removeLat(realParams);
        removeLng(realParams);
        signService.getSignStatus(realParams,callback);
    }

    @Override
    public void sign(int channelId, int bindType, String signChannelAppid, String returnUrl, String signScene, RpcService.Callback<SignResult> callback) {
        HashMap<String,Object> baseParams = getBaseParams();
        HashMap<String,Object> realParams = new HashMap<>();
        realParams.put("token",baseParams.get("token"));
        realParams.put("suuid",baseParams.get("suuid"));
        realParams.put("sig",baseParams.get("sig"));
        realParams.put("appversion",baseParams.get("appversion"));

        // bind_type and channel_id are always sent, while scene, app id and return URL are sent
        // only when non-empty.
        realParams.put(bindTypeKey, bindType);
        realParams.put(channelIdKey, channelId);
        if(!TextUtils.isEmpty(signScene)){
            realParams.put(signSceneParamKey, signScene);
        }
        if(!TextUtils.isEmpty(signChannelAppid)){
            realParams.put(signChannelAppidKey, signChannelAppid);
        }
        if(!TextUtils.isEmpty(returnUrl)){
            realParams.put(returnUrlKey, returnUrl);
        }

        signService.sign(realParams,callback);
    }
}
