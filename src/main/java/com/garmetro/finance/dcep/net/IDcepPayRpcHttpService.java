/*
 * Declares the four cashier endpoints that DcepHttpManager calls. Each one is a POST under
 * /cashier/external/v1 that takes the parameter map and a callback, uses JSON serialization in
 * both directions, passes through DcepHeadersInterception and delivers its callback on the main
 * thread.
 */
package com.garmetro.finance.dcep.net;

import com.didichuxing.foundation.io.JSONDeserializer;
import com.didichuxing.foundation.io.JSONSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.HashMap;

import org.json.JSONObject;

public interface IDcepPayRpcHttpService extends RpcService {

    /**
     * All four methods share the same annotations and differ only in path. The manager always
     * passes a map with merchantId, version and a bizContent JSON string, and the callback
     * receives the raw JSONObject for the manager to parse.
     */
    @Path("/cashier/external/v1/prepay")
    @Post
    @Serialization(JSONSerializer.class)
    @Deserialization(JSONDeserializer.class)
    @Interception(DcepHeadersInterception.class)
    void prepay(@QueryParameter("") HashMap<String, Object> params,
            @TargetThread(ThreadType.MAIN) Callback<JSONObject> callback);

    @Path("/cashier/external/v1/pay")
    @Post
    @Serialization(JSONSerializer.class)
    @Deserialization(JSONDeserializer.class)
    @Interception(DcepHeadersInterception.class)
    void pay(@QueryParameter("") HashMap<String, Object> params,
            @TargetThread(ThreadType.MAIN) Callback<JSONObject> callback);

    @Path("/cashier/external/v1/getPayInfo")
    @Post
    @Serialization(JSONSerializer.class)
    @Deserialization(JSONDeserializer.class)
    @Interception(DcepHeadersInterception.class)
    void getPayInfo(@QueryParameter("") HashMap<String, Object> params,
            @TargetThread(ThreadType.MAIN) Callback<JSONObject> callback);

    @Path("/cashier/external/v1/queryPayResult")
    @Post
    @Serialization(JSONSerializer.class)
    @Deserialization(JSONDeserializer.class)
    @Interception(DcepHeadersInterception.class)
    void queryPayResult(@QueryParameter("") HashMap<String, Object> params,
            @TargetThread(ThreadType.MAIN) Callback<JSONObject> callback);

}
