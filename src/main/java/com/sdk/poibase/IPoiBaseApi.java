/*
 * Declares the asynchronous POI and address requests that PoiBaseApiFactory hands out through
 * PoiBaseApiImpl. Every method returns void and delivers its outcome through the listener or
 * callback passed last, so callers must handle results and failures there. Most calls come in two
 * parallel families keyed by their first argument, AddressParam or PoiSelectParam. The rest pair a
 * dedicated parameter model with its own result model.
 */
package com.sdk.poibase;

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
import com.sdk.poibase.model.startpoint.StartPointInfo;
import com.sdk.poibase.model.startpoint.StartPointParam;

public interface IPoiBaseApi {
    void fetchAddressRecSug(AddressParam requestParam, IHttpListener<RpcRecSug> listener);
    void fetchAddressSug(AddressParam requestParam, IHttpListener<RpcRecSug> listener);
    /**
     * sendAddressPoi and sendAddressInfo differ only in the payload, an RpcPoi or an
     * RpcPoiBaseInfo. Both report back with a plain HttpResultBase rather than a data model.
     */
    void sendAddressPoi(AddressParam requestParam, RpcPoi poi, IHttpListener<HttpResultBase> listener);
    void sendAddressInfo(AddressParam requestParam, RpcPoiBaseInfo baseInfo, IHttpListener<HttpResultBase> listener);
    void queryAddressOperation(AddressParam requestParam, IHttpListener<RpcRecOperation> listener);
    void fetchPoiRecSug(PoiSelectParam requestParam, IHttpListener<RpcRecSug> listener);
    /**
     * These are the PoiSelectParam counterparts of sendAddressPoi and sendAddressInfo, with the
     * same payload types and the same HttpResultBase result.
     */
    void sendPoiSelectPoi(PoiSelectParam requestParam, RpcPoi poi, IHttpListener<HttpResultBase> listener);
    void sendPoiSelectInfo(PoiSelectParam requestParam, RpcPoiBaseInfo baseInfo, IHttpListener<HttpResultBase> listener);
    void queryRecOperation(PoiSelectParam requestParam, IHttpListener<RpcRecOperation> listener);
    /**
     * Each of these five calls takes its own parameter model and answers with the matching info
     * model from the same package, for example StartPointParam to StartPointInfo.
     */
    void fetchStartPoint(StartPointParam requestParam, IHttpListener<StartPointInfo> listener);
    void fetchEndPoint(EndPointParam requestParam, IHttpListener<EndPointInfo> listener);
    void fetchParkLine(ParkLineParam requestParam, IHttpListener<ParkLineInfo> listener);
    void fetchDropOffPoint(DropOffPointParam requestParam, IHttpListener<DropOffPointInfo> listener);
    void fetchPoiGuide(PoiGuideParam requestParam, IHttpListener<PoiGuideInfo> listener);
    /**
     * This is the only method here that reports through RpcService.Callback instead of
     * IHttpListener. It is separate from reverseGeoCode below, which takes a ReverseGeoParam and
     * yields a ReverseGeoResult.
     */
    void reverseGeocode(ReverseParam requestParam, RpcService.Callback<ReverseResult> callback);
    /**
     * fetchReverseStations, fetchPoiStations and getPoiInfo all take a PoiInfoParam and yield
     * ReverseStationsInfo. They differ only in the extra argument: none, a poiId string, or a JSON
     * string.
     */
    void fetchReverseStations(PoiInfoParam requestParam, IHttpListener<ReverseStationsInfo> callback);
    void fetchPoiStations(PoiInfoParam requestParam, String poiId, IHttpListener<ReverseStationsInfo> callback);
    /**
     * The boarding spots at the point, with the POI the user chose (as JSON) sent along.
     */
    void getPoiInfo(PoiInfoParam requestParam, String poiInfoJson, IHttpListener<ReverseStationsInfo> callback);
    /**
     * reportAddress and reportPoiSelect each send an RpcPoiBaseInfo, for the address and
     * POI-select families respectively, and get an HttpResultBase back.
     */
    void reportAddress(AddressParam requestParam, RpcPoiBaseInfo updatePoi, IHttpListener<HttpResultBase> listener);
    /**
     * A variant of the address suggestion fetch that also sends an RpcPoi. fetchPoiRecSugFor is
     * the PoiSelectParam equivalent.
     */
    void fetchAddressPoiRecSug(AddressParam requestParam, RpcPoi poi, IHttpListener<RpcRecSug> listener);
    void sendAddressFeedback(AddressParam requestParam, IHttpListener<HttpResultBase> listener);
    void fetchPoiRecSugFor(PoiSelectParam requestParam, RpcPoi poi, IHttpListener<RpcRecSug> listener);
    void sendPoiSelectFeedback(PoiSelectParam requestParam, IHttpListener<HttpResultBase> listener);
    void reportPoiSelect(PoiSelectParam requestParam, RpcPoiBaseInfo updatePoi, IHttpListener<HttpResultBase> resultBaseIHttpListener);
    void fetchPoiSelectRecSug(PoiSelectParam requestParam, IHttpListener<RpcRecSug> listener);
    void fetchRecSug(AddressParam requestParam, IHttpListener<RpcRecSug> listener);
    void fetchPoiSuggestions(PoiSelectParam requestParam, IHttpListener<RpcRecSug> listener);
    void reverseGeoCode(ReverseGeoParam requestParam, IHttpListener<ReverseGeoResult> listener);
}
