package com.didi.sdk.keyreport.tools;

import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didi.sdk.keyreport.unity.fromserver.ReportResult;

import java.io.File;
import java.util.Map;

/**
 * 上报事件的API接入层: a report with its text, picture and recording as a multipart form.
 */
@Interception(UrlRpcInterceptorV2.class)
public interface RpcServiceReport extends RpcService {
    @Path("/new")
    @Post(contentType = "multipart/form-data")
    @Deserialization(GsonDeserializer.class)
    void reportEvent(@QueryParameter("") Map<String, Object> queryArgs,
                     @BodyParameter("content") String content,
                     @BodyParameter("screenshot") File screenshot,
                     @BodyParameter("image") File image,
                     @BodyParameter("audio") File audio,
                     @BodyParameter("extra") String extra,
                     @TargetThread(ThreadType.MAIN) Callback<ReportResult> callback);
}
