// Stand-in for the Omega SDK's analysis.OmegaWebViewClient: tracks page loads and hands each call on to the wrapped client.
package com.didichuxing.omega.sdk.analysis;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.didichuxing.omega.sdk.common.record.Event;

public class OmegaWebViewClient extends WebViewClient {
    private final WebViewClient delegate;

    public OmegaWebViewClient() {
        this(null);
    }

    public OmegaWebViewClient(WebViewClient delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (delegate != null) {
            delegate.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Event event = new Event("OMGH5PageLoad");
        event.setFrom("h5");
        event.putAttr("url", url);
        Tracker.trackEvent(event);
        if (delegate != null) {
            delegate.onPageFinished(view, url);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return delegate != null && delegate.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return delegate != null && delegate.shouldOverrideUrlLoading(view, request);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (delegate != null) {
            delegate.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
