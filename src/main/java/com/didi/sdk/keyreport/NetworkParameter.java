/*
 * Builds the parameter maps for the reporting server's requests and creates the RPC service
 * objects that carry them. Each build method starts from a new HashMap and fills it from FixInfo,
 * RealTimeInfo, a ReportItem, a history parameter or a verification parameter. Four of them finish
 * with putFixedParams, so its productid and acckey replace anything put earlier. Report builds
 * look up a sub report type by walking the item's nested parallel lists, and that walk can add
 * extra keys to the same map. The service factories rewrite the base URL through the
 * keyreport.host system property and wrap each service in a pass-through dynamic proxy.
 */
package com.didi.sdk.keyreport;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.didi.sdk.keyreport.apolloparameter.ItemShowInfo;
import com.didi.sdk.keyreport.history.ReportHistoryParameter;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.reportparameter.input.RealTimeInfo;
import com.didi.sdk.keyreport.tools.CommonUtil;
import com.didi.sdk.keyreport.tools.LogUtils;
import com.didi.sdk.keyreport.tools.RpcServiceEventVote;
import com.didi.sdk.keyreport.tools.RpcServiceFetchConfig;
import com.didi.sdk.keyreport.tools.RpcServiceHistoryItem;
import com.didi.sdk.keyreport.tools.RpcServiceReport;
import com.didi.sdk.keyreport.ui.MapParameter;
import com.didi.sdk.keyreport.unity.ReportItem;
import com.didi.sdk.keyreport.unity.ReverseParam;
import com.didi.sdk.keyreport.unity.VerificationEventParam;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.google.gson.Gson;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkParameter {
  /**
   * merge json to map
   *
   * @param map map
   * @param paramStr json param
   */
  public static HashMap<String, Object> mergeJsonParameters(HashMap map, String paramStr) {
    // A null or empty paramStr returns the map untouched. Otherwise only the keys of the nested
    // "parameters" object are copied, each read with getString, so they go in as strings. A
    // missing "parameters" object or any other JSONException is only printed. Keys copied before
    // the failure stay in the map, which is the same instance that was passed in.
    if (TextUtils.isEmpty(paramStr)) {
      return map;
    }
    try {
      JSONObject json = new JSONObject(paramStr);
      json = json.getJSONObject("parameters");
      Iterator<String> iterator = json.keys();
      while (iterator.hasNext()) {
        String k = iterator.next();
        map.put(k, json.getString(k));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return map;
  }

  /**
   * Logs the map, printing each entry only while Constant.reportedFlag is set. It then throws
   * ReportException.PARAMETER_ERROR for the first of imei, reporttype, orderid, locationx,
   * locationy or citycode, in the map's iteration order, that is present with a null value. A key
   * that is absent passes the check.
   */
  private static void validateParams(ReportItem item, HashMap<String, Object> params, FixInfo fixInfo) {
    LogUtils.debug("ReportLog", "Params size:%d", params.size());
    for (HashMap.Entry<String, Object> param : params.entrySet()) {
      final String k = param.getKey();
      final Object v = param.getValue();
      if (Constant.reportedFlag) {
        LogUtils.debug("ReportLog", "parameters:(" + k + ":" + v + ")");
      }
    }
    List<String> list = Arrays.asList("imei", "reporttype", "orderid", "locationx", "locationy", "citycode");
    for (HashMap.Entry<String, Object> param : params.entrySet()) {
      final String k = param.getKey();
      if (list.contains(k) && param.getValue() == null) {
        throw new ReportException(ReportException.PARAMETER_ERROR, k + " should not be null.");
      }
    }
  }

  /**
   * Overwrites params[key] with the sub report type found in the item's parallel_list and returns
   * true only in that case. Nothing is replaced, and false is returned, while Constant.debugFlag
   * is set, when the list is empty, or when the search yields null or "". parallel_list must be
   * non-null because isEmpty is called on it directly. Once the search runs it may add other keys
   * to params even when false is returned.
   */
  private static boolean putSubReportType(final String key, final ReportItem itemModel, final HashMap<String, Object> params) {
    if (!Constant.debugFlag && !itemModel.showInfo.parallel_list.isEmpty()) {
      String subReportType = findSubReportType(params, itemModel.showInfo.parallel_list);
      LogUtils.info("ReportLog", "subReportType:" + subReportType);
      if (!TextUtils.isEmpty(subReportType)) {
        params.put(key, subReportType);
        return true;
      }
    }
    return false;
  }

  /**
   * Event request fields without an op key; buildBaseParams skips the empty op.
   */
  public static HashMap<String, Object> buildEventParams(FixInfo fixInfo, final String eventId) {
    return buildBaseParams(fixInfo, eventId, "");
  }

  /**
   * Builds the detail-update request on its own map rather than through buildBaseParams, with op
   * fixed to detailupdate. When FixInfo has no acc key, one is looked up from the product id. In
   * that case the product id must parse as an integer, or Integer.valueOf throws
   * NumberFormatException.
   */
  public static HashMap<String, Object> buildDetailUpdateParams(FixInfo fixInfo, final String eventId, final String reportType,
                                                                final String buttonType, final String description) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("product_id", fixInfo.getProductId());
    String accKey = fixInfo.getAccKey();
    if (TextUtils.isEmpty(accKey)) {
      accKey = CommonUtil.getAppKey(Integer.valueOf(fixInfo.getProductId()));
    }
    params.put("acc_key", accKey);
    params.put("app_version", fixInfo.getAppVersion());
    params.put("platform", 2);
    params.put("app_id", "com.example.app");
    params.put("requester_type", fixInfo.getRequesterType());
    params.put("description", description);
    params.put("lang", "zh-CN");
    params.put("eventid", eventId);
    params.put("srcid", 1);
    params.put("op", "detailupdate");
    params.put("report_type", reportType);
    params.put("button_type", buttonType);
    params.put("userid", fixInfo.getUserId());
    params.put("imei", fixInfo.getImei());
    params.put("phone", fixInfo.getPhone());
    return params;
  }

  /**
   * Same as buildEventParams, except that op is included when it is non-empty.
   */
  public static HashMap<String, Object> buildEventParamsWithOp(FixInfo fixInfo, final String eventId, final String op) {
    return buildBaseParams(fixInfo, eventId, op);
  }

  /**
   * The real-time request sends the acc key under both acckey and acc_key, and the product id
   * under both product_id and productid.
   */
  public static HashMap buildRealTimeParams(FixInfo fixInfo, RealTimeInfo realTimeInfo) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("city_id", realTimeInfo.getCityCode());
    params.put("entrance_id", realTimeInfo.getEntranceId());
    params.put("platform", 2);
    params.put("requester_type", fixInfo.getRequesterType());
    params.put("product_id", fixInfo.getProductId());
    params.put("productid", fixInfo.getProductId());
    // usertype is 1 for a selected FixInfo or for user type "1", and 2 in every other case;
    // buildReportParams applies the same rule.
    if (CommonUtil.isFixInfoSelected(fixInfo)) {
      params.put("usertype", 1);
    } else if ("1".equals(fixInfo.getUserType())) {
      params.put("usertype", 1);
    } else {
      params.put("usertype", 2);
    }
    String accKey = fixInfo.getAccKey();
    if (TextUtils.isEmpty(accKey)) {
      accKey = CommonUtil.getAppKey(Integer.valueOf(fixInfo.getProductId()));
    }
    params.put("acckey", accKey);
    params.put("acc_key", accKey);
    // An empty order status is sent as "0", so order_status is always present; order_type and
    // carpool are sent only when non-empty.
    String orderStatus = realTimeInfo.getOrderStatus();
    if (TextUtils.isEmpty(orderStatus)) {
      orderStatus = "0";
      params.put("order_status", orderStatus);
    } else if (!TextUtils.isEmpty(orderStatus)) {
      params.put("order_status", orderStatus);
    }
    if (!TextUtils.isEmpty(realTimeInfo.getOrderType())) {
      params.put("order_type", realTimeInfo.getOrderType());
    }
    if (!TextUtils.isEmpty(realTimeInfo.getCarpool())) {
      params.put("carpool", realTimeInfo.getCarpool());
    }
    params.put("app_version", fixInfo.getAppVersion());
    // The selected state of FixInfo picks which toggle supplies group_name, so a selected FixInfo
    // and an unselected one can report different groups.
    params.put("group_name", getApolloGroupName(CommonUtil.isFixInfoSelected(fixInfo)));

    params.put("imei", fixInfo.getImei());
    params.put("phone", fixInfo.getPhone());
    return params;
  }

  /**
   * Shared by buildEventParams and buildEventParamsWithOp. eventid and op are put only when
   * non-empty and every other key always. When FixInfo has no acc key, it falls back to
   * CommonUtil.getAppKey on the parsed product id.
   */
  private static HashMap<String, Object> buildBaseParams(final FixInfo fixInfo, final String eventId, final String op) {
    HashMap<String, Object> params = new HashMap<>();
    if (!TextUtils.isEmpty(eventId)) {
      params.put("eventid", eventId);
    }
    if (!TextUtils.isEmpty(op)) {
      params.put("op", op);
    }
    params.put("userid", fixInfo.getUserId());
    params.put("product_id", fixInfo.getProductId());
    String accKey = fixInfo.getAccKey();
    if (TextUtils.isEmpty(accKey)) {
      accKey = CommonUtil.getAppKey(Integer.valueOf(fixInfo.getProductId()));
    }
    params.put("acc_key", accKey);
    params.put("lang", "zh-CN");
    params.put("app_version", fixInfo.getAppVersion());
    params.put("platform", 2);
    params.put("app_id", "com.example.app");
    params.put("requester_type", fixInfo.getRequesterType());
    params.put("productid", fixInfo.getProductId());

    params.put("imei", fixInfo.getImei());
    params.put("phone", fixInfo.getPhone());
    return params;
  }

  /**
   * Reads group_name from the experiment of one of two toggles, chosen by isSelected. "empty" is
   * returned when the toggle is null, toggle.a() is false or toggle.b() returns null. "empty" is
   * also the default handed to getParam.
   */
  private static String getApolloGroupName(final boolean isSelected) {
    String toggleKey;
    if (isSelected) {
      toggleKey = "one_key_driver_512_version_Android";
    } else {
      toggleKey = "onekey_report_520_version_Android";
    }
    final IToggle toggle = Apollo.n(toggleKey);
    if (toggle != null && toggle.a()) {
      final IExperiment experiment = toggle.b();
      if (experiment != null) {
        return experiment.getParam("group_name", "empty");
      }
    }
    return "empty";
  }

  /**
   * History count request: op getreportnumber, the order id and imei, and infotype 2, then
   * putFixedParams.
   */
  public static HashMap<String, Object> buildReportNumberParams(ReportHistoryParameter historyParameter) {
    HashMap<String, Object> map = new HashMap<>();
    map.put("op", "getreportnumber");
    map.put("orderid", historyParameter.orderId);
    map.put("imei", historyParameter.imei);
    map.put("infotype", 2);
    putFixedParams(map);
    return map;
  }

  /**
   * When CommonUtil.isPhoneQuery accepts the parameter, the phone form also merges the caller's
   * parametersJson. putFixedParams runs after that merge, so productid and acckey arriving in the
   * JSON are overwritten. Otherwise the order form sends maxnum 50 with the order id and infotype
   * 2.
   */
  public static HashMap<String, Object> buildReportInfoParams(ReportHistoryParameter historyParameter) {
    HashMap<String, Object> map = new HashMap<>();
    map.put("op", "getreportinfo");
    map.put("imei", historyParameter.imei);
    if (CommonUtil.isPhoneQuery(historyParameter)) {
      map.put("phone", historyParameter.phone);
      map.put("platform", "1");
      map.put("app_version", historyParameter.appVersion);
      map.put("user_id", historyParameter.userId);
      map = NetworkParameter.mergeJsonParameters(map, historyParameter.parametersJson);
      putFixedParams(map);
    } else {
      map.put("maxnum", 50);
      map.put("orderid", historyParameter.orderId);
      map.put("infotype", 2);
      putFixedParams(map);
    }
    return map;
  }

  /**
   * Builds the main report request. reporttype is first set from the item's show info and may then
   * be replaced by putSubReportType. Location and the fixed params go in near the end. Validation
   * runs only while Constant.reportedFlag is set and throws ReportException when a required key
   * holds null.
   */
  public static HashMap buildReportParams(Context context, ReportItem itemData, FixInfo fixInfo, final RealTimeInfo realTimeInfo) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("entrance_id", realTimeInfo.getEntranceId());
    params.put("op", itemData.extraInfo.op);
    params.put("srcid", "1");
    params.put("platform", "1");
    params.put("reportmode", itemData.showInfo.reportMode);
    if (CommonUtil.isFixInfoSelected(fixInfo)) {
      params.put("usertype", 1);
    } else if ("1".equals(fixInfo.getUserType())) {
      params.put("usertype", 1);
    } else {
      params.put("usertype", 2);
    }
    final MapParameter mapParameter = itemData.mapParameter;
    if (mapParameter != null) {
      // the address is checked but not sent
      if (!TextUtils.isEmpty(mapParameter.address)) {
        "null".equals(itemData.mapParameter.address);
      }
      // The literal string "null" is treated like an empty value and left out, both here and for
      // poiid.
      if (!TextUtils.isEmpty(itemData.mapParameter.addressAmend) && !("null".equals(itemData.mapParameter.addressAmend))) {
        params.put("poiname", itemData.mapParameter.addressAmend);
      }
      if (!TextUtils.isEmpty(itemData.mapParameter.poiid) && !("null".equals(itemData.mapParameter.poiid))) {
        params.put("poiid", itemData.mapParameter.poiid);
      }
    }
    if (!TextUtils.isEmpty(fixInfo.getSdkVersion())) {
      params.put("sdkver", fixInfo.getSdkVersion());
    }
    params.put("imei", fixInfo.getImei());
    params.put("userid", fixInfo.getUserId());
    params.put("phonenum", fixInfo.getPhone());

    if (!TextUtils.isEmpty(fixInfo.getNickname())) {
      params.put("nickname", fixInfo.getNickname());
    }
    params.put("appver", fixInfo.getAppVersion());
    params.put("businessid", fixInfo.getProductId());
    if (!TextUtils.isEmpty(realTimeInfo.getOrderStart())) {
      params.put("orderstart", realTimeInfo.getOrderStart());
    }
    if (!TextUtils.isEmpty(realTimeInfo.getOrderEnd())) {
      params.put("orderend", realTimeInfo.getOrderEnd());
    }
    if (!TextUtils.isEmpty(realTimeInfo.getCityCode())) {
      params.put("citycode", realTimeInfo.getCityCode());
    }
    if (!TextUtils.isEmpty(realTimeInfo.getRouteId())) {
      params.put("routeid", realTimeInfo.getRouteId());
    }
    if (!TextUtils.isEmpty(realTimeInfo.getOrderId())) {
      params.put("orderid", realTimeInfo.getOrderId());
    }
    if (!TextUtils.isEmpty(realTimeInfo.getTravelId())) {
      params.put("travelid", realTimeInfo.getTravelId());
    }
    if (!TextUtils.isEmpty(realTimeInfo.getDirection())) {
      params.put("direction", realTimeInfo.getDirection());
    }
    // This is the default report type. The next call may overwrite it with a selected sub item's
    // type and may also add that walk's parameter_name keys.
    params.put("reporttype", itemData.showInfo.report_type);
    // update reportType
    putSubReportType("reporttype", itemData, params);
    params.put("updateable", itemData.extraInfo.updateable ? 1 : 0);
    if (!TextUtils.isEmpty(itemData.extraInfo.description)) {
      params.put("description", itemData.extraInfo.description);
    }
    // Location is optional: both location keys are absent when no last location exists.
    // validateParams does not reject that, because it checks only keys that are present.
    putLocation(context, params);
    putFixedParams(params);
    if (Constant.reportedFlag) {
      validateParams(itemData, params, fixInfo);
    }
    return params;
  }

  /**
   * A non-numeric or null appId falls back to product id 260, since Integer.parseInt throws
   * NumberFormatException for both. Only the coordinates are taken from latLng.
   */
  private static ReverseParam buildReverseParam(com.didi.common.map.model.LatLng latLng, String appId) {
    ReverseParam param = new ReverseParam();
    try {
      param.productid = Integer.parseInt(appId);
    } catch (NumberFormatException e) {
      param.productid = 260;
    }
    param.reverseLat = latLng.latitude;
    param.reverseLng = latLng.longitude;
    return param;
  }

  /**
   * Flattens a ReverseParam built from latLng and productId into the reverse-geocode request. It
   * adds the acc key for the resolved product id, the device's ANDROID_ID and Build.MODEL.
   */
  public static HashMap<String, Object> buildReverseGeoParams(Context context, com.didi.common.map.model.LatLng latLng, String productId) {
    ReverseParam param = buildReverseParam(latLng, productId);
    HashMap<String, Object> params = new HashMap<>();
    if (param == null) {
      return params;
    }
    params.put("if_version", 1);
    params.put("productid", param.productid);
    params.put("datatype", param.isPassenger);
    params.put("maptype", param.mapType);
    params.put("from_lng", param.reverseLng);
    params.put("from_lat", param.reverseLat);
    params.put("plng", param.userLng);
    params.put("plat", param.userLat);
    params.put("is_history", boolToInt(param.isHistory));
    params.put("is_filter_recom", boolToInt(param.isFilterRecom));
    params.put("is_fence", boolToInt(param.isFence));
    params.put("phone", param.phoneNum);
    params.put("passengerid", param.passengerId);
    params.put("strategy", param.strategy);
    params.put("sdkmaptype", param.mapSdkType);
    params.put("acckey", CommonUtil.getAppKey(param.productid));
    // Replaces the datatype put from param.isPassenger above, so the request always carries "1".
    params.put("datatype", "1");
    params.put("android_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    params.put("model", Build.MODEL);
    String maplevel = param.maplevel;
    // maplevel is sent only when it is set and non-empty.
    if (maplevel != null && !TextUtils.isEmpty(maplevel)) {
      params.put("maplevel", param.maplevel);
    }
    return params;
  }

  /**
   * The factory's RpcService for clazz and the rewritten URL is wrapped in a ProxyLogService
   * proxy. The proxy implements the interfaces that the service's runtime class declares directly.
   * The cast succeeds only when one of those interfaces is RpcServiceFetchConfig, so clazz has to
   * match.
   */
  public static RpcServiceFetchConfig createFetchConfigService(Context context, Class<? extends RpcService> clazz, String baseUrl) {
    RpcServiceFactory factory = new RpcServiceFactory(context);
    RpcService rpcService = factory.e(clazz, hostUrl(baseUrl));
    InvocationHandler handler = new ProxyLogService(rpcService);
    return (RpcServiceFetchConfig) Proxy.newProxyInstance(rpcService.getClass().getClassLoader(), rpcService.getClass().getInterfaces(), handler);
  }

  /**
   * The reporting server's address ("http://host:port"); when set it takes the place of the
   * scheme and host of the URLs the callers name.
   */
  public static final String HOST_SETTING = "keyreport.host";

  public static String hostUrl(String url) {
    String host = System.getProperty(HOST_SETTING);
    if (host != null && !host.isEmpty() && url != null) {
      return url.replaceFirst("^[a-zA-Z]+://[^/]+", host);
    }
    return url;
  }

  /**
   * The history service at baseUrl, wrapped like the others.
   */
  public static RpcServiceHistoryItem createRequester(Context context, String baseUrl) {
    // The interface is fixed to RpcServiceHistoryItem, so the cast below relies on the service's
    // class implementing it directly.
    RpcService rpcService = new RpcServiceFactory(context).e(RpcServiceHistoryItem.class, hostUrl(baseUrl));
    InvocationHandler handler = new ProxyLogService(rpcService);
    return (RpcServiceHistoryItem) Proxy.newProxyInstance(rpcService.getClass().getClassLoader(), rpcService.getClass().getInterfaces(), handler);
  }

  /**
   * Same wrapping as the other factories, with the interface fixed to RpcServiceReport.
   */
  public static RpcServiceReport createReportService(Context context, String baseUrl) {
    RpcServiceFactory factory = new RpcServiceFactory(context);
    RpcService rpcService = factory.e(RpcServiceReport.class, hostUrl(baseUrl));
    InvocationHandler handler = new ProxyLogService(rpcService);
    return (RpcServiceReport) Proxy.newProxyInstance(rpcService.getClass().getClassLoader(), rpcService.getClass().getInterfaces(), handler);
  }

  /**
   * Same wrapping as createFetchConfigService. clazz must produce a service whose class directly
   * implements RpcServiceEventVote, or the cast throws ClassCastException.
   */
  public static RpcServiceEventVote createEventVoteService(Context context, Class<? extends RpcService> clazz, String baseUrl) {
    RpcServiceFactory factory = new RpcServiceFactory(context);
    RpcService rpcService = factory.e(clazz, hostUrl(baseUrl));
    InvocationHandler handler = new ProxyLogService(rpcService);
    return (RpcServiceEventVote) Proxy.newProxyInstance(rpcService.getClass().getClassLoader(), rpcService.getClass().getInterfaces(), handler);
  }

  /**
   * Depth-first search through each parallel item's report_list for selected sub items. A selected
   * leaf with a parameter_name puts parameter_name → sub_report_type into params and the scan
   * continues. A selected leaf without a parameter_name ends the search with its sub_report_type.
   * A selected item with its own parallel_list ends the search with whatever the recursion
   * returns, even null. Example: report_list [a: selected, parameter_name "side", sub "3"; b:
   * selected, no name, sub "102"] puts side=3 and returns "102".
   */
  private static String findSubReportType(HashMap<String, Object> params, ArrayList<ItemShowInfo.ParallelItemInfo> list) {
    if (list == null || list.isEmpty()) {
      LogUtils.info("ReportLog", "Get sub item it error.");
      return "";
    }
    for (ItemShowInfo.ParallelItemInfo item : list) {
      if (item.report_list == null || item.report_list.isEmpty()) {
        continue;
      }
      for (ItemShowInfo.EventItemInfo subItem : item.report_list) {
        if (subItem == null) {
          continue;
        }
        if (subItem.is_selected) {
          if (subItem.parallel_list == null || subItem.parallel_list.isEmpty()) {
            if (!TextUtils.isEmpty(subItem.parameter_name)) {
              params.put(subItem.parameter_name, subItem.sub_report_type);
              LogUtils.info("ReportLog", "Get special parameter:%s, value:%s", subItem.parameter_name, subItem.sub_report_type);
            } else {
              return subItem.sub_report_type;
            }
          } else {
            return findSubReportType(params, subItem.parallel_list);
          }
        }
      }
    }
    // null means no selected leaf without a parameter_name was reached, whereas a null or empty
    // list gives "".
    return null;
  }

  /**
   * pointModel must be non-null. Its address is sent only when non-empty and not "null", while
   * poiname and the coordinates are always put: longitude as locationx and latitude as locationy.
   * orderId goes out as reportid. As in buildReportParams, reporttype may be replaced by a
   * selected sub type before putFixedParams runs last.
   */
  public static HashMap<String, Object> buildAppUpdateParams(Context context, ReportItem itemModel,
                                                             String orderId, String deviceId, String description, MapParameter pointModel) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("op", "didiappupdate");
    params.put("srcid", "1");
    params.put("imei", deviceId);
    params.put("description", description);
    if (!TextUtils.isEmpty(pointModel.address) && !("null".equals(pointModel.address))) {
      params.put("address", pointModel.address);
    }
    params.put("poiname", pointModel.addressAmend);
    params.put("locationx", pointModel.longitude);
    params.put("locationy", pointModel.latitude);
    params.put("reportid", orderId);
    LogUtils.info("ReportLog", "address:%s, latitude:%s, longitude:%s", pointModel.address, pointModel.latitude, pointModel.longitude);
    params.put("reporttype", itemModel.showInfo.report_type);
    // update reportType
    putSubReportType("reporttype", itemModel, params);
    putFixedParams(params);
    return params;
  }

  /**
   * Each string field of eventParam is copied only when non-empty, so an empty value is left out
   * rather than sent.
   */
  public static HashMap<String, Object> buildVerificationParams(VerificationEventParam eventParam) {
    HashMap<String, Object> params = new HashMap<>();
    if (!TextUtils.isEmpty(eventParam.productId)) {
      params.put("product_id", eventParam.productId);
    }
    if (!TextUtils.isEmpty(eventParam.accKey)) {
      params.put("acc_key", eventParam.accKey);
    }
    if (!TextUtils.isEmpty(eventParam.appVersion)) {
      params.put("app_version", eventParam.appVersion);
    }
    if (!TextUtils.isEmpty(eventParam.platform)) {
      params.put("platform", eventParam.platform);
    }
    if (!TextUtils.isEmpty(eventParam.appId)) {
      params.put("app_id", eventParam.appId);
    }
    if (!TextUtils.isEmpty(eventParam.requesterType)) {
      params.put("requester_type", eventParam.requesterType);
    }
    if (!TextUtils.isEmpty(eventParam.phone)) {
      params.put("phone", eventParam.phone);
    }
    if (!TextUtils.isEmpty(eventParam.token)) {
      params.put("token", eventParam.token);
    }
    if (!TextUtils.isEmpty(eventParam.imei)) {
      params.put("imei", eventParam.imei);
    }
    if (!TextUtils.isEmpty(eventParam.lang)) {
      params.put("lang", eventParam.lang);
    }
    if (!TextUtils.isEmpty(eventParam.callerId)) {
      params.put("caller_id", eventParam.callerId);
    }
    if (!TextUtils.isEmpty(eventParam.extendParam)) {
      params.put("extend_param", eventParam.extendParam);
    }
    if (!TextUtils.isEmpty(eventParam.apiName)) {
      params.put("api_name", eventParam.apiName);
    }
    if (!TextUtils.isEmpty(eventParam.op)) {
      params.put("op", eventParam.op);
    }
    if (!TextUtils.isEmpty(eventParam.userId)) {
      params.put("userid", eventParam.userId);
    }

    // These five values are put whatever they hold.
    params.put("usertype", eventParam.userType);
    params.put("user_loc_lng", eventParam.userLocLng);
    params.put("user_loc_lat", eventParam.userLocLat);
    params.put("mid", eventParam.mid);
    params.put("mresult", eventParam.result);
    return params;
  }

  private static void putLocation(Context context, HashMap<String, Object> params) {
    // The last known location from CommonUtil supplies longitude as locationx and latitude as
    // locationy.
    final DIDILocation location = CommonUtil.getLastLocation(context);
    if (location != null) {
      params.put("locationx", location.getLongitude());
      params.put("locationy", location.getLatitude());
    }
  }

  /**
   * Sets productid to 30000 and acckey to a fixed key, replacing what those keys held. Callers run
   * it after their other puts, so these are the values that are sent.
   */
  private static void putFixedParams(HashMap params) {
    params.put("productid", 30000);
    params.put("acckey", "YOUR_ACC_KEY");
  }

  private static int boolToInt(boolean flag) {
    return flag ? 1 : 0;
  }

  /**
   * Invocation handler for the service proxies. Every call goes to the wrapped target with the
   * same arguments, and its result is returned unchanged. An exception thrown by the target
   * reaches this method wrapped in InvocationTargetException by Method.invoke.
   */
  public static class ProxyLogService implements InvocationHandler {
    private Object target;

    public ProxyLogService(Object obj) {
      this.target = obj;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args)
      throws Throwable {
      Object ret = method.invoke(target, args);
      return ret;
    }

    /**
     * Serialises each non-null argument that is not an RpcService.Callback with Gson into a
     * "request:<method>--<json>" string.
     */
    private void logRequest(Method method, Object[] args) {
      String func = "";
      if (method != null) {
        func = method.getName();
      }
      int nCount = countArgs(args);
      if (nCount > 0) {
        Gson gson = new Gson();
        for (int i = 0; i < nCount; i++) {
          if (args[i] != null && !(args[i] instanceof RpcService.Callback)) {
            String json = gson.toJson(args[i]);
            String str = "request:" + func + "--" + json;
          }
        }
      }
    }

    /**
     * Reflection passes null args for a method with no parameters; that case counts as zero.
     */
    private static int countArgs(Object[] args) {
      if (args == null) {
        return 0;
      }
      return args.length;
    }
  }
}
