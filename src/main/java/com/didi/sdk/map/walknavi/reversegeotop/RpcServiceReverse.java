package com.didi.sdk.map.walknavi.reversegeotop;

import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.HashMap;

/**
 * Reverse geocoding for the walking line: is the point a boarding spot.
 */
public interface RpcServiceReverse extends RpcService {

    @Path("/reversegeotop")
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    Object reverseGeo(@QueryParameter("") HashMap<String, Object> params,
                      @TargetThread(ThreadType.MAIN) RpcService.Callback<ReverseResult> callback);
}
