package com.sdk.poibase.model.reversegeotop;

import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

/**
 * Reverse geocoding: the name and address of a point, with boarding spots near it.
 */
public interface RpcServiceReverse extends RpcService {

    @Path("/reversegeotop")
    @Deserialization(GsonDeserializer.class)
    void reverse(@QueryParameter("") Map<String, Object> params,
                 @TargetThread(ThreadType.MAIN) Callback<ReverseResult> callback);
}
