/*
 * Static slot for a host-supplied IWebViewProxy that opens a web view from a WebViewModel.
 * getWebViewProxy returns null until setWebViewProxy runs.
 */
package com.didi.payment.base.proxy;

import com.didi.payment.base.web.WebViewModel;

public class WebViewProxyHolder {

    private static IWebViewProxy webViewProxy;

    public static IWebViewProxy getWebViewProxy() {
        return webViewProxy;
    }

    public static void setWebViewProxy(IWebViewProxy webViewProxy) {
        WebViewProxyHolder.webViewProxy = webViewProxy;
    }

    public interface IWebViewProxy {

        void openWebView(WebViewModel model);
    }
}
