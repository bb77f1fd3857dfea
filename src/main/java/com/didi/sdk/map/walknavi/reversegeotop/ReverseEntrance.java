package com.didi.sdk.map.walknavi.reversegeotop;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.sdk.fastframe.model.BaseModel;
import com.didi.sdk.map.language.LocaleCodeHolder;
import com.didi.sdk.map.mapbusiness.reverselocation.model.ReverseModel;
import com.didichuxing.foundation.rpc.RpcService;

import java.util.HashMap;

/**
 * Whether the start of a walking line is a boarding spot, asked of the reverse geocode service.
 */
public class ReverseEntrance extends BaseModel {

    public ReverseEntrance(Context context) {
        super(context);
    }

    public void requestReverseGeo(Context context, Map map, ReverseParam param, RpcService.Callback<ReverseResult> callback) {
        HashMap<String, Object> query = new HashMap<>();
        query.put("productid", param.productid);
        query.put("acckey", param.accKey);
        query.put("maptype", param.mapType);
        query.put("sdkmaptype", param.mapSdkType);
        query.put("from_lat", param.reverseLat);
        query.put("from_lng", param.reverseLng);
        query.put("phone", param.phoneNum);
        query.put("is_fence", param.isFence ? 1 : 0);
        query.put("lang", LocaleCodeHolder.getInstance().getLocaleCode());
        getService(RpcServiceReverse.class, ReverseModel.baseUrl()).reverseGeo(query, callback);
    }
}
