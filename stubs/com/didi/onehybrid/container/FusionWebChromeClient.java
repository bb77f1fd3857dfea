// Stand-in for the OneHybrid web container's FusionWebChromeClient: reports load progress to its FusionWebView.
package com.didi.onehybrid.container;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class FusionWebChromeClient extends WebChromeClient {
    private final FusionWebView webView;

    public FusionWebChromeClient(FusionWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (webView == null) {
            return;
        }
        if (newProgress < 100) {
            webView.i(newProgress);
        } else {
            webView.d();
        }
    }
}
