package com.didi.sdk.address.address.net;

import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didi.sdk.address.address.entity.DeleteHomeAndCompanyAddress;
import com.didi.sdk.address.address.net.entity.RpcCommonAddress;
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

@Path("/commonaddress")
@Interception(UrlRpcInterceptorV2.class)
public interface RpcCommonAddressService extends RpcService {
    @Path("/get")
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void getCommonAddress(@QueryParameter("") HashMap<String, Object> query, HashMap<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<RpcCommonAddress> callback);

    @Path("/set")
    @Serialization(GsonSerializer.class)
    @Deserialization(StringDeserializer.class)
    void setCommonAddress(@QueryParameter("") HashMap<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<String> callback);

    @Path("/delete")
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void deleteCommonAddress(@QueryParameter("") HashMap<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<DeleteHomeAndCompanyAddress> callback);
}
