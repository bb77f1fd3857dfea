/*
 * Declares, as annotated RpcService interfaces, the HTTP calls the login flow makes. The RPC
 * framework turns each method into a request, so there are no method bodies and no shared state
 * here. The annotations fix the verb, the path appended to the service's base address, how
 * arguments are encoded and how the reply is decoded before the RpcCallback receives it. Paths
 * come either from the constants in LoginAPI, prefixed with a slash, or from literals. Most calls
 * send form bodies and read JSON into ResponseInfo, but the gateway call returns raw text and the
 * captcha call returns an image.
 */
package com.didi.one.login.net;

import com.didi.one.login.io.BitmapDeserializer;
import com.didi.one.login.io.KDJsonSerializer;
import com.didi.one.login.model.CaptchaVerifyParam;
import com.didi.one.login.model.GetCodeParam;
import com.didi.one.login.model.GetKeeperParam;
import com.didi.one.login.model.GetPublicKeyParam;
import com.didi.one.login.model.GetServerCode4Test;
import com.didi.one.login.model.GetTmpTokenParam;
import com.didi.one.login.model.GetTokenParam;
import com.didi.one.login.model.GetTokenParamV2;
import com.didi.one.login.model.IdentityAuthParam;
import com.didi.one.login.model.Password4DriverParam;
import com.didi.one.login.model.PasswordParam;
import com.didi.one.login.model.PostChangePhoneNumber;
import com.didi.one.login.model.PostChangePhoneNumberVerify;
import com.didi.one.login.model.PostCheckChangePhoneNumber;
import com.didi.one.login.model.ResponseChangePhoneNumber;
import com.didi.one.login.model.ResponseChangePhoneNumberVerify;
import com.didi.one.login.model.ResponseCheckChangePhoneNumber;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.model.SetPasswordParam;
import com.didi.one.login.model.TicketExchangeParam;
import com.didi.one.login.model.TicketRefreshParam;
import com.didi.one.login.model.UserInfo;
import com.didi.sdk.io.JsonDeserializer;
import com.didi.sdk.io.JsonFormSerializer;
import com.didi.sdk.io.StringDeserializer;
import com.didi.sdk.net.rpc.RpcCallback;
import com.didi.sdk.net.rpc.RpcService;
import com.didi.sdk.net.rpc.annotation.BodyParameter;
import com.didi.sdk.net.rpc.annotation.Deserialization;
import com.didi.sdk.net.rpc.annotation.HttpGet;
import com.didi.sdk.net.rpc.annotation.HttpPost;
import com.didi.sdk.net.rpc.annotation.Path;
import com.didi.sdk.net.rpc.annotation.QueryParameter;
import com.didi.sdk.net.rpc.annotation.Serialization;
import com.didi.sdk.net.rpc.annotation.TargetThread;
import com.didi.sdk.net.rpc.annotation.ThreadType;

import java.util.Map;

/**
 * Serves only as a namespace for the nested interfaces, and nothing here is instantiated.
 */
public class LoginNet {

    public interface XJService extends RpcService{
        @HttpGet
        @Path("/" + LoginAPI.loginSmsPath)
        @Serialization(JsonFormSerializer.class)
        @Deserialization(JsonDeserializer.class)
        void getLoginSms(@QueryParameter("") Map<String, String> parameters, RpcCallback<ResponseInfo> callback);
    }

    /**
     * Passenger calls: login posts its map as a form body, while the profile fetch sends its map
     * as query parameters. Both use the same serializer and deserializer pair.
     */
    public interface CommonService extends RpcService{

        @HttpPost
        @Path("/" + LoginAPI.passengerLoginPath)
        @Serialization(JsonFormSerializer.class)
        @Deserialization(JsonDeserializer.class)
        void loginPassenger(@BodyParameter("") Map<String, String> parameter, RpcCallback<ResponseInfo> callback);

        /**
         * Unlike the other JSON calls it decodes into UserInfo, so the callback gets the profile
         * model rather than a ResponseInfo.
         */
        @HttpGet
        @Path("/" + LoginAPI.passengerProfilePath)
        @Serialization(JsonFormSerializer.class)
        @Deserialization(JsonDeserializer.class)
        void getProfile(@QueryParameter("") Map<String, String> parameter, RpcCallback<UserInfo> callback);
    }

    public interface PassportService extends RpcService{

        /**
         * Sends a plain map rather than a model object, still under the field q.
         */
        @HttpPost
        @Path("/" + LoginAPI.logoutPath)
        @Serialization(JsonFormSerializer.class)
        @Deserialization(JsonDeserializer.class)
        void logout(@BodyParameter("q") Map<String, String> parameter, RpcCallback<ResponseInfo> callback);

        /**
         * Posts to login/getTTicket, taken from LoginAPI.ticketPath. The signature string travels
         * beside q, so the caller must have it ready before the call.
         */
        @HttpPost
        @Path("/" + LoginAPI.ticketPath)
        @Serialization(JsonFormSerializer.class)
        @Deserialization(JsonDeserializer.class)
        void getTempTicket(@BodyParameter("q") GetTmpTokenParam params,@BodyParameter("sig") String sig ,RpcCallback<ResponseInfo> callback);

        /**
         * First-version SMS login on login/sms, which carries a signature. loginBySmsV2 below
         * posts GetTokenParamV2 to /login/v2/sms with no sig field.
         */
        @HttpPost
        @Path("/" + LoginAPI.smsPath)
        @Serialization(JsonFormSerializer.class)
        @Deserialization(JsonDeserializer.class)
        void loginBySms(@BodyParameter("q") GetTokenParam params,@BodyParameter("sig") String sig ,RpcCallback<ResponseInfo> callback);

        @HttpPost
        @Path("/login/v2/sms")
        @Serialization(JsonFormSerializer.class)
        @Deserialization(JsonDeserializer.class)
        void loginBySmsV2(@BodyParameter("q") GetTokenParamV2 params, RpcCallback<ResponseInfo> callback);

        @HttpPost
        @Path("/login/smsgetmo")
        @Serialization(JsonFormSerializer.class)
        @Deserialization(JsonDeserializer.class)
        void getServerCodeForTest(@BodyParameter("q") GetServerCode4Test params, RpcCallback<ResponseInfo> callback);

        /**
         * 发送短信验证码
         */
        @HttpPost
        @Path("/login/v2/smsMt")
        @Serialization(JsonFormSerializer.class)
        @Deserialization(JsonDeserializer.class)
        void sendSmsV2(@BodyParameter("q") GetCodeParam params,@BodyParameter("sig") String sig ,RpcCallback<ResponseInfo> callback);

        /**
         * 设置密码
         */
        @HttpPost
        @Path("/login/v2/setpassword")
        @Serialization(JsonFormSerializer.class)
        @Deserialization(JsonDeserializer.class)
        void setPassword(@BodyParameter("q") SetPasswordParam params, RpcCallback<ResponseInfo> callback);

        /**
         * 登录参数校验
         */
        @HttpPost
        @Path("/login/v2/gatekeeper")
        @Serialization(JsonFormSerializer.class)
        @Deserialization(JsonDeserializer.class)
        void checkGatekeeper(@BodyParameter("q") GetKeeperParam params, RpcCallback<ResponseInfo> callback);

        /**
         * 密码登录
         */
        @HttpPost
        @Path("/login/v2/password")
        @Serialization(JsonFormSerializer.class)
        @Deserialization(JsonDeserializer.class)
        void loginByPassword(@BodyParameter("q") PasswordParam params, RpcCallback<ResponseInfo> callback);

        /**
         * 图形验证码校验
         */
        @HttpPost
        @Path("/login/v2/captchaverify")
        @Serialization(JsonFormSerializer.class)
        @Deserialization(JsonDeserializer.class)
        void verifyCaptcha(@BodyParameter("q") CaptchaVerifyParam params, RpcCallback<ResponseInfo> callback);

        /**
         * 刷新ticket
         */
        @HttpPost
        @Path("/login/refreshTicket")
        @Serialization(JsonFormSerializer.class)
        @Deserialization(JsonDeserializer.class)
        void refreshTicket(@BodyParameter("q") TicketRefreshParam params, RpcCallback<ResponseInfo> callback);

        /** 司机密码登录
         *
         * */
        @HttpPost
        @Path("/login/v2/driverPassword")
        @Serialization(JsonFormSerializer.class)
        @Deserialization(JsonDeserializer.class)
        void loginDriverPassword(@BodyParameter("q") Password4DriverParam params , RpcCallback<ResponseInfo> callback);

        /** 刷新 echo ticket
         *
         * */
        @HttpPost
        @Path("/login/echo/ticketrefresh")
        @Serialization(JsonFormSerializer.class)
        @Deserialization(JsonDeserializer.class)
        void refreshEchoTicket(@BodyParameter("q") TicketExchangeParam params , RpcCallback<ResponseInfo> callback);

        /**
         * Takes the same arguments as sendSmsV2, a GetCodeParam plus sig, but posts to user/smsMt
         * from LoginAPI.userSmsMtPath instead of /login/v2/smsMt.
         */
        @HttpPost
        @Path("/" + LoginAPI.userSmsMtPath)
        @Serialization(JsonFormSerializer.class)
        @Deserialization(JsonDeserializer.class)
        void sendUserSms(@BodyParameter("q") GetCodeParam params,@BodyParameter("sig") String sig, RpcCallback<ResponseInfo> callback);

        /**
         * 获取公钥
         */
        @HttpPost
        @Path("/login/v2/getpublickey")
        @Serialization(JsonFormSerializer.class)
        @Deserialization(JsonDeserializer.class)
        void getPublicKey(@BodyParameter("q") GetPublicKeyParam params, RpcCallback<ResponseInfo> callback);

        /**
         * 校验改手机号
         */
        @HttpPost
        @Path("/login/v2/changeCellCheck")
        @Serialization(JsonFormSerializer.class)
        @Deserialization(JsonDeserializer.class)
        void checkChangeCell(@BodyParameter("q") PostCheckChangePhoneNumber params, @TargetThread(ThreadType.MAIN) RpcCallback<ResponseCheckChangePhoneNumber> callback);

        /**
         * 改手机号 请求短信
         */
        @HttpPost
        @Path("/login/v2/smsMtNcu")
                @Serialization(JsonFormSerializer.class)
        @Deserialization(JsonDeserializer.class)
        void requestChangeCellSmsCode(@BodyParameter("q") GetCodeParam params, @BodyParameter("sig") String sig, RpcCallback<ResponseInfo> callback);

        /**
         * 改手机号 请求短信
         */
        @HttpPost
        @Path("/login/v2/smsMtNcu")
        @Serialization(JsonFormSerializer.class)
        @Deserialization(JsonDeserializer.class)
        void requestChangeCellSms(@BodyParameter("q") PostChangePhoneNumber params, @TargetThread(ThreadType.MAIN) RpcCallback<ResponseChangePhoneNumber> callback);

        /**
         * 改手机号 提交验证码
         */
        @HttpPost
        @Path("/login/v2/changeCell")
        @Serialization(JsonFormSerializer.class)
        @Deserialization(JsonDeserializer.class)
        void changeCellVerify(@BodyParameter("q") PostChangePhoneNumberVerify params, @TargetThread(ThreadType.MAIN) RpcCallback<ResponseChangePhoneNumberVerify> callback);

        /**
         * 身份认证
         */
        @HttpPost
        @Path("/login/v2/identityAuth")
        @Serialization(JsonFormSerializer.class)
        @Deserialization(JsonDeserializer.class)
        void identityAuth(@BodyParameter("q") IdentityAuthParam params, RpcCallback<ResponseInfo> callback);
    }

    /**
     * Posts to /gateway with separate query and body maps. KDJsonSerializer encodes the request
     * instead of JsonFormSerializer, and StringDeserializer hands the reply to the callback as an
     * undecoded String, so the caller does any parsing.
     */
    public interface KDService extends RpcService{
        @HttpPost
        @Path("/" + LoginAPI.gatewayPath)
        @Serialization(KDJsonSerializer.class)
        @Deserialization(StringDeserializer.class)
        void callGateway(@QueryParameter("") Map<String, String> query, @BodyParameter("") Map<String, String> body, RpcCallback<String> callback);
    }

    public interface CaptchaService extends RpcService {
        /**
         * The GET reply is decoded by BitmapDeserializer into a BitmapWapper rather than parsed as
         * JSON, while JsonFormSerializer still encodes the query map.
         */
        @HttpGet
        @Serialization(JsonFormSerializer.class)
        @Deserialization(BitmapDeserializer.class)
        void getCaptchaImage(@QueryParameter("") Map<String, String> query, RpcCallback<BitmapDeserializer.BitmapWapper> callback);
    }
}
