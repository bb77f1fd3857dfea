package com.garmetro.finance.hebe.net;

import com.didichuxing.foundation.io.JSONDeserializer;
import com.didichuxing.foundation.io.JSONSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * description: 请求接口
 */
public interface IHebePayRpcHttpService extends RpcService {
    /**
     * queryPreOrderInfo 参数设置说明
     * 适用于下单前获取订单信息
     *
     * @param callback 主线程回调
     * @mParam token      String token
     * @mParam orderId    String 订单号
     */
    @Post
    @Path("/api/factoring/sdk/query-pre-order-info")
    @Deserialization(JSONDeserializer.class)
    @Serialization(JSONSerializer.class)
    @Interception(HebeHeadersInterception.class)
    void queryPreOrderInfo(@QueryParameter("")
                           final HashMap<String, Object> map, @TargetThread(ThreadType.MAIN) Callback<JSONObject> callback);

    /**
     * createContract 参数设置说明
     *
     * @param callback 主线程回调
     * @mParam token      String token
     * @mParam contractId String 签约id
     * @mParam notifyUrl  String 通知url
     */
    @Post
    @Path("/api/factoring/sdk/create-contract")
    @Deserialization(JSONDeserializer.class)
    @Serialization(JSONSerializer.class)
    @Interception(HebeHeadersInterception.class)
    void createContract(@QueryParameter("")
                        final HashMap<String, Object> map, @TargetThread(ThreadType.MAIN) Callback<JSONObject> callback);

    /**
     * queryPayOrderResult 参数设置说明
     *
     * @param callback 主线程回调
     * @mParam orderId   String 订单id
     * @mParam token     String token
     */
    @Post
    @Path("/api/factoring/sdk/query-pay-order-result")
    @Deserialization(JSONDeserializer.class)
    @Serialization(JSONSerializer.class)
    @Interception(HebeHeadersInterception.class)
    void queryPayOrderResult(@QueryParameter("")
                             final HashMap<String, Object> map, @TargetThread(ThreadType.MAIN) Callback<JSONObject> callback);

    /**
     * saveContract 参数设置说明
     *
     * @param callback 主线程回调
     * @mParam productId String 用于标识请求来源产品
     * @mParam token     String 用户登录的token
     */
    @Post
    @Path("/api/factoring/sdk/save-contract")
    @Deserialization(JSONDeserializer.class)
    @Serialization(JSONSerializer.class)
    @Interception(HebeHeadersInterception.class)
    void saveContract(@QueryParameter("")
                      final HashMap<String, Object> map, @TargetThread(ThreadType.MAIN) Callback<JSONObject> callback);

    /**
     * submitTwoFactor 参数设置说明
     *
     * @param callback 主线程回调
     * @mParam token String token
     * @mParam secret String 加密数据
     * @mParam message String 加密处理后的身份证号和姓名
     */
    @Post
    @Path("/api/factoring/sdk/submit-two-factor")
    @Deserialization(JSONDeserializer.class)
    @Serialization(JSONSerializer.class)
    @Interception(HebeHeadersInterception.class)
    void submitTwoFactor(@QueryParameter("")
                         final HashMap<String, Object> map, @TargetThread(ThreadType.MAIN) Callback<JSONObject> callback);

    /**
     * checkPasswordSet 参数设置说明
     * 调用密码组件判断是否设置密码的接口
     *
     * @param callback 主线程回调
     * @mParam token   String token
     * @mParam orderId String 订单id
     */
    @Post
    @Path("/external/component/password/isset")
    @Deserialization(JSONDeserializer.class)
    @Serialization(JSONSerializer.class)
    @Interception(HebeHeadersInterception.class)
    void checkPasswordSet(@QueryParameter("")
                          final HashMap<String, Object> map, @TargetThread(ThreadType.MAIN) Callback<JSONObject> callback);

    /**
     * queryPasswordPay 参数设置说明
     * 密码支付确认
     *
     * @param callback 主线程回调
     * @mParam token String token
     */
    @Post
    @Path("/api/factoring/sdk/query-password-pay")
    @Deserialization(JSONDeserializer.class)
    @Serialization(JSONSerializer.class)
    @Interception(HebeHeadersInterception.class)
    void queryPasswordPay(@QueryParameter("")
                          final HashMap<String, Object> map, @TargetThread(ThreadType.MAIN) Callback<JSONObject> callback);

    /**
     * 用户信息查询接口
     *
     * @param map      请求参数
     * @param callback 主线程回调
     */
    @Post
    @Path("/api/factoring/sdk/get-user-info")
    @Deserialization(JSONDeserializer.class)
    @Serialization(JSONSerializer.class)
    @Interception(HebeHeadersInterception.class)
    void getUserInfo(@QueryParameter("")
                     final HashMap<String, Object> map, @TargetThread(ThreadType.MAIN) Callback<JSONObject> callback);
}
