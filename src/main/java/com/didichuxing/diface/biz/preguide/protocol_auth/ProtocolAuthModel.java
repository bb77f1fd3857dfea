/*
 * Queries the server for the user's protocol-authorization state and returns a ProtocolAuthResult
 * through an AbsHttpCallback. Before each request, queryAuth stores an encrypted key under "sc" in
 * DifaceApi. It then posts the param object as the JSON body and uses the same object, serialized
 * to JSON, to build the query parameters. An anonymous RpcService.Callback forwards success and
 * failure to the caller through HttpUtils.
 */
package com.didichuxing.diface.biz.preguide.protocol_auth;

import android.content.Context;

import com.didichuxing.dfbasesdk.encrypt.Encrypter;
import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.diface.utils.DifaceApi;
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
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

public class ProtocolAuthModel {

    /**
     * Service key that HttpUtils.getRpcUrl turns into the authorization-query endpoint URL.
     */
    private static final String queryServiceKey = "dd_face_auth_query";

    private Context appContext;

    public ProtocolAuthModel(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * A new proxy is created on every call, so the endpoint URL is looked up again each time.
     */
    public void queryAuth(ProtocolAuthParam param, final AbsHttpCallback<ProtocolAuthResult> callback) {
        IProtocolAuthHttpRequester model = new RpcServiceFactory(appContext)
                .newRpcService(IProtocolAuthHttpRequester.class, HttpUtils.getRpcUrl(queryServiceKey));

        // Runs on every query before the request is posted, so the encrypted key is stored under
        // "sc" before the call goes out.
        DifaceApi.putParam("sc", Encrypter.encryptKey(Encrypter.getKey()));

        // Unlike the map-based models, the body here is a typed ProtocolAuthParam object. Gson
        // serializes it once for the query parameters, and the framework serializes it again as
        // the body.
        model.postProtocolAuth(HttpUtils.buildQueryParams(new Gson().toJson(param)),
                param,
                new RpcService.Callback<ProtocolAuthResult>() {
                    @Override
                    public void onSuccess(ProtocolAuthResult authResult) {
                        HttpUtils.handleSuccess(callback, authResult);
                    }

                    @Override
                    public void onFailure(IOException e) {
                        HttpUtils.handleFailure(callback, e);
                    }
                });
    }

    /**
     * Every call through this interface passes the access interceptor.
     */
    @Interception(BizAccessInterceptor.class)
    public interface IProtocolAuthHttpRequester extends RpcService {
        @Post(contentType = "application/json")
        @Deserialization(GsonDeserializer.class)
        @Serialization(GsonSerializer.class)
        void postProtocolAuth(@QueryParameter("") Map<String, Object> queryPairs,
                              @BodyParameter("") ProtocolAuthParam param,
                              final RpcService.Callback<ProtocolAuthResult> callback);
    }
}
