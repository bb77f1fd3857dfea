package com.didi.payment.auth.api.verify;

import com.didi.payment.auth.api.verify.bean.BindUrlBean;
import com.didi.payment.auth.api.verify.bean.IdentityBean;
import com.didi.payment.auth.api.verify.bean.OpenidBean;
import com.didi.payment.auth.api.verify.bean.VerifyBean;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

public interface VerifyService extends RpcService {
    @Path("/web_wallet/passenger/verify/methods")
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    Object getVerifyMethods(@QueryParameter("") Map<String, Object> params,
                            @TargetThread(ThreadType.MAIN) Callback<VerifyBean> callback);

    @Path("/web_wallet/passenger/verify/identity")
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    Object queryIdentity(@QueryParameter("") Map<String, Object> params,
                         @TargetThread(ThreadType.MAIN) Callback<IdentityBean> callback);

    @Path("/web_wallet/passenger/verify/bindurl")
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    Object getBindUrl(@QueryParameter("") Map<String, Object> params,
                      @TargetThread(ThreadType.MAIN) Callback<BindUrlBean> callback);

    @Path("/web_wallet/passenger/verify/openid")
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    Object getOpenid(@QueryParameter("") Map<String, Object> params,
                     @TargetThread(ThreadType.MAIN) Callback<OpenidBean> callback);
}
