/*
 * Sends a model-update request to a remote endpoint and returns the parsed reply through the
 * caller's callback. The endpoint comes from a fixed service key. Each updateModel call builds a
 * new RPC proxy from the nested interface, which sets the JSON content type, Gson conversion and
 * an access interceptor. The only state kept between calls is the application context.
 */
package com.didichuxing.diface.biz.preguide.m;

import android.content.Context;

import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.dfbasesdk.http.AbsRpcCallback;
import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.diface.utils.HttpUtils;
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

import java.util.HashMap;
import java.util.Map;

public class AlgorithmModel {

    /**
     * Service key that HttpUtils.getRpcUrl turns into the endpoint URL.
     */
    private static final String updateServiceKey = "dd_face_check_algorithm_model_update";

    private Context appContext;

    public AlgorithmModel(Context context) {
        // Stores the application context, so holding this model does not keep a shorter-lived
        // context, such as an Activity, alive.
        appContext = context.getApplicationContext();
    }

    public void updateModel(HashMap<String, Object> params,
                            AbsRpcCallback<NewBaseResult<ModelUpdateResult>, ModelUpdateResult> callback) {
        // A new proxy is built on every call, and nothing is cached between requests.
        IGuideHttpRequester model = new RpcServiceFactory(appContext)
                .newRpcService(IGuideHttpRequester.class, HttpUtils.getRpcUrl(updateServiceKey));
        // The same params map is used twice. Its JSON form only feeds buildQueryParams, and the
        // map itself goes out as the request body. The caller's callback is passed straight to the
        // proxy with no adapter.
        model.postModelUpdate(HttpUtils.buildQueryParams(new Gson().toJson(params)), params, callback);
    }

    /**
     * The interceptor applies to every call made through this interface.
     */
    @Interception(BizAccessInterceptor.class)
    public interface IGuideHttpRequester extends RpcService {
        @Post(contentType = "application/json")
        @Deserialization(GsonDeserializer.class)
        @Serialization(GsonSerializer.class)
        void postModelUpdate(@QueryParameter("") Map<String, Object> queryPairs,
                             @BodyParameter("") Map<String, Object> info,
                             AbsRpcCallback<NewBaseResult<ModelUpdateResult>,
                                     ModelUpdateResult> callback);
    }
}
