/*
 * Declares an RPC service that POSTs verification events to the /mapapi/eventapi path. Each call
 * goes through UrlRpcInterceptorV2 and RootCATransporter. The body is form-encoded and the reply
 * is parsed with Gson into a VerificationEventResult.
 */
package com.didi.sdk.keyreport.tools;

import com.didi.map.certificateencryption.RootCATransporter;
import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didi.sdk.keyreport.unity.VerificationEventResult;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.net.rpc.http.FormSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Transportation;

import java.util.Map;

/**
 * 验证事件的API接入层
 */
@Path("/mapapi/eventapi")
@Interception(UrlRpcInterceptorV2.class)
@Transportation(RootCATransporter.class)
public interface RpcServiceVerificationEvent extends RpcService {
    /**
     * queryArgs go into the URL query and bodyArgs into the form-encoded POST body. The parsed
     * result or the failure reaches callback on the main thread, so its handlers may update views
     * directly.
     */
    @Post
    @Serialization(FormSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void reportVerificationEvent(@QueryParameter("")Map<String, Object> queryArgs,
                                 @BodyParameter("") Map<String, Object> bodyArgs,
                                 @TargetThread(ThreadType.MAIN) Callback<VerificationEventResult> callback);
}
