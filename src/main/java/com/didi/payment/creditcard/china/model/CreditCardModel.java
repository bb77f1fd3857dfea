/*
 * Builds the parameter maps for the card-signing endpoints and sends them through an RPC service
 * bound to one server URL. Each request starts from the shared HTTP base parameters with the
 * location keys removed, then adds the channel id and whatever that endpoint needs. Results arrive
 * asynchronously through the caller's callback.
 */
package com.didi.payment.creditcard.china.model;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.base.utils.PayBaseParamUtil;
import com.didi.payment.creditcard.china.constant.Server;
import com.didi.payment.creditcard.china.model.bean.MpgsSessionResp;
import com.didi.payment.creditcard.china.model.bean.PollResult;
import com.didi.payment.creditcard.china.model.bean.PublicKeyInfo;
import com.didi.payment.creditcard.china.model.bean.SignConfig;
import com.didi.payment.creditcard.china.model.bean.SignResult;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 信用卡模型
 * 封装所有进行数据请求的逻辑
 */
public class CreditCardModel {
    private Context context;
    private CreditCardService service;
    /**
     * Sent as channel_id on every request; it is 150 when the short constructor is used.
     */
    private int channelId;

    public CreditCardModel(Context context) {
        this(context, Server.getDefaultServerUrl(context), 150);
    }

    public CreditCardModel(Context context, String url, int channelId) {
        this.context = context;

        // The service is created only here, so using a different URL means creating a new model.
        RpcServiceFactory factory = new RpcServiceFactory(context);
        service = factory.newRpcService(CreditCardService.class, url);
        this.channelId = channelId;
    }

    /**
     * 基础参数
     */
    private HashMap<String, Object> buildBaseParams() {
        // Location keys are dropped so that only the endpoints that need them add them back, from
        // their own getters.
        HashMap<String, Object> baseParams = PayBaseParamUtil.getHttpBaseParams(context);

        Server.removeLocationParams(baseParams);

        return baseParams;
    }

    /**
     * 签约接口
     *
     * @param bindType     绑卡类型
     * @param bankCardInfo 加密后的卡信息
     * @param riskInfo     风控信息
     * @param encryptKey   加密密钥
     * @param sessionId    会话id
     * @param cardOrg      卡组织类型
     * @param cardType     卡类型
     * @param callback     回调
     */
    public void sign(int bindType,
                     String bankCardInfo,
                     String riskInfo,
                     String encryptKey,
                     String sessionId,
                     int cardOrg,
                     int cardType,
                     RpcService.Callback<SignResult> callback) {
        // The channel id goes in as an int, while the bind type below goes in as a string.
        HashMap<String, Object> baseParams = buildBaseParams();

        baseParams.put(Server.CHANNEL_ID, channelId);

        baseParams.put(Server.BIND_TYPE, String.valueOf(bindType));

        baseParams.put(Server.RISK_INFO, riskInfo);
        baseParams.put(Server.ENCRYPT_KEY, encryptKey);

        // Both city ids are always sent, one from the current-city getter and one from
        // trip_city_id.
        baseParams.put(Server.CITY_ID, PayBaseParamUtil.getCityParam(context, Server.CITY_ID));
        baseParams.put(Server.FCITYID, PayBaseParamUtil.getCityParam(context, "trip_city_id"));

        // Optional fields are added only when present: an empty card info or session id, or a card
        // org or type of zero or less, is left out of the request.
        if (!TextUtils.isEmpty(bankCardInfo)) {
            baseParams.put(Server.BANKCARD_INFO, bankCardInfo);
        }
        if (!TextUtils.isEmpty(sessionId)) {
            baseParams.put(Server.SESSION_ID, sessionId);
        }
        if (cardOrg > 0) {
            baseParams.put(Server.CARD_ORG, cardOrg);
        }
        if (cardType > 0) {
            baseParams.put(Server.CARD_TYPE, cardType);
        }
        // Location and device id were stripped by buildBaseParams and are put back here from their
        // dedicated getters, so sign is the only call in this class that sends them.
        baseParams.put(Server.LAT, PayBaseParamUtil.getLocationParam(context, Server.LAT));
        baseParams.put(Server.LNG, PayBaseParamUtil.getLocationParam(context, Server.LNG));
        baseParams.put(Server.SUUID, PayBaseParamUtil.getDeviceParam(context, Server.SUUID));

        service.signWithhold(baseParams, callback);
    }

    /**
     * 创建mpgs的session
     *
     * @param callback 回调
     */
    public void createMpgsSession(RpcService.Callback<MpgsSessionResp> callback) {
        // Sends only the channel and current city id on top of the stripped base parameters.
        HashMap<String, Object> baseParams = buildBaseParams();
        baseParams.put(Server.CHANNEL_ID, channelId);
        baseParams.put(Server.CITY_ID, PayBaseParamUtil.getCityParam(context, Server.CITY_ID));

        service.createMpgsSession(baseParams, callback);
    }

    /**
     * 轮询接口
     *
     * @param pollingTimes 轮询次数
     * @param callback     回调
     */
    public void queryPollResult(int pollingTimes, RpcService.Callback<PollResult> callback) {
        // A null session id keeps session_id out of the request, so this polls without a session.
        queryPollResultBySession(null, pollingTimes, callback);
    }

    public void queryPollResultBySession(String sessionId, int pollingTimes, RpcService.Callback<PollResult> callback) {
        HashMap<String, Object> baseParams = buildBaseParams();
        baseParams.put(Server.CHANNEL_ID, channelId);
        if (!TextUtils.isEmpty(sessionId)) {
            baseParams.put(Server.SESSION_ID, sessionId);
        }
        // The count is sent as a string, so 3 goes out as "3".
        baseParams.put(Server.POLLING_TIMES, String.valueOf(pollingTimes));
        baseParams.put(Server.CITY_ID, PayBaseParamUtil.getCityParam(context, Server.CITY_ID));
        service.queryWithholdPolling(baseParams, callback);
    }

    /**
     * 获取商户公钥
     *
     * @param callback 回调
     */
    public void queryPublicKey(RpcService.Callback<PublicKeyInfo> callback) {
        HashMap<String, Object> baseParams = buildBaseParams();
        // Unlike the other calls, the channel id is wrapped in a JSON object and sent as text
        // under param, for example {"channel_id":150}; if the put fails, the error is only printed
        // and param is sent as {}.
        JSONObject object = new JSONObject();
        try {
            object.put(Server.CHANNEL_ID, channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        baseParams.put(Server.PARAM, object.toString());
        service.queryPublicKey(baseParams, callback);
    }

    /**
     * 签约规则接口
     *
     * @param callback 回调
     */
    public void querySignConfig(RpcService.Callback<SignConfig> callback) {
        // Sends both the trip city and the current city, as sign does.
        HashMap<String, Object> baseParams = buildBaseParams();
        baseParams.put(Server.CHANNEL_ID, channelId);
        //行程城市id
        baseParams.put(Server.FCITYID, PayBaseParamUtil.getCityParam(context, "trip_city_id"));
        //城市id
        baseParams.put(Server.CITY_ID, PayBaseParamUtil.getCityParam(context, Server.CITY_ID));
        service.fetchSignConfig(baseParams, callback);
    }
}
