// Stand-in for the Omega SDK's analysis.OmegaWebChromeClient: hands each call on to the wrapped client.
package com.didichuxing.omega.sdk.analysis;

import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class OmegaWebChromeClient extends WebChromeClient {
    private final WebChromeClient delegate;

    public OmegaWebChromeClient(WebChromeClient delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (delegate != null) {
            delegate.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (delegate != null) {
            delegate.onReceivedTitle(view, title);
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return delegate != null && delegate.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return delegate != null && delegate.onJsPrompt(view, url, message, defaultValue, result);
    }
}
