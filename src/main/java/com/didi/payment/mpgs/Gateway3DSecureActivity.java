package com.didi.payment.mpgs;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

/**
 * The 3-D Secure page of the card's bank: the html (extra "html") or url (extra "url") the
 * gateway gave, in a web view; subclasses hear when loading starts and ends.
 */
public class Gateway3DSecureActivity extends FragmentActivity {
    public static final String EXTRA_HTML = "html";
    public static final String EXTRA_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                onLoadStart();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                onLoadFinish();
            }
        });
        setContentView(webView);
        String html = getIntent().getStringExtra(EXTRA_HTML);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(html)) {
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } else if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public void onLoadStart() {
    }

    public void onLoadFinish() {
    }
}
