/*
 * Declares the same sign, polling-query and cancel endpoints as SignService, with the same path
 * prefix, interceptor, timeout and Gson conversion, but parses responses into the global response
 * types. It declares no sign-status call. Results are delivered to the callback on the main
 * thread.
 */
package com.didi.payment.paymethod.server.global;

import com.didi.payment.base.interceptor.HeaderInterceptor;
import com.didi.payment.paymethod.server.global.response.SignCancelResp;
import com.didi.payment.paymethod.server.global.response.SignPollingQueryResp;
import com.didi.payment.paymethod.server.global.response.SignResultResp;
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
 * Shares the /web_wallet/passenger prefix with SignService, so both proxies reach the same paths
 * on whichever base URL they are created with.
 */
@Path("/web_wallet/passenger")
@Timeout(connectTimeout = 30 * 1000)
@Interception({
        HeaderInterceptor.class
})
public interface GlobalRpcService extends RpcService {
    @Path("/withholdSign")
    @Serialization(value = GsonSerializer.class)
    @Deserialization(value = GsonDeserializer.class)
    Object sign(@QueryParameter("") Map<String, Object> t, @TargetThread(value = ThreadType.MAIN) Callback<SignResultResp> callback);

    // Polling answers are parsed into SignPollingQueryResp, whereas SignService reuses SignStatus
    // for the same path.
    @Path("/withholdPollingQuery")
    @Serialization(value = GsonSerializer.class)
    @Deserialization(value = GsonDeserializer.class)
    Object queryPollingStatus(@QueryParameter("") Map<String, Object> t, @TargetThread(value = ThreadType.MAIN) Callback<SignPollingQueryResp> callback);

    @Path("/withholdCancel")
    @Serialization(value = GsonSerializer.class)
    @Deserialization(value = GsonDeserializer.class)
    Object cancelSign(@QueryParameter("") Map<String, Object> t, @TargetThread(value = ThreadType.MAIN) Callback<SignCancelResp> callback);
}
