/*
 * RPC interface for two map endpoints, POI suggestion and reverse geocoding, which
 * RpcServiceFactory resolves against BASE_URL as DepartureLocationStore does. Each call passes
 * through UrlRpcInterceptorV2, has 5-second connect, read and write timeouts, and decodes the JSON
 * response with Gson.
 */
package com.didi.bike.ammox.biz.location.poi;

import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didi.sdk.address.address.net.entity.RpcAddress;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Timeout;

import java.util.HashMap;

@Interception(UrlRpcInterceptorV2.class)
@Timeout(connectTimeout = 5000, readTimeout = 5000, writeTimeout = 5000)
public interface PoiService extends RpcService {

    /**
     * Sent as the productid of the reverse-geocode request that fetchLocation builds.
     */
    public static final int PRODUCT_ID = 363;
    public static final String MAP_KEY = "YOUR_MAP_KEY";
    public static final String BASE_URL = "https://geo-api.example";

    @Deserialization(GsonDeserializer.class)
    @Serialization(GsonSerializer.class)
    @Path("/poiservice/suggestion")
    void suggest(@QueryParameter("") final HashMap<String, Object> locationParam,
                 @TargetThread(ThreadType.MAIN) final Callback<RpcAddress> callback);

    @Deserialization(GsonDeserializer.class)
    @Serialization(GsonSerializer.class)
    @Path("/mapapi/reversegeo")
    void reverseGeo(@QueryParameter("") final HashMap<String, Object> locationParam,
                    @TargetThread(ThreadType.MAIN) final Callback<ReverseResult> callback);
}
