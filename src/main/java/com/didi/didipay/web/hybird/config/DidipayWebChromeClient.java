/*
 * Handles the page's JS prompt calls as bridge calls and injects the bridge script into each page.
 * Every prompt message goes to the adapter's handleInvokeFromAncientJS, and the packed reply
 * becomes prompt()'s return value. The script is loaded once progress reaches 25, and the flag
 * resets when a new load reports lower progress.
 */
package com.didi.didipay.web.hybird.config;

import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.didi.didipay.pay.util.DidipayUtils;
import com.didi.didipay.web.hybird.DidipayWebView;
import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;

public class DidipayWebChromeClient extends WebChromeClient {

    private static final String LOGGER_NAME = "didipay";

    private final DidipayWebView webView;

    private Logger logger;

    /**
     * Reset below 25% progress so each new page load injects the bridge exactly once, e.g.
     * progress 10 resets, 30 injects, 100 does nothing.
     */
    private boolean jsInjected = false;

    private DidipayJSBridgeAdapter jsAdapter;

    public DidipayWebChromeClient(DidipayWebView webView) {
        this.webView = webView;
        // The view's adapter must already exist; DidipayWebView creates it before this client.
        this.jsAdapter = webView.getJSAdapter();
        initLogger();
    }

    /**
     * Any Throwable from the logging library leaves logger null, and logPrompt then skips logging.
     */
    private void initLogger() {
        try {
            logger = LoggerFactory.getLogger(LOGGER_NAME);
        } catch (Throwable e) {
            logger = null;
        }
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
            JsPromptResult result) {
        try {
            String ret = jsAdapter.handleInvokeFromAncientJS(message);
            logPrompt(message, ret);
            result.confirm(ret);
        } catch (Exception e) {
            logPrompt(message, e.toString());
            result.confirm("");
        }
        return true;
    }

    private void logPrompt(String message, String promptResult) {
        if (logger == null)
            return;
        if (!TextUtils.isEmpty(message)) {
            logger.info("onJsPrompt:" + message + " result:" + promptResult);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (progress < 25) {
            if (jsInjected) {
                jsInjected = false;
            }
        } else if (!jsInjected) {
            // add JS Bridge
            String loadBridgeJs =
                    DidipayUtils.readAssetFile(view.getContext(), "fusion/didibridge4.js");
            view.loadUrl("javascript:" + loadBridgeJs);
            jsInjected = true;
        }

    }
}
