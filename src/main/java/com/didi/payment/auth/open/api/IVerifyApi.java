package com.didi.payment.auth.open.api;

import com.didi.payment.auth.api.verify.bean.BindUrlBean;
import com.didi.payment.auth.api.verify.bean.IdentityBean;
import com.didi.payment.auth.api.verify.bean.OpenidBean;
import com.didi.payment.auth.api.verify.bean.VerifyBean;
import com.didichuxing.foundation.rpc.RpcService;

public interface IVerifyApi {
    void getVerifyMethods(String source, int productLine, boolean isSupportCash, String estimatePrice, RpcService.Callback<VerifyBean> callback);

    void queryIdentity(int methodType, int productLine, RpcService.Callback<IdentityBean> callback);

    void queryIdentityWithCode(int payMethod, int productLine, int channelId, String code, RpcService.Callback<IdentityBean> callback);

    void getBindUrl(int channelId, RpcService.Callback<BindUrlBean> callback);

    void getOpenid(String app, int productLine, RpcService.Callback<OpenidBean> callback);
}
