// Stand-in for the OneHybrid web container's FusionWebViewClient: routes fusion:// bridge URLs to the bridge and hands page events on to the added clients.
package com.didi.onehybrid.container;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.didi.onehybrid.jsbridge.WebViewJavascriptBridge;

import java.util.ArrayList;
import java.util.List;

public class FusionWebViewClient extends WebViewClient {
    private final HybridableContainer container;
    private final WebViewJavascriptBridge bridge;
    private final List<WebViewClient> clients = new ArrayList<WebViewClient>();

    public FusionWebViewClient(HybridableContainer container) {
        this.container = container;
        this.bridge = new WebViewJavascriptBridge(container);
    }

    /** The JS bridge of this client's container. */
    public WebViewJavascriptBridge a() {
        return bridge;
    }

    /** Adds a client that gets the URLs and page events the bridge does not take. */
    public void h(WebViewClient client) {
        addWebViewClient(client);
    }

    public void addWebViewClient(WebViewClient client) {
        if (client != null) {
            clients.add(client);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith("fusion://invokeNative")) {
            bridge.k(url);
            return true;
        }
        if (url != null && url.startsWith("fusion://callbackNative")) {
            bridge.m(url);
            return true;
        }
        for (WebViewClient c : clients) {
            if (c.shouldOverrideUrlLoading(view, url)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        for (WebViewClient c : clients) {
            c.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        for (WebViewClient c : clients) {
            c.onPageFinished(view, url);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        for (WebViewClient c : clients) {
            c.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    public HybridableContainer getContainer() {
        return container;
    }
}
