package com.didi.payment.auth.api.verify;

import android.content.Context;

import com.didi.payment.auth.api.verify.bean.BindUrlBean;
import com.didi.payment.auth.api.verify.bean.IdentityBean;
import com.didi.payment.auth.api.verify.bean.OpenidBean;
import com.didi.payment.auth.api.verify.bean.VerifyBean;
import com.didi.payment.auth.open.api.IVerifyApi;
import com.didi.payment.base.utils.PayBaseParamUtil;
import com.didi.payment.creditcard.china.constant.Server;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.util.HashMap;

public class VerifyApiImpl implements IVerifyApi {
    private final Context context;
    private final VerifyService service;

    public VerifyApiImpl(Context context) {
        this.context = context;
        service = new RpcServiceFactory(context).newRpcService(VerifyService.class, Server.getDefaultServerUrl(context));
    }

    @Override
    public void getVerifyMethods(String source, int productLine, boolean isSupportCash, String estimatePrice, RpcService.Callback<VerifyBean> callback) {
        HashMap<String, Object> params = PayBaseParamUtil.getHttpBaseParams(context);
        params.put("source", source);
        params.put("product_line", productLine);
        params.put("is_support_cash", isSupportCash ? 1 : 0);
        params.put("estimate_price", estimatePrice);
        service.getVerifyMethods(params, callback);
    }

    @Override
    public void queryIdentity(int methodType, int productLine, RpcService.Callback<IdentityBean> callback) {
        HashMap<String, Object> params = PayBaseParamUtil.getHttpBaseParams(context);
        params.put("pay_method", methodType);
        params.put("product_line", productLine);
        service.queryIdentity(params, callback);
    }

    @Override
    public void queryIdentityWithCode(int payMethod, int productLine, int channelId, String code, RpcService.Callback<IdentityBean> callback) {
        HashMap<String, Object> params = PayBaseParamUtil.getHttpBaseParams(context);
        params.put("pay_method", payMethod);
        params.put("product_line", productLine);
        params.put("channel_id", channelId);
        params.put("code", code);
        service.queryIdentity(params, callback);
    }

    @Override
    public void getBindUrl(int channelId, RpcService.Callback<BindUrlBean> callback) {
        HashMap<String, Object> params = PayBaseParamUtil.getHttpBaseParams(context);
        params.put("channel_id", channelId);
        service.getBindUrl(params, callback);
    }

    @Override
    public void getOpenid(String app, int productLine, RpcService.Callback<OpenidBean> callback) {
        HashMap<String, Object> params = PayBaseParamUtil.getHttpBaseParams(context);
        params.put("app", app);
        params.put("product_line", productLine);
        service.getOpenid(params, callback);
    }
}
