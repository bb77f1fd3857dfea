package com.sdk.address.city.net;

import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.sdk.poibase.model.city.RpcCities;

import java.util.HashMap;

@Path("/geo")
public interface RpcCityService extends RpcService {
    @Path("/cities")
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void queryCities(@QueryParameter("") HashMap<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<RpcCities> callback);
}
