/*
 * Sends point-of-interest requests (park lines, start, end and drop-off points, suggestions, guide
 * info, station lookups and reverse geocoding) to a remote service, and reports user selections
 * and feedback to it. One shared instance holds two service proxies, built once through
 * BaseModel.createService. A static flag set on each getInstance call picks the proxy for most
 * methods, while a few always use the domestic one. Each method builds a parameter map from its
 * param object plus extra keys, wraps the caller's IHttpListener in an RpcService.Callback and
 * makes one call whose outcome comes back through that callback. Suggestion and station replies
 * are passed through BizUtil's country helpers before the listener sees them.
 */
package com.sdk.poibase;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.util.SidConverter;
import com.didi.sdk.util.SystemUtil;
import com.didichuxing.foundation.rpc.RpcService;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.IHttpListener;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.dropoff.DropOffPointInfo;
import com.sdk.poibase.model.dropoff.DropOffPointParam;
import com.sdk.poibase.model.endpoint.EndPointInfo;
import com.sdk.poibase.model.endpoint.EndPointParam;
import com.sdk.poibase.model.guideinfo.PoiGuideInfo;
import com.sdk.poibase.model.guideinfo.PoiGuideParam;
import com.sdk.poibase.model.parkline.ParkLineInfo;
import com.sdk.poibase.model.parkline.ParkLineParam;
import com.sdk.poibase.model.poi.PoiInfoParam;
import com.sdk.poibase.model.poi.ReverseStationsInfo;
import com.sdk.poibase.model.recoperation.RpcRecOperation;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.reversegeo.ReverseGeoParam;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;
import com.sdk.poibase.model.reversegeotop.ReverseParam;
import com.sdk.poibase.model.reversegeotop.ReverseResult;
import com.sdk.poibase.model.reversegeotop.RpcServiceReverse;
import com.sdk.poibase.model.startpoint.StartPointInfo;
import com.sdk.poibase.model.startpoint.StartPointParam;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements IPoiBaseApi as a process-wide single instance. Obtain it only through getInstance,
 * because the constructor is private.
 */
public class PoiBaseApiImpl extends BaseModel implements IPoiBaseApi {

    /**
     * Created lazily by getInstance and never cleared or replaced here, so contexts passed to
     * later getInstance calls are ignored.
     */
    private static PoiBaseApiImpl instance;
    /**
     * Context from the first getInstance call. It is handed to every buildParams variant that
     * takes a context.
     */
    private Context context;
    // Selects the global service instead of the domestic one for most requests
    private static boolean isGlobal;

    private RpcPoiService rpcPoiService;
    /**
     * Proxy for the domestic base URL. It is used whenever isGlobal is false, and always by
     * fetchPoiGuide, sendPoiSelectInfo and reportAddress.
     */
    private RpcPoiService domesticService;
    /**
     * Proxy for the international base URL. It is used only when isGlobal is true.
     */
    private RpcPoiService globalService;

    /**
     * Both proxies are built up front, so changing isGlobal later switches the target without
     * building anything new.
     */
    private PoiBaseApiImpl(Context context) {
        super(context);
        this.context = context;
        domesticService = createService(RpcPoiService.class, "https://poi.map.example");
        globalService = createService(RpcPoiService.class, "https://poi-intl.example");
    }

    /**
     * Returns the shared instance and creates it on first use, checking for null both outside and
     * inside the class lock. The global flag is static and is overwritten on every call, even when
     * the instance already exists, so the latest caller's value governs routing for everyone.
     * Example: getInstance(ctx, true) followed by getInstance(ctx, false) sends every later routed
     * request to the domestic proxy.
     */
    public static PoiBaseApiImpl getInstance(Context context, boolean global) {
        // Assigned before the null check, so the flag changes even when no new instance is made.
        isGlobal = global;
        if (instance == null) {
            synchronized (PoiBaseApiImpl.class) {
                if (instance == null) {
                    instance = new PoiBaseApiImpl(context);
                }
            }
        }
        return instance;
    }

    /**
     * Sends the park-line request, built from param.buildParams(context) and
     * param.getExtraParams(), to the proxy chosen by isGlobal. The callback only forwards: success
     * passes the ParkLineInfo, possibly null, unchanged to onSuccess, and an IOException goes to
     * onFail. With a null listener both outcomes are dropped silently. The same forwarding
     * callback recurs in every listener-based method below.
     */
    @Override
    public void fetchParkLine(ParkLineParam param, final IHttpListener<ParkLineInfo> httpListener) {
        RpcService.Callback<ParkLineInfo> callback = new RpcService.Callback<ParkLineInfo>() {
            @Override
            public void onSuccess(ParkLineInfo parkLineInfo) {
                if (httpListener != null) {
                    httpListener.onSuccess(parkLineInfo);
                }
            }

            @Override
            public void onFailure(IOException e) {
                // Only the IOException delivered by the RPC layer reaches onFail. The listener
                // receives it unchanged.
                if (httpListener != null) {
                    httpListener.onFail(e);
                }
            }
        };
        // isGlobal is read when the request is sent, so a getInstance call between two requests
        // can move the second one to the other proxy.
        if (isGlobal) {
            globalService.getParkLine(param.buildParams(context), param.getExtraParams(), callback);
        } else {
            domesticService.getParkLine(param.buildParams(context), param.getExtraParams(), callback);
        }
    }

    /**
     * Same flow as fetchParkLine for start points: built params and extra params from
     * StartPointParam, routing by isGlobal, and the result forwarded untouched.
     */
    @Override
    public void fetchStartPoint(StartPointParam param, final IHttpListener<StartPointInfo> httpListener) {
        RpcService.Callback<StartPointInfo> callback = new RpcService.Callback<StartPointInfo>() {
            @Override
            public void onSuccess(StartPointInfo startPointInfo) {
                if (httpListener != null) {
                    httpListener.onSuccess(startPointInfo);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (httpListener != null) {
                    httpListener.onFail(e);
                }
            }
        };
        if (isGlobal) {
            globalService.getStartPoint(param.buildParams(context), param.getExtraParams(), callback);
        } else {
            domesticService.getStartPoint(param.buildParams(context), param.getExtraParams(), callback);
        }
    }

    /**
     * Same flow as fetchParkLine for end points, with params taken from EndPointParam.
     */
    @Override
    public void fetchEndPoint(EndPointParam param, final IHttpListener<EndPointInfo> httpListener) {
        RpcService.Callback<EndPointInfo> callback = new RpcService.Callback<EndPointInfo>() {
            @Override
            public void onSuccess(EndPointInfo endPointInfo) {
                if (httpListener != null) {
                    httpListener.onSuccess(endPointInfo);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (httpListener != null) {
                    httpListener.onFail(e);
                }
            }
        };
        if (isGlobal) {
            globalService.getEndPoint(param.buildParams(context), param.getExtraParams(), callback);
        } else {
            domesticService.getEndPoint(param.buildParams(context), param.getExtraParams(), callback);
        }
    }

    /**
     * Same flow as fetchParkLine for drop-off points, with params taken from DropOffPointParam.
     */
    @Override
    public void fetchDropOffPoint(DropOffPointParam param, final IHttpListener<DropOffPointInfo> httpListener) {
        RpcService.Callback<DropOffPointInfo> callback = new RpcService.Callback<DropOffPointInfo>() {
            @Override
            public void onSuccess(DropOffPointInfo dropOffPointInfo) {
                if (httpListener != null) {
                    httpListener.onSuccess(dropOffPointInfo);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (httpListener != null) {
                    httpListener.onFail(e);
                }
            }
        };
        if (isGlobal) {
            globalService.getDropOffPoint(param.buildParams(context), param.getExtraParams(), callback);
        } else {
            domesticService.getDropOffPoint(param.buildParams(context), param.getExtraParams(), callback);
        }
    }

    /**
     * Requests suggestions tied to one POI. The built map gains the POI's id, display name and
     * address when rpcPoi.base_info is present. rpcPoi itself must be non-null, because base_info
     * is read from it without a check. A non-null reply goes through BizUtil.applyCountryToRecSug
     * before delivery.
     */
    @Override
    public void fetchPoiRecSugFor(PoiSelectParam param, RpcPoi rpcPoi, final IHttpListener<RpcRecSug> httpListener) {
        Map<String, Object> map = param.buildParams(context);
        // Without base info the request is still sent, carrying only the built params.
        if (rpcPoi.base_info != null) {
            map.put("poi_id", rpcPoi.base_info.poi_id);
            map.put("displayname", rpcPoi.base_info.displayname);
            map.put("address", rpcPoi.base_info.address);
        }
        RpcService.Callback<RpcRecSug> callback = new RpcService.Callback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug rpcRecSug) {
                // The reply's country id and code are passed to BizUtil together with rec_poi_list
                // and result, so the listener gets the lists after that step. A null reply skips
                // the step and reaches the listener as null.
                if (rpcRecSug != null) {
                    BizUtil.applyCountryToRecSug(rpcRecSug.countryId, rpcRecSug.countryCode, rpcRecSug.rec_poi_list, rpcRecSug.result);
                }
                if (httpListener != null) {
                    httpListener.onSuccess(rpcRecSug);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (httpListener != null) {
                    httpListener.onFail(e);
                }
            }
        };
        // getPoiRecSug takes a single map, with no separate extra-params argument as getRecSug
        // has.
        if (isGlobal) {
            globalService.getPoiRecSug(map, callback);
        } else {
            domesticService.getPoiRecSug(map, callback);
        }
    }

    /**
     * Fetches guide info. Its buildParams takes no context, unlike the other param types. When
     * isGlobal is true nothing is sent and the listener is never called, so callers must not wait
     * on a reply in that mode.
     */
    @Override
    public void fetchPoiGuide(PoiGuideParam param, final IHttpListener<PoiGuideInfo> httpListener) {
        RpcService.Callback<PoiGuideInfo> callback = new RpcService.Callback<PoiGuideInfo>() {
            @Override
            public void onSuccess(PoiGuideInfo poiGuideInfo) {
                if (httpListener != null) {
                    httpListener.onSuccess(poiGuideInfo);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (httpListener != null) {
                    httpListener.onFail(e);
                }
            }
        };
        // Guide info is only requested from the domestic service
        if (!isGlobal) {
            domesticService.getPoiGuide(param.buildParams(), param.getExtraParams(), callback);
        }
    }

    /**
     * Fetches place suggestions with place_type forced to 8, which replaces any place_type that
     * buildParams put in the map. Unlike fetchPoiRecSug, the reply is forwarded without the
     * country step.
     */
    @Override
    public void fetchPoiSuggestions(PoiSelectParam param, final IHttpListener<RpcRecSug> httpListener) {
        Map<String, Object> map = param.buildParams(context);
        map.put("place_type", 8);
        RpcService.Callback<RpcRecSug> callback = new RpcService.Callback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug rpcRecSug) {
                if (httpListener != null) {
                    httpListener.onSuccess(rpcRecSug);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (httpListener != null) {
                    httpListener.onFail(e);
                }
            }
        };
        if (isGlobal) {
            globalService.getPlaceRecSug(map, callback);
        } else {
            domesticService.getPlaceRecSug(map, callback);
        }
    }

    /**
     * Fetches recommended suggestions for the selection flow. After buildParams it sets city_id,
     * place_type from addressType, passenger_id, departure_time and the app channel, so these
     * values replace any same keys from buildParams. param.getUserInfoCallback must be non-null,
     * since getUid is called here without a check. Extra params travel to getRecSug as a separate
     * map, and the reply gets the country step.
     */
    @Override
    public void fetchPoiRecSug(PoiSelectParam param, final IHttpListener<RpcRecSug> httpListener) {
        Map<String, Object> map = param.buildParams(context);
        map.put("city_id", param.city_id);
        map.put("place_type", param.addressType);
        map.put("passenger_id", param.getUserInfoCallback.getUid());
        map.put("departure_time", param.departure_time);
        map.put("channel", SystemUtil.getChannelId());
        RpcService.Callback<RpcRecSug> callback = new RpcService.Callback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug rpcRecSug) {
                if (rpcRecSug != null) {
                    BizUtil.applyCountryToRecSug(rpcRecSug.countryId, rpcRecSug.countryCode, rpcRecSug.rec_poi_list, rpcRecSug.result);
                }
                if (httpListener != null) {
                    httpListener.onSuccess(rpcRecSug);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (httpListener != null) {
                    httpListener.onFail(e);
                }
            }
        };
        if (isGlobal) {
            globalService.getRecSug(map, param.getExtraParams(), callback);
        } else {
            domesticService.getRecSug(map, param.getExtraParams(), callback);
        }
    }

    /**
     * Address-flow counterpart of fetchPoiSuggestions. Params come from the static
     * AddressParam.buildParams(context, param), place_type is forced to 8, and the reply goes to
     * the listener without the country step.
     */
    @Override
    public void fetchRecSug(AddressParam param, final IHttpListener<RpcRecSug> httpListener) {
        Map<String, Object> map = AddressParam.buildParams(context, param);
        map.put("place_type", 8);
        RpcService.Callback<RpcRecSug> callback = new RpcService.Callback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug rpcRecSug) {
                if (httpListener != null) {
                    httpListener.onSuccess(rpcRecSug);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (httpListener != null) {
                    httpListener.onFail(e);
                }
            }
        };
        if (isGlobal) {
            globalService.getPlaceRecSug(map, callback);
        } else {
            domesticService.getPlaceRecSug(map, callback);
        }
    }

    /**
     * Reports the POI the user picked. A null param or null bestPoi returns at once, so nothing is
     * sent and the listener is never called. passenger_id is added only when a user-info callback
     * exists.
     */
    @Override
    public void reportPoiSelect(PoiSelectParam param, RpcPoiBaseInfo bestPoi, final IHttpListener<HttpResultBase> httpListener) {
        if (param == null || bestPoi == null) {
            return;
        }
        Map<String, Object> map = param.buildParams(context);
        map.put("poi_city_id", bestPoi.city_id);
        map.put("place_type", param.addressType);
        if (param.getUserInfoCallback != null) {
            map.put("passenger_id", param.getUserInfoCallback.getUid());
        }
        // Milliseconds since the epoch, taken when this method runs rather than supplied by the
        // caller.
        map.put("click_time", System.currentTimeMillis());
        map.put("poi_displayname", bestPoi.displayname);
        map.put("poi_address", bestPoi.address);
        map.put("poi_id", bestPoi.poi_id);
        map.put("poi_lng", bestPoi.lng);
        map.put("poi_lat", bestPoi.lat);
        RpcService.Callback<HttpResultBase> callback = new RpcService.Callback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase httpResultBase) {
                if (httpListener != null) {
                    httpListener.onSuccess(httpResultBase);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (httpListener != null) {
                    httpListener.onFail(e);
                }
            }
        };
        if (isGlobal) {
            globalService.reportPoiClick(map, callback);
        } else {
            domesticService.reportPoiClick(map, callback);
        }
    }

    /**
     * Posts address feedback whose common_type is computed from the param by
     * BizUtil.getAddressCommonType. It goes to the same postCommonType endpoint as
     * sendPoiSelectFeedback.
     */
    @Override
    public void sendAddressFeedback(AddressParam param, final IHttpListener<HttpResultBase> httpListener) {
        Map<String, Object> map = AddressParam.buildParams(context, param);
        map.put("common_type", BizUtil.getAddressCommonType(param));
        RpcService.Callback<HttpResultBase> callback = new RpcService.Callback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase httpResultBase) {
                if (httpListener != null) {
                    httpListener.onSuccess(httpResultBase);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (httpListener != null) {
                    httpListener.onFail(e);
                }
            }
        };
        if (isGlobal) {
            globalService.postCommonType(map, callback);
        } else {
            domesticService.postCommonType(map, callback);
        }
    }

    /**
     * Selection-flow counterpart of sendAddressFeedback, with common_type taken from
     * BizUtil.getPoiSelectCommonType.
     */
    @Override
    public void sendPoiSelectFeedback(PoiSelectParam param, final IHttpListener<HttpResultBase> httpListener) {
        Map<String, Object> map = param.buildParams(context);
        map.put("common_type", BizUtil.getPoiSelectCommonType(param));
        RpcService.Callback<HttpResultBase> callback = new RpcService.Callback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase httpResultBase) {
                if (httpListener != null) {
                    httpListener.onSuccess(httpResultBase);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (httpListener != null) {
                    httpListener.onFail(e);
                }
            }
        };
        if (isGlobal) {
            globalService.postCommonType(map, callback);
        } else {
            domesticService.postCommonType(map, callback);
        }
    }

    /**
     * Address-flow counterpart of reportPoiSelect. It has the same null guard with no listener
     * call, sends the same POI fields and click time, and uses the same reportPoiClick endpoint,
     * with the map built by AddressParam.buildParams.
     */
    @Override
    public void sendAddressInfo(AddressParam param, RpcPoiBaseInfo bestPoi, final IHttpListener<HttpResultBase> httpListener) {
        if (param == null || bestPoi == null) {
            return;
        }
        Map<String, Object> map = AddressParam.buildParams(context, param);
        map.put("place_type", param.addressType);
        map.put("poi_displayname", bestPoi.displayname);
        map.put("poi_address", bestPoi.address);
        map.put("poi_id", bestPoi.poi_id);
        map.put("poi_lng", bestPoi.lng);
        map.put("poi_lat", bestPoi.lat);
        map.put("poi_city_id", bestPoi.city_id);
        map.put("click_time", System.currentTimeMillis());
        if (param.getUserInfoCallback != null) {
            map.put("passenger_id", param.getUserInfoCallback.getUid());
        }
        RpcService.Callback<HttpResultBase> callback = new RpcService.Callback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase httpResultBase) {
                if (httpListener != null) {
                    httpListener.onSuccess(httpResultBase);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (httpListener != null) {
                    httpListener.onFail(e);
                }
            }
        };
        if (isGlobal) {
            globalService.reportPoiClick(map, callback);
        } else {
            domesticService.reportPoiClick(map, callback);
        }
    }

    /**
     * Reports a from/to pair to reportFromTo, always through the domestic proxy whatever isGlobal
     * holds. The destination comes from bestPoi. The from_* keys are added only when
     * startPoiAddressPair exists and its isValid returns true; otherwise the request carries no
     * origin. bestPoi, param and param.getUserInfoCallback must be non-null, because all three are
     * dereferenced without checks.
     */
    @Override
    public void sendPoiSelectInfo(PoiSelectParam param, RpcPoiBaseInfo bestPoi, final IHttpListener<HttpResultBase> httpListener) {
        Map<String, Object> map = param.buildParams(context);
        map.put("city_id", bestPoi.city_id);
        if (param.startPoiAddressPair != null && param.startPoiAddressPair.isValid()) {
            map.put("from_displayname", param.startPoiAddressPair.rpcPoi.base_info.displayname);
            map.put("from_address", param.startPoiAddressPair.rpcPoi.base_info.address);
            map.put("from_poiid", param.startPoiAddressPair.rpcPoi.base_info.poi_id);
        }
        map.put("to_displayname", bestPoi.displayname);
        map.put("to_address", bestPoi.address);
        map.put("to_lat", bestPoi.lat);
        map.put("to_lng", bestPoi.lng);
        map.put("passenger_id", param.getUserInfoCallback.getUid());
        map.put("if_version", 1);
        map.put("to_poiid", bestPoi.poi_id);
        map.put("order_type", param.order_type);
        // input_time is filled from the param's departure_time.
        map.put("input_time", param.departure_time);
        RpcService.Callback<HttpResultBase> callback = new RpcService.Callback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase httpResultBase) {
                if (httpListener != null) {
                    httpListener.onSuccess(httpResultBase);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (httpListener != null) {
                    httpListener.onFail(e);
                }
            }
        };
        // No extra-params map is passed, and the global proxy is never used for this report.
        domesticService.reportFromTo(map, callback);
    }

    /**
     * Address-flow variant of sendPoiSelectInfo, also always sent to the domestic proxy. The
     * origin is param.targetAddress and has no validity check, so it must be non-null, as must
     * bestPoi. passenger_id is optional here, unlike in sendPoiSelectInfo.
     */
    @Override
    public void reportAddress(AddressParam param, RpcPoiBaseInfo bestPoi, final IHttpListener<HttpResultBase> httpListener) {
        Map<String, Object> map = AddressParam.buildParams(context, param);
        map.put("city_id", bestPoi.city_id);
        map.put("from_displayname", param.targetAddress.displayname);
        map.put("from_address", param.targetAddress.address);
        map.put("to_displayname", bestPoi.displayname);
        map.put("to_address", bestPoi.address);
        map.put("to_lat", bestPoi.lat);
        map.put("to_lng", bestPoi.lng);
        if (param.getUserInfoCallback != null) {
            map.put("passenger_id", param.getUserInfoCallback.getUid());
        }
        map.put("if_version", 1);
        map.put("from_poiid", param.targetAddress.poi_id);
        map.put("to_poiid", bestPoi.poi_id);
        map.put("order_type", param.order_type);
        map.put("input_time", param.departure_time);
        RpcService.Callback<HttpResultBase> callback = new RpcService.Callback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase httpResultBase) {
                if (httpListener != null) {
                    httpListener.onSuccess(httpResultBase);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (httpListener != null) {
                    httpListener.onFail(e);
                }
            }
        };
        domesticService.reportFromTo(map, callback);
    }

    /**
     * Looks up stations around a location. channelId goes to param.buildExtraParams and may be
     * null, as fetchReverseStations passes it. A non-null reply has its country id and code handed
     * to BizUtil.applyCountryToStations together with the result, recStartPoints and
     * recDestination lists before the listener is called.
     */
    @Override
    public void fetchPoiStations(PoiInfoParam param, String channelId, final IHttpListener<ReverseStationsInfo> httpListener) {
        RpcService.Callback<ReverseStationsInfo> callback = new RpcService.Callback<ReverseStationsInfo>() {
            @Override
            public void onSuccess(ReverseStationsInfo reverseStationsInfo) {
                if (reverseStationsInfo != null) {
                    BizUtil.applyCountryToStations(reverseStationsInfo.countryId, reverseStationsInfo.countryCode, reverseStationsInfo.result, reverseStationsInfo.recStartPoints, reverseStationsInfo.recDestination);
                }
                if (httpListener != null) {
                    httpListener.onSuccess(reverseStationsInfo);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (httpListener != null) {
                    httpListener.onFail(e);
                }
            }
        };
        // This uses buildExtraParams with the channel id, where the other param types use
        // getExtraParams.
        if (isGlobal) {
            globalService.getReverseStations(param.buildParams(context), param.buildExtraParams(channelId), callback);
        } else {
            domesticService.getReverseStations(param.buildParams(context), param.buildExtraParams(channelId), callback);
        }
    }

    /**
     * Fetches POI info in the same ReverseStationsInfo shape as fetchPoiStations, but as one
     * merged map. The extra params are copied into the built params, so an extra key replaces a
     * built key of the same name. poi_info is added only for a non-empty JSON string: null and ""
     * both leave it out. The proxy is picked inline by the same isGlobal rule, and the reply gets
     * the station country step.
     */
    @Override
    public void getPoiInfo(PoiInfoParam param, String poiInfoJson, final IHttpListener<ReverseStationsInfo> httpListener) {
        Map<String, Object> map = param.buildParams(context);
        map.putAll(param.getExtraParams());
        if (!TextUtils.isEmpty(poiInfoJson)) {
            map.put("poi_info", poiInfoJson);
        }
        RpcService.Callback<ReverseStationsInfo> callback = new RpcService.Callback<ReverseStationsInfo>() {
            @Override
            public void onSuccess(ReverseStationsInfo info) {
                if (info != null) {
                    BizUtil.applyCountryToStations(info.countryId, info.countryCode, info.result, info.recStartPoints, info.recDestination);
                }
                if (httpListener != null) {
                    httpListener.onSuccess(info);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (httpListener != null) {
                    httpListener.onFail(e);
                }
            }
        };
        (isGlobal ? globalService : domesticService).getPoiInfo(map, callback);
    }

    /**
     * Shorthand for fetchPoiStations with a null channel id.
     */
    @Override
    public void fetchReverseStations(PoiInfoParam param, final IHttpListener<ReverseStationsInfo> httpListener) {
        fetchPoiStations(param, null, httpListener);
    }

    /**
     * Text-search suggestions for the address flow. city_id is sent only when it is above -1: for
     * example -1 adds no city_id key here, while 0 is sent. The query and flag fields are copied
     * straight from param, the app channel is added, and a non-null reply gets the country step.
     */
    @Override
    public void fetchAddressRecSug(AddressParam param, final IHttpListener<RpcRecSug> httpListener) {
        Map<String, Object> map = AddressParam.buildParams(context, param);
        if (param.city_id > -1)
            map.put("city_id", param.city_id);
        map.put("place_type", param.addressType);
        map.put("query", param.query);
        map.put("order_type", param.order_type);
        map.put("assist", param.assist);
        map.put("mansearch", param.mansearch);
        map.put("is_no_cache", param.is_no_cache);
        map.put("is_test", param.is_test);
        map.put("channel", SystemUtil.getChannelId());
        RpcService.Callback<RpcRecSug> callback = new RpcService.Callback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug rpcRecSug) {
                if (rpcRecSug != null) {
                    BizUtil.applyCountryToRecSug(rpcRecSug.countryId, rpcRecSug.countryCode, rpcRecSug.rec_poi_list, rpcRecSug.result);
                }
                if (httpListener != null) {
                    httpListener.onSuccess(rpcRecSug);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (httpListener != null) {
                    httpListener.onFail(e);
                }
            }
        };
        if (isGlobal) {
            globalService.getTextSearchSug(map, callback);
        } else {
            domesticService.getTextSearchSug(map, callback);
        }
    }

    /**
     * Selection-flow text search. It uses the same keys as fetchAddressRecSug, except that city_id
     * is always sent, with no -1 check, and param.textSearchSessionID is also added.
     */
    @Override
    public void fetchPoiSelectRecSug(PoiSelectParam param, final IHttpListener<RpcRecSug> httpListener) {
        Map<String, Object> map = param.buildParams(context);
        map.put("city_id", param.city_id);
        map.put("place_type", param.addressType);
        map.put("query", param.query);
        map.put("order_type", param.order_type);
        map.put("assist", param.assist);
        map.put("mansearch", param.mansearch);
        map.put("is_no_cache", param.is_no_cache);
        map.put("is_test", param.is_test);
        map.put("channel", SystemUtil.getChannelId());
        map.put("didi_textsearch_sessionid", param.textSearchSessionID);
        RpcService.Callback<RpcRecSug> callback = new RpcService.Callback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug rpcRecSug) {
                if (rpcRecSug != null) {
                    BizUtil.applyCountryToRecSug(rpcRecSug.countryId, rpcRecSug.countryCode, rpcRecSug.rec_poi_list, rpcRecSug.result);
                }
                if (httpListener != null) {
                    httpListener.onSuccess(rpcRecSug);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (httpListener != null) {
                    httpListener.onFail(e);
                }
            }
        };
        if (isGlobal) {
            globalService.getTextSearchSug(map, callback);
        } else {
            domesticService.getTextSearchSug(map, callback);
        }
    }

    /**
     * Address-flow counterpart of fetchPoiRecSug. It sends the same keys and extra-params map, but
     * passenger_id is added only when a user-info callback is set.
     */
    @Override
    public void fetchAddressSug(AddressParam param, final IHttpListener<RpcRecSug> httpListener) {
        Map<String, Object> map = AddressParam.buildParams(context, param);
        map.put("city_id", param.city_id);
        map.put("place_type", param.addressType);
        if (param.getUserInfoCallback != null) {
            map.put("passenger_id", param.getUserInfoCallback.getUid());
        }
        map.put("departure_time", param.departure_time);
        map.put("channel", SystemUtil.getChannelId());
        RpcService.Callback<RpcRecSug> callback = new RpcService.Callback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug rpcRecSug) {
                if (rpcRecSug != null) {
                    BizUtil.applyCountryToRecSug(rpcRecSug.countryId, rpcRecSug.countryCode, rpcRecSug.rec_poi_list, rpcRecSug.result);
                }
                if (httpListener != null) {
                    httpListener.onSuccess(rpcRecSug);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (httpListener != null) {
                    httpListener.onFail(e);
                }
            }
        };
        if (isGlobal) {
            globalService.getRecSug(map, param.getExtraParams(), callback);
        } else {
            domesticService.getRecSug(map, param.getExtraParams(), callback);
        }
    }

    /**
     * Reverse geocodes through an RpcServiceReverse proxy that is created on each call rather than
     * kept. The map is built from scratch instead of by a param's buildParams. It combines the
     * reverse point, the user's position, flags turned into 0 or 1, and app and device details
     * from SystemUtil. The caller's callback is passed straight through, so there is no
     * null-listener guard, no country step and no isGlobal routing.
     */
    @Override
    public void reverseGeocode(ReverseParam param, RpcService.Callback<ReverseResult> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("if_version", 1);
        map.put("productid", param.productid);
        map.put("datatype", param.isPassenger);
        map.put("maptype", param.mapType);
        map.put("from_lng", param.reverseLng);
        map.put("from_lat", param.reverseLat);
        map.put("plng", param.userLng);
        map.put("plat", param.userLat);
        // Booleans are sent as integers via boolToInt. For example, isHistory true gives
        // is_history 1, and isFence false gives is_fence 0.
        map.put("is_history", boolToInt(param.isHistory));
        map.put("is_filter_recom", boolToInt(param.isFilterRecom));
        map.put("is_fence", boolToInt(param.isFence));
        map.put("phone", param.phoneNum);
        map.put("passengerid", param.passengerId);
        map.put("strategy", param.strategy);
        map.put("sdkmaptype", param.mapSdkType);
        map.put("appversion", SystemUtil.getVersionName());
        map.put("imei", SystemUtil.getIMEI());
        map.put("channel", SystemUtil.getChannelId());
        // acckey is derived from productid by SidConverter, so it always matches the productid
        // sent in the same request.
        map.put("acckey", SidConverter.productIdToAccKey(param.productid));
        map.put("loc_accuracy", param.accuracy);
        map.put("loc_provider", param.provider);
        map.put("android_id", SystemUtil.getAndroidID());
        map.put("model", SystemUtil.getModel());
        map.put("passenger_type", param.passengerType);
        // maplevel, caller_id and extend_param are optional. Each is left out entirely when null
        // or empty, so no key carries an empty value.
        if (param.maplevel != null && !TextUtils.isEmpty(param.maplevel)) {
            map.put("maplevel", param.maplevel);
        }
        if (!TextUtils.isEmpty(param.callerId)) {
            map.put("caller_id", param.callerId);
        }
        if (!TextUtils.isEmpty(param.extendParam)) {
            map.put("extend_param", param.extendParam);
        }
        // A fresh proxy on a fixed base path; the domesticService and globalService fields are not
        // involved.
        RpcServiceReverse rpcServiceReverse = createService(RpcServiceReverse.class, "https://poi.map.example/poiservice");
        rpcServiceReverse.reverse(map, callback);
    }

    /**
     * Address-flow counterpart of fetchPoiRecSugFor, with the same optional POI fields from
     * base_info and the same country step on the reply.
     */
    @Override
    public void fetchAddressPoiRecSug(AddressParam param, RpcPoi rpcPoi, final IHttpListener<RpcRecSug> httpListener) {
        Map<String, Object> map = AddressParam.buildParams(context, param);
        if (rpcPoi.base_info != null) {
            map.put("poi_id", rpcPoi.base_info.poi_id);
            map.put("displayname", rpcPoi.base_info.displayname);
            map.put("address", rpcPoi.base_info.address);
        }
        RpcService.Callback<RpcRecSug> callback = new RpcService.Callback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug rpcRecSug) {
                if (rpcRecSug != null) {
                    BizUtil.applyCountryToRecSug(rpcRecSug.countryId, rpcRecSug.countryCode, rpcRecSug.rec_poi_list, rpcRecSug.result);
                }
                if (httpListener != null) {
                    httpListener.onSuccess(rpcRecSug);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (httpListener != null) {
                    httpListener.onFail(e);
                }
            }
        };
        if (isGlobal) {
            globalService.getPoiRecSug(map, callback);
        } else {
            domesticService.getPoiRecSug(map, callback);
        }
    }

    /**
     * Fetches operation content with just the built selection params. The reply is forwarded as
     * is.
     */
    @Override
    public void queryRecOperation(PoiSelectParam param, final IHttpListener<RpcRecOperation> httpListener) {
        Map<String, Object> map = param.buildParams(context);
        RpcService.Callback<RpcRecOperation> callback = new RpcService.Callback<RpcRecOperation>() {
            @Override
            public void onSuccess(RpcRecOperation rpcRecOperation) {
                if (httpListener != null) {
                    httpListener.onSuccess(rpcRecOperation);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (httpListener != null) {
                    httpListener.onFail(e);
                }
            }
        };
        if (isGlobal) {
            globalService.getRecOperation(map, callback);
        } else {
            domesticService.getRecOperation(map, callback);
        }
    }

    /**
     * Address-flow counterpart of queryRecOperation, with the map built by
     * AddressParam.buildParams.
     */
    @Override
    public void queryAddressOperation(AddressParam param, final IHttpListener<RpcRecOperation> httpListener) {
        Map<String, Object> map = AddressParam.buildParams(context, param);
        RpcService.Callback<RpcRecOperation> callback = new RpcService.Callback<RpcRecOperation>() {
            @Override
            public void onSuccess(RpcRecOperation rpcRecOperation) {
                if (httpListener != null) {
                    httpListener.onSuccess(rpcRecOperation);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (httpListener != null) {
                    httpListener.onFail(e);
                }
            }
        };
        if (isGlobal) {
            globalService.getRecOperation(map, callback);
        } else {
            domesticService.getRecOperation(map, callback);
        }
    }

    /**
     * Posts a chosen POI as a common address. rpcPoi and its base_info must be non-null, since
     * every field is read from base_info without a check. The country id and code are sent along
     * with the coordinates, and common_type comes from the same BizUtil helper as
     * sendPoiSelectFeedback.
     */
    @Override
    public void sendPoiSelectPoi(PoiSelectParam param, RpcPoi rpcPoi, final IHttpListener<HttpResultBase> httpListener) {
        Map<String, Object> map = param.buildParams(context);
        map.put("common_type", BizUtil.getPoiSelectCommonType(param));
        map.put("displayname", rpcPoi.base_info.displayname);
        map.put("address", rpcPoi.base_info.address);
        map.put("lng", rpcPoi.base_info.lng);
        map.put("lat", rpcPoi.base_info.lat);
        map.put("city_id", rpcPoi.base_info.city_id);
        map.put("poi_id", rpcPoi.base_info.poi_id);
        map.put("country_id", rpcPoi.base_info.countryId);
        map.put("country_code", rpcPoi.base_info.countryCode);
        RpcService.Callback<HttpResultBase> callback = new RpcService.Callback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase httpResultBase) {
                if (httpListener != null) {
                    httpListener.onSuccess(httpResultBase);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (httpListener != null) {
                    httpListener.onFail(e);
                }
            }
        };
        if (isGlobal) {
            globalService.postCommonAddress(map, callback);
        } else {
            domesticService.postCommonAddress(map, callback);
        }
    }

    /**
     * Address-flow counterpart of sendPoiSelectPoi, with common_type taken from
     * getAddressCommonType and the same base_info preconditions.
     */
    @Override
    public void sendAddressPoi(AddressParam param, RpcPoi rpcPoi, final IHttpListener<HttpResultBase> httpListener) {
        Map<String, Object> map = AddressParam.buildParams(context, param);
        map.put("common_type", BizUtil.getAddressCommonType(param));
        map.put("displayname", rpcPoi.base_info.displayname);
        map.put("address", rpcPoi.base_info.address);
        map.put("lng", rpcPoi.base_info.lng);
        map.put("lat", rpcPoi.base_info.lat);
        map.put("city_id", rpcPoi.base_info.city_id);
        map.put("poi_id", rpcPoi.base_info.poi_id);
        map.put("country_id", rpcPoi.base_info.countryId);
        map.put("country_code", rpcPoi.base_info.countryCode);
        RpcService.Callback<HttpResultBase> callback = new RpcService.Callback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase httpResultBase) {
                if (httpListener != null) {
                    httpListener.onSuccess(httpResultBase);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (httpListener != null) {
                    httpListener.onFail(e);
                }
            }
        };
        if (isGlobal) {
            globalService.postCommonAddress(map, callback);
        } else {
            domesticService.postCommonAddress(map, callback);
        }
    }


    /**
     * Reverse geocodes with a map from ReverseGeoParam.buildParams, routed by isGlobal and wrapped
     * in the usual listener callback. reverseGeocode differs: it takes a raw callback and uses its
     * own proxy.
     */
    @Override
    public void reverseGeoCode(ReverseGeoParam param, final IHttpListener<ReverseGeoResult> httpListener) {
        Map<String, Object> map = ReverseGeoParam.buildParams(context, param);
        RpcService.Callback<ReverseGeoResult> callback = new RpcService.Callback<ReverseGeoResult>() {
            @Override
            public void onSuccess(ReverseGeoResult reverseGeoResult) {
                if (httpListener != null) {
                    httpListener.onSuccess(reverseGeoResult);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (httpListener != null) {
                    httpListener.onFail(e);
                }
            }
        };
        if (isGlobal) {
            globalService.reverseGeo(map, callback);
        } else {
            domesticService.reverseGeo(map, callback);
        }
    }


    /**
     * Turns true into 1 and false into 0 for the integer flags sent by reverseGeocode.
     */
    private int boolToInt(boolean is) {
        return is ? 1 : 0;
    }
}
