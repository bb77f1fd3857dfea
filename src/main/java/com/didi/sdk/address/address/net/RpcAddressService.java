package com.didi.sdk.address.address.net;

import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didi.sdk.address.address.net.entity.RpcAddress;
import com.didi.sdk.address.address.net.entity.RpcRecommendAddress;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.HashMap;

@Path("/poiservice")
@Interception(UrlRpcInterceptorV2.class)
public interface RpcAddressService extends RpcService {
    @Path("/addresssug")
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void searchAddress(@QueryParameter("") HashMap<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<RpcAddress> callback);

    @Path("/addressrec")
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void getRecommendAddress(@QueryParameter("") HashMap<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<RpcAddress> callback);

    @Path("/addressrecs")
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void getRecommendAddresses(@QueryParameter("") HashMap<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<RpcRecommendAddress> callback);

    @Path("/fromto")
    @Serialization(GsonSerializer.class)
    @Deserialization(StringDeserializer.class)
    void submitRouteAddresses(@QueryParameter("") HashMap<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<String> callback);
}
