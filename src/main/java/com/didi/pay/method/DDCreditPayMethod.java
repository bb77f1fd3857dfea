/*
 * Starts credit signing for a caller. With no "URL" it delegates to PaySignUtil.signCredit;
 * otherwise it routes to the given page and reports nothing back.
 */
package com.didi.pay.method;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.pay.router.PayRouterFactory;
import com.didi.pay.util.PaySignUtil;
import com.didi.payment.base.router.impl.IPayRouter;
import com.didi.payment.base.router.impl.RouteCallback;
import com.didi.payment.base.utils.MapParamWrapper;

import java.util.HashMap;
import java.util.Map;

public class DDCreditPayMethod extends PayMethod {
    public DDCreditPayMethod(int routeMode, Context context) {
        super(routeMode, context);
    }

    /**
     * An empty or missing "URL" hands the callback to PaySignUtil.signCredit. Otherwise the URL is
     * routed as "COUPON", and the callback is never invoked here. The router result is ignored.
     */
    @Override
    public void sign(Map<String, Object> parameter, ResultCallback callback) {
        MapParamWrapper wrapper = new MapParamWrapper(parameter);
        String url = wrapper.getString("URL", "");

        if (TextUtils.isEmpty(url)) {
            // routeMode must be an Activity here; otherwise the cast throws ClassCastException.
            PaySignUtil.signCredit((Activity) routeMode, callback);
        } else {
            IPayRouter router = new PayRouterFactory().createRouter(url);
            Map<String, Object> args = new HashMap<>();
            // The router receives "COUPON" as URL_TYPE and FLAG_ACTIVITY_SINGLE_TOP as
            // INTENT_FLAG, the same keys the bank web route uses.
            args.put("URL_TYPE", "COUPON");
            args.put("INTENT_FLAG", Intent.FLAG_ACTIVITY_SINGLE_TOP);
            router.route(routeMode, url, args, new RouteCallback() {
                @Override
                public void onResult(boolean result, Map<String, Object> extras) {
                }
            });
        }
    }
}
