/*
 * Exposes card signing to outside callers as a thin wrapper: each of the four API methods forwards
 * to one CreditCardModel that the constructor creates, and no method builds a request itself. The
 * constructors chain, so a caller that gives no URL gets the server's default address and one that
 * gives no channel gets channel 150. Calls are asynchronous and report back through the supplied
 * RPC callbacks.
 */
package com.didi.payment.creditcard.china;

import android.content.Context;

import com.didi.payment.creditcard.china.constant.Server;
import com.didi.payment.creditcard.china.model.CreditCardModel;
import com.didi.payment.creditcard.china.model.bean.PollResult;
import com.didi.payment.creditcard.china.model.bean.PublicKeyInfo;
import com.didi.payment.creditcard.china.model.bean.SignConfig;
import com.didi.payment.creditcard.china.model.bean.SignResult;
import com.didi.payment.creditcard.open.api.ICreditCardApi;
import com.didichuxing.foundation.rpc.RpcService;

/**
 * 绑卡的代理类，对外提供信用卡签约能力。
 */
public class CreditCardImpl implements ICreditCardApi {
    /**
     * Created once per instance and shared by all four API methods, so they all reach the same
     * server address with the same channel.
     */
    private CreditCardModel model;

    public CreditCardImpl(Context context) {
        this(context, Server.getDefaultServerUrl(context));
    }

    public CreditCardImpl(Context context, String url) {
        this(context, url, 150);
    }

    public CreditCardImpl(Context context, String url, int channelId) {
        model = new CreditCardModel(context, url, channelId);
    }

    /**
     * 获取商户公钥。
     *
     * @param callback 回调
     */
    @Override
    public void fetchPublicKey(RpcService.Callback<PublicKeyInfo> callback) {
        model.queryPublicKey(callback);
    }

    /**
     * 查询绑卡结果轮询
     *
     * @param pollingTimes 轮询次数
     * @param callback     回调
     */
    @Override
    public void pollResult(int pollingTimes, RpcService.Callback<PollResult> callback) {
        model.queryPollResult(pollingTimes, callback);
    }

    /**
     * 发起绑卡
     *
     * @param bindType       绑卡类型
     * @param bankCardInfo   加密后的卡信息
     * @param riskInfo       风控信息
     * @param encryptKey     加密密钥
     * @param cardOrg        卡组织类型
     * @param cardType       卡类型
     * @param callback       回调
     */
    @Override
    public void sign(int bindType, String bankCardInfo, String riskInfo, String encryptKey, int cardOrg, int cardType, final RpcService.Callback<SignResult> callback) {
        // Passes an empty session id, so the model leaves session_id out of the request; a card
        // org or card type of zero or less is likewise left out.
        model.sign(bindType, bankCardInfo, riskInfo, encryptKey, "", cardOrg, cardType, callback);
    }

    /**
     *
     * 签约配置，走代扣签约规则接口
     *
     * @param callback 回调
     */
    @Override
    public void fetchSignConfig(RpcService.Callback<SignConfig> callback) {
        model.querySignConfig(callback);
    }
}
