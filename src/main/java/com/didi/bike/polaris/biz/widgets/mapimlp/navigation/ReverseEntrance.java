/*
 * Sends a reverse-geocoding RPC for the point in a ReverseParam and hands the reply to the
 * caller's callback. requestReverseGeo is the public entry. It initialises SystemUtil, then
 * requestReverse picks the host and gets an RpcServiceReverse from BaseModel.getService.
 * buildParams flattens the parameter object, plus device and locale fields, into the request map.
 */
package com.didi.bike.polaris.biz.widgets.mapimlp.navigation;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.fastframe.model.BaseModel;
import com.didi.sdk.fastframe.model.ResultCallback;
import com.didi.sdk.map.language.LocaleCodeHolder;
import com.didi.sdk.map.walknavi.reversegeotop.ReverseParam;
import com.didi.sdk.map.walknavi.reversegeotop.ReverseResult;
import com.didi.sdk.map.walknavi.reversegeotop.RpcServiceReverse;
import com.didi.sdk.util.SystemUtil;
import com.didichuxing.foundation.rpc.RpcService;

import java.util.HashMap;

public class ReverseEntrance extends BaseModel {

  public ReverseEntrance(Context context) {
    super(context);
  }

  private void requestReverse(ReverseParam param, RpcService.Callback<ReverseResult> callback) {
    Context context = getContext();
    // The host comes from the JVM system property named by the poibase BaseModel's HOST_SETTING,
    // with a fixed default when that property is unset.
    String url = System.getProperty(com.sdk.poibase.BaseModel.HOST_SETTING, "https://poi.map.example");
    RpcServiceReverse service = getService(RpcServiceReverse.class, url);
    service.reverseGeo(buildParams(context, param), callback);
  }

  private HashMap<String, Object> buildParams(Context context, ReverseParam param) {
    HashMap<String, Object> reqParams = new HashMap<>();
    // A null param yields an empty map, so the request is still sent, with no fields.
    if (param == null) return reqParams;
    reqParams.put("if_version", 1);
    reqParams.put("productid", param.productid);
    reqParams.put("datatype", param.isPassenger);
    reqParams.put("maptype", param.mapType);
    reqParams.put("from_lng", param.reverseLng);
    reqParams.put("from_lat", param.reverseLat);
    reqParams.put("plng", param.userLng);
    reqParams.put("plat", param.userLat);
    // Booleans are sent as 1 or 0 through boolToInt.
    reqParams.put("is_history", boolToInt(param.isHistory));
    reqParams.put("is_filter_recom", boolToInt(param.isFilterRecom));
    reqParams.put("is_fence", boolToInt(param.isFence));
    reqParams.put("phone", param.phoneNum);
    reqParams.put("passengerid", param.passengerId);
    reqParams.put("strategy", param.strategy);
    reqParams.put("sdkmaptype", param.mapSdkType);
    reqParams.put("appversion", SystemUtil.getVersionName(context));
    reqParams.put("imei", SystemUtil.getIMEI());
    reqParams.put("channel", SystemUtil.getChannelId());
    reqParams.put("acckey", "YOUR_ACC_KEY");
    reqParams.put("lang", LocaleCodeHolder.getInstance().getLocaleCode());
    reqParams.put("loc_accuracy", param.accuracy);
    reqParams.put("loc_provider", param.provider);
    reqParams.put("android_id", SystemUtil.getAndroidID());
    reqParams.put("model", SystemUtil.getModel());
    // maplevel is added only when it is non-null and non-empty. Every other field is put even when
    // its value is null.
    if (param.maplevel != null && !TextUtils.isEmpty(param.maplevel)) {
      reqParams.put("maplevel", param.maplevel);
    }
    return reqParams;
  }

  /**
   * The context argument is used only for SystemUtil.init; the request itself uses the context
   * given to the constructor. init runs before the SystemUtil getters called in buildParams.
   */
  public void requestReverseGeo(Context context, ReverseParam param, final ResultCallback<ReverseResult> callback) {
    SystemUtil.init(context);
    requestReverse(param, callback);
  }

  private int boolToInt(boolean b) {
    return b ? 1 : 0;
  }
}
