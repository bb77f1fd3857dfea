package com.didi.payment.paymethod.server.global;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.base.domain.UPBaseUrlFactory;
import com.didi.payment.base.utils.PayBaseParamUtil;
import com.didi.payment.base.utils.RoamingUtil;
import com.didi.payment.paymethod.server.SignModel;
import com.didi.payment.paymethod.server.global.request.SignCancelReq;
import com.didi.payment.paymethod.server.global.request.SignPollingQueryReq;
import com.didi.payment.paymethod.server.global.response.SignCancelResp;
import com.didi.payment.paymethod.server.global.response.SignPollingQueryResp;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.util.HashMap;

public class GlobalPayMethodModel implements IGlobalPayMethodModel {
    private final Context context;
    private final GlobalRpcService service;

    public GlobalPayMethodModel(Context context) {
        this.context = context;
        String baseUrl = RoamingUtil.getRoamingUrl(context);
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = System.getProperty(UPBaseUrlFactory.HOST_SETTING, "https://wallet.example");
        }
        service = new RpcServiceFactory(context).newRpcService(GlobalRpcService.class, baseUrl);
    }

    private HashMap<String, Object> baseParams() {
        HashMap<String, Object> params = PayBaseParamUtil.getHttpBaseParams(context);
        SignModel.removeCityId(params);
        SignModel.removeLat(params);
        SignModel.removeLng(params);
        return params;
    }

    @Override
    public void querySignPolling(SignPollingQueryReq req, RpcService.Callback<SignPollingQueryResp> callback) {
        HashMap<String, Object> params = baseParams();
        if (req.bizType > 0) {
            params.put("biz_type", req.bizType);
        }
        if (req.channelId > 0) {
            params.put(SignModel.channelIdKey, req.channelId);
        }
        params.put(SignModel.pollingTimesKey, req.pollingTimes);
        params.put("remain_time", req.remainTime);
        service.queryPollingStatus(params, callback);
    }

    @Override
    public void signCancel(SignCancelReq req, RpcService.Callback<SignCancelResp> callback) {
        HashMap<String, Object> params = baseParams();
        if (req.bizType > 0) {
            params.put("biz_type", req.bizType);
        }
        if (req.channelId > 0) {
            params.put(SignModel.channelIdKey, req.channelId);
        }
        service.cancelSign(params, callback);
    }
}
