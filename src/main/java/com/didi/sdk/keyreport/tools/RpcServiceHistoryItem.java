package com.didi.sdk.keyreport.tools;

import com.didi.map.nettransformation.UrlRpcInterceptorV2;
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
import com.didi.sdk.keyreport.unity.fromserver.HistoryOrderResult;
import com.didi.sdk.keyreport.unity.fromserver.ReportedItemDetail;

import java.util.Map;

/**
 * 上报历史的API接入层: the reported list and the report form of one reported type.
 */
@Interception(UrlRpcInterceptorV2.class)
public interface RpcServiceHistoryItem extends RpcService {
    @Post
    @Serialization(FormSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void sendRequest(@QueryParameter("") Map<String, Object> queryArgs,
                     @BodyParameter("extra") String extra,
                     @TargetThread(ThreadType.MAIN) Callback<HistoryOrderResult> callback);

    @Path("/itemdetail")
    @Deserialization(GsonDeserializer.class)
    void requestItemDetail(@QueryParameter("") Map<String, Object> queryArgs,
                           @TargetThread(ThreadType.MAIN) Callback<ReportedItemDetail> callback);
}
