package com.didi.payment.base.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.didi.payment.base.proxy.WebViewProxyHolder;
import com.didi.payment.base.view.webview.PayFusionWebActivity;
import com.didi.payment.base.view.webview.WebModel;

/**
 * Opens payment web pages: through the host's web view when it set one, else in
 * PayFusionWebActivity.
 */
public class WebBrowserUtil {
    public static final String SIGN_PATH = "/web_wallet/passenger/cardSign";

    public static void startWebActivity(Context context, String url, String title) {
        if (context == null || url == null) {
            return;
        }
        WebViewProxyHolder.IWebViewProxy proxy = WebViewProxyHolder.getWebViewProxy();
        if (proxy != null) {
            WebViewModel model = new WebViewModel();
            model.url = url;
            model.title = title;
            proxy.openWebView(model);
            return;
        }
        WebModel model = new WebModel();
        model.url = url;
        model.title = title;
        Intent intent = new Intent(context, PayFusionWebActivity.class);
        intent.putExtra("WEB_MODEL", model);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The wallet's signing page for the bound card.
     */
    public static void startSignWebActivity(WebSignParam param) {
        if (param == null || param.context == null) {
            return;
        }
        String url = Uri.parse(com.didi.payment.base.domain.UPBaseUrlFactory.create(0).getPrimaryUrl() + SIGN_PATH).buildUpon()
                .appendQueryParameter("token", param.token)
                .appendQueryParameter("last4", param.last4)
                .appendQueryParameter("card_type", param.cardType)
                .appendQueryParameter("type", String.valueOf(param.type))
                .build().toString();
        startWebActivity(param.context, url, param.title);
    }
}
