/*
 * Sends an authentication request to a remote endpoint found by a fixed service key and reports
 * the outcome through an AbsHttpCallback. The nested interface declares a JSON POST with Gson
 * conversion and an access interceptor. authenticate builds a proxy from it on each call, and an
 * anonymous RpcService.Callback adapts the framework's success and failure results to the caller's
 * callback type.
 */
package com.didichuxing.diface.biz.preguide.m;

import android.content.Context;

import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.dfbasesdk.utils.GsonUtils;
import com.didichuxing.diface.utils.HttpUtils;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;

import java.io.IOException;
import java.util.Map;

public class FppAuthModel {

    /**
     * Service key that HttpUtils.getRpcUrl turns into the authentication endpoint URL.
     */
    private static final String authServiceKey = "dd_face_faceplus_sdk_auth";

    private Context appContext;

    public FppAuthModel(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * The param map is sent twice: once as JSON-derived query parameters and once unchanged as the
     * body. The result comes back only through callback, never as a return value.
     */
    public void authenticate(Map<String, Object> param, final AbsHttpCallback<FppAuthResult> callback) {
        IAuthRequester model = new RpcServiceFactory(appContext)
                .newRpcService(IAuthRequester.class, HttpUtils.getRpcUrl(authServiceKey));
        // Unlike the model-update request, this one serializes with GsonUtils instead of a new
        // Gson instance, and it wraps the callback instead of passing it through.
        model.postAuth(HttpUtils.buildQueryParams(GsonUtils.toJson(param)), param, new RpcService.Callback<FppAuthResult>() {
            @Override
            public void onSuccess(FppAuthResult result) {
                // Success is routed through HttpUtils so the caller sees the same handling as the
                // other HTTP models.
                HttpUtils.handleSuccess(callback, result);
            }

            @Override
            public void onFailure(IOException e) {
                // Network failures reach the framework as IOException, and HttpUtils converts them
                // for the AbsHttpCallback.
                HttpUtils.handleFailure(callback, e);
            }
        });
    }

    @Interception(BizAccessInterceptor.class)
    public interface IAuthRequester extends RpcService {
        @Post(contentType = "application/json")
        @Deserialization(GsonDeserializer.class)
        @Serialization(GsonSerializer.class)
        void postAuth(@QueryParameter("") Map<String, Object> queryPairs,
                         @BodyParameter("") Map<String, Object> params,
                         RpcService.Callback<FppAuthResult> callback);
    }
}
