package com.sdk.poibase;

import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.dropoff.DropOffPointInfo;
import com.sdk.poibase.model.endpoint.EndPointInfo;
import com.sdk.poibase.model.guideinfo.PoiGuideInfo;
import com.sdk.poibase.model.parkline.ParkLineInfo;
import com.sdk.poibase.model.poi.ReverseStationsInfo;
import com.sdk.poibase.model.recoperation.RpcRecOperation;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;
import com.sdk.poibase.model.startpoint.StartPointInfo;

import java.util.Map;

/**
 * The POI server's endpoints: recommendations and suggestions, start/end points, stations,
 * reverse geocoding and the reports of what the user chose. Replies are JSON. Only one map per
 * request can be spread into the query, so a second (extra) map is not sent on its own; callers
 * merge what must go.
 */
public interface RpcPoiService extends RpcService {

    @Path("/poiservice/recsug")
    @Deserialization(GsonDeserializer.class)
    void getRecSug(@QueryParameter("") Map<String, Object> params,
                   Map<String, Object> extraParams,
                   @TargetThread(ThreadType.MAIN) Callback<RpcRecSug> callback);

    @Path("/poiservice/poirecsug")
    @Deserialization(GsonDeserializer.class)
    void getPoiRecSug(@QueryParameter("") Map<String, Object> params,
                      @TargetThread(ThreadType.MAIN) Callback<RpcRecSug> callback);

    @Path("/poiservice/placerecsug")
    @Deserialization(GsonDeserializer.class)
    void getPlaceRecSug(@QueryParameter("") Map<String, Object> params,
                        @TargetThread(ThreadType.MAIN) Callback<RpcRecSug> callback);

    @Path("/poiservice/textsearch")
    @Deserialization(GsonDeserializer.class)
    void getTextSearchSug(@QueryParameter("") Map<String, Object> params,
                          @TargetThread(ThreadType.MAIN) Callback<RpcRecSug> callback);

    @Path("/poiservice/recoperation")
    @Deserialization(GsonDeserializer.class)
    void getRecOperation(@QueryParameter("") Map<String, Object> params,
                         @TargetThread(ThreadType.MAIN) Callback<RpcRecOperation> callback);

    @Path("/poiservice/startpoint")
    @Deserialization(GsonDeserializer.class)
    void getStartPoint(@QueryParameter("") Map<String, Object> params,
                       Map<String, Object> extraParams,
                       @TargetThread(ThreadType.MAIN) Callback<StartPointInfo> callback);

    @Path("/poiservice/endpoint")
    @Deserialization(GsonDeserializer.class)
    void getEndPoint(@QueryParameter("") Map<String, Object> params,
                     Map<String, Object> extraParams,
                     @TargetThread(ThreadType.MAIN) Callback<EndPointInfo> callback);

    @Path("/poiservice/dropoffpoint")
    @Deserialization(GsonDeserializer.class)
    void getDropOffPoint(@QueryParameter("") Map<String, Object> params,
                         Map<String, Object> extraParams,
                         @TargetThread(ThreadType.MAIN) Callback<DropOffPointInfo> callback);

    @Path("/poiservice/parkline")
    @Deserialization(GsonDeserializer.class)
    void getParkLine(@QueryParameter("") Map<String, Object> params,
                     Map<String, Object> extraParams,
                     @TargetThread(ThreadType.MAIN) Callback<ParkLineInfo> callback);

    @Path("/poiservice/poiguide")
    @Deserialization(GsonDeserializer.class)
    void getPoiGuide(@QueryParameter("") Map<String, Object> params,
                     Map<String, Object> extraParams,
                     @TargetThread(ThreadType.MAIN) Callback<PoiGuideInfo> callback);

    @Path("/poiservice/reversestations")
    @Deserialization(GsonDeserializer.class)
    void getReverseStations(@QueryParameter("") Map<String, Object> params,
                            Map<String, Object> extraParams,
                            @TargetThread(ThreadType.MAIN) Callback<ReverseStationsInfo> callback);

    @Path("/poiservice/reversestations")
    @Deserialization(GsonDeserializer.class)
    void getPoiInfo(@QueryParameter("") Map<String, Object> params,
                    @TargetThread(ThreadType.MAIN) Callback<ReverseStationsInfo> callback);

    @Path("/poiservice/reversegeo")
    @Deserialization(GsonDeserializer.class)
    void reverseGeo(@QueryParameter("") Map<String, Object> params,
                    @TargetThread(ThreadType.MAIN) Callback<ReverseGeoResult> callback);

    @Path("/poiservice/commonaddress")
    @Deserialization(GsonDeserializer.class)
    void postCommonAddress(@QueryParameter("") Map<String, Object> params,
                           @TargetThread(ThreadType.MAIN) Callback<HttpResultBase> callback);

    @Path("/poiservice/commontype")
    @Deserialization(GsonDeserializer.class)
    void postCommonType(@QueryParameter("") Map<String, Object> params,
                        @TargetThread(ThreadType.MAIN) Callback<HttpResultBase> callback);

    @Path("/poiservice/poiclick")
    @Deserialization(GsonDeserializer.class)
    void reportPoiClick(@QueryParameter("") Map<String, Object> params,
                        @TargetThread(ThreadType.MAIN) Callback<HttpResultBase> callback);

    @Path("/poiservice/fromto")
    @Deserialization(GsonDeserializer.class)
    void reportFromTo(@QueryParameter("") Map<String, Object> params,
                      @TargetThread(ThreadType.MAIN) Callback<HttpResultBase> callback);
}
