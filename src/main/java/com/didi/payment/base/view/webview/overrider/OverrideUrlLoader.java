package com.didi.payment.base.view.webview.overrider;

import android.webkit.WebView;

/**
 * Decides whether a navigation of the pay web page is taken over (true) instead of loaded.
 */
public interface OverrideUrlLoader {
    boolean shouldOverrideUrlLoading(WebView view, String url);
}
