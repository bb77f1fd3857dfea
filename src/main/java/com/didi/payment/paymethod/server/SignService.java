/*
 * Declares the HTTP endpoints that RpcServiceFactory turns into the proxy SignModel calls. Each
 * method adds its own path, passes the whole parameter map through @QueryParameter with an empty
 * name and uses Gson for serialization and deserialization. The parsed result reaches the callback
 * on the main thread. HeaderInterceptor is applied to every request, and the connect timeout is 30
 * * 1000.
 */
package com.didi.payment.paymethod.server;

import com.didi.payment.base.interceptor.HeaderInterceptor;
import com.didi.payment.paymethod.server.bean.SignCancelResult;
import com.didi.payment.paymethod.server.bean.SignResult;
import com.didi.payment.paymethod.server.bean.SignStatus;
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

import java.util.Map;

/**
 * The interface path is the prefix for each method path, so sign resolves to
 * /web_wallet/passenger/withholdSign on the base URL that SignModel picked.
 */
@Path("/web_wallet/passenger")
@Timeout(connectTimeout = 30 * 1000)
@Interception({
        HeaderInterceptor.class
})
public interface SignService extends RpcService {
    // getSignStatus and queryPollingStatus both deserialize into SignStatus, so that one bean has
    // to fit both responses.
    @Path("/withholdSignInfo")
    @Serialization(value = GsonSerializer.class)
    @Deserialization(value = GsonDeserializer.class)
    Object getSignStatus(@QueryParameter("") Map<String, Object> t, @TargetThread(value = ThreadType.MAIN) Callback<SignStatus> callback);

    @Path("/withholdSign")
    @Serialization(value = GsonSerializer.class)
    @Deserialization(value = GsonDeserializer.class)
    Object sign(@QueryParameter("") Map<String, Object> t, @TargetThread(value = ThreadType.MAIN) Callback<SignResult> callback);

    @Path("/withholdPollingQuery")
    @Serialization(value = GsonSerializer.class)
    @Deserialization(value = GsonDeserializer.class)
    Object queryPollingStatus(@QueryParameter("") Map<String, Object> t, @TargetThread(value = ThreadType.MAIN) Callback<SignStatus> callback);

    @Path("/withholdCancel")
    @Serialization(value = GsonSerializer.class)
    @Deserialization(value = GsonDeserializer.class)
    Object cancelSign(@QueryParameter("") Map<String, Object> t, @TargetThread(value = ThreadType.MAIN) Callback<SignCancelResult> callback);
}
