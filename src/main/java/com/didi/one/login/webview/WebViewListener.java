package com.didi.one.login.webview;

/**
 * The host app's web page opener, for the terms and sign-up links of the sign-in pages.
 */
public interface WebViewListener {
    void openWebView(WebViewModelProxy model);
}
