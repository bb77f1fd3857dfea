package com.didi.didipay.pay;

import android.content.Context;
import android.text.TextUtils;

import com.didi.didipay.pay.net.DidipayHttpManager;
import com.didi.payment.base.utils.PayBaseParamUtil;
import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * The wallet's process state: the application context, the user's token and the host's
 * business parameters.
 */
public class DidipayAPI {
    private static final DidipayAPI INSTANCE = new DidipayAPI();
    private static Context sContext;

    public static DidipayAPI getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext();
        }
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * The token the payment was started with, else the host's.
     */
    public static String getToken() {
        String token = DidipayHttpManager.getInstance().getToken();
        if (TextUtils.isEmpty(token) && sContext != null) {
            token = PayBaseParamUtil.getStringParam(sContext, "token");
        }
        return token;
    }

    public static IBizParam getBizParam() {
        IBizParam param = ServiceLoader.c(IBizParam.class).a();
        if (param == null) {
            IDidiPayInitService service = ServiceLoader.c(IDidiPayInitService.class).a();
            param = service == null ? null : service.getBizParam();
        }
        return param;
    }
}
