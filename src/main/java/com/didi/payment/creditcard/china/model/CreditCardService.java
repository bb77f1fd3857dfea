/*
 * Declares the card-signing endpoints for the RPC framework. Each method maps to a path, uses Gson
 * to write the request and to read the typed result, and delivers its callback on the main thread.
 * The parameter map built by the model is passed as a whole under an empty query-parameter name.
 */
package com.didi.payment.creditcard.china.model;

import com.didi.payment.creditcard.china.model.bean.MpgsSessionResp;
import com.didi.payment.creditcard.china.model.bean.PollResult;
import com.didi.payment.creditcard.china.model.bean.PublicKeyInfo;
import com.didi.payment.creditcard.china.model.bean.SignConfig;
import com.didi.payment.creditcard.china.model.bean.SignResult;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

public interface CreditCardService extends RpcService {

    /**
     * 新版代扣签约
     */
    @Path("/web_wallet/passenger/withholdSign")
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    Object signWithhold(@QueryParameter("") Map<String, Object> baseParams,
                        @TargetThread(ThreadType.MAIN) Callback<SignResult> callback);

    /**
     * 签约轮询接口
     */
    @Path("/web_wallet/passenger/withholdPollingQuery")
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    Object queryWithholdPolling(@QueryParameter("") Map<String, Object> baseParams,
                                @TargetThread(ThreadType.MAIN) Callback<PollResult> callback);

    /**
     * mpgs session
     */
    @Post
    @Path("/web_wallet/passenger/master/session")
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    Object createMpgsSession(@QueryParameter("") Map<String, Object> baseParams,
                             @TargetThread(ThreadType.MAIN) Callback<MpgsSessionResp> callback);



    /**
     * 获得商户公钥
     */
    @Post
    @Path("/web_wallet/passenger/withhold/v1/channel/key/query")
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    Object queryPublicKey(@BodyParameter("") @QueryParameter("") Map<String, Object> baseParams,
                          @TargetThread(ThreadType.MAIN) Callback<PublicKeyInfo> callback);

    /**
     * 签约规则接口
     */
    @Post
    @Path("/web_wallet/passenger/signrule")
    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    Object fetchSignConfig(@QueryParameter("") Map<String, Object> baseParams,
                           @TargetThread(ThreadType.MAIN) Callback<SignConfig> callback);
}
