package com.didi.sdk.map.mapbusiness.recommendpoi.model;

import android.content.Context;

import com.didi.sdk.fastframe.model.BaseModel;
import com.didi.sdk.map.language.LocaleCodeHolder;
import com.didi.sdk.map.mapbusiness.recommendpoi.RecommendParam;
import com.didi.sdk.map.mapbusiness.recommendpoi.RecommendResult;
import com.didi.sdk.map.mapbusiness.reverselocation.model.ReverseModel;
import com.didi.sdk.util.SidConverter;
import com.didi.sdk.util.SystemUtil;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.gson.GsonDeserializer;

import java.util.HashMap;

/**
 * Asks the POI service for boarding points around the user.
 */
public class RecommenModel extends BaseModel {

    public interface RpcServiceRecommend extends RpcService {
        @Path("/recommendpoi")
        @Deserialization(GsonDeserializer.class)
        Object recommend(@QueryParameter("") HashMap<String, Object> params,
                         @TargetThread(ThreadType.MAIN) RpcService.Callback<RecommendResult> callback);
    }

    private final Context context;

    public RecommenModel(Context context) {
        super(context);
        this.context = context;
    }

    public void recommend(RecommendParam param, RpcService.Callback<RecommendResult> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("productid", param.productid);
        params.put("maptype", param.mapType);
        params.put("user_loc_lat", param.userLat);
        params.put("user_loc_lng", param.userLng);
        params.put("loc_accuracy", param.accuracy);
        params.put("loc_provider", param.provider);
        params.put("phone", param.phoneNum);
        params.put("passengerid", param.passengerId);
        params.put("deviceid", param.deviceId);
        params.put("acckey", SidConverter.productIdToAccKey(param.productid));
        params.put("appversion", SystemUtil.getVersionName(context));
        params.put("lang", LocaleCodeHolder.getInstance().getLocaleCode());
        getService(RpcServiceRecommend.class, ReverseModel.baseUrl()).recommend(params, callback);
    }
}
