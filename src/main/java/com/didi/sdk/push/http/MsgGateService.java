package com.didi.sdk.push.http;

import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Serialization;

import java.util.Map;

/**
 * The message gate: push ids of the device, pulled messages, delivery receipts.
 */
public interface MsgGateService extends RpcService {

    @Post
    @Path("/collectcid")
    @Serialization(GsonSerializer.class)
    @Deserialization(StringDeserializer.class)
    void collectCid(@BodyParameter("") Map<String, Object> params, RpcService.Callback<String> callback);

    @Post
    @Path("/pullmsg")
    @Serialization(GsonSerializer.class)
    @Deserialization(StringDeserializer.class)
    void pullMsg(@BodyParameter("") Map<String, Object> params, RpcService.Callback<String> callback);

    @Post
    @Path("/uploadback")
    @Serialization(GsonSerializer.class)
    @Deserialization(StringDeserializer.class)
    void uploadBackToServer(@BodyParameter("") Map<String, Object> params, RpcService.Callback<String> callback);
}
