package com.didi.one.login.webview;

/**
 * Keeps the web page opener the host app set; without one the links do nothing.
 */
public class WebViewListenerHolder {
    private static WebViewListener listener;

    public static void setListener(WebViewListener webViewListener) {
        listener = webViewListener;
    }

    public static WebViewListener getListener() {
        return listener;
    }
}
