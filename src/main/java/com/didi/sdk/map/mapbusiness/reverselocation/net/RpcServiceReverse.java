/*
 * Declares the reverse-geocoding call as an annotated RpcService interface; ReverseModel obtains
 * it for the POI base URL and calls reverseGeo with a parameter map.
 */
package com.didi.sdk.map.mapbusiness.reverselocation.net;

import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didi.sdk.map.mapbusiness.reverselocation.ReverseResult;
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

import java.util.HashMap;

/**
 * reverseGeo's path is appended to the base URL, the params map goes under an empty-named
 * QueryParameter, and the callback is annotated to run on the main thread.
 */
@Interception(UrlRpcInterceptorV2.class)
public interface RpcServiceReverse extends RpcService {

    /**
     * 逆地址
     */

    @Path("/reversegeotop")
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    Object reverseGeo(@QueryParameter("")HashMap<String, Object> params,
                      @TargetThread(ThreadType.MAIN) RpcService.Callback<ReverseResult> callback);
}
