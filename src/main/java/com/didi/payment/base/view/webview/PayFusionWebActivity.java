package com.didi.payment.base.view.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.didi.onehybrid.container.FusionWebViewClient;
import com.didi.payment.base.view.webview.fusion.model.FusionBridgeModule;
import com.didi.payment.base.view.webview.overrider.OverrideUrlLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The payment web page: a title bar over a WebView that loads the "WEB_MODEL" extra's url, with
 * the pay JS bridge. Subclasses read their own extras in parseIntent and may load other content.
 */
public class PayFusionWebActivity extends Activity {
    protected WebView webView;
    protected PayWebTitleBar titleBar;
    private WebModel webModel;
    private FusionBridgeModule bridgeModule;
    private final List<OverrideUrlLoader> overrideUrlLoaders = new ArrayList<>();
    private final List<WebViewClient> extraClients = new ArrayList<>();
    private FusionWebViewClient fusionWebViewClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new PayWebTitleBar(this);
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        webView = new WebView(this);
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        bridgeModule = new FusionBridgeModule(webView);
        webView.addJavascriptInterface(bridgeModule, FusionBridgeModule.JS_NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                for (OverrideUrlLoader loader : overrideUrlLoaders) {
                    if (loader.shouldOverrideUrlLoading(view, url)) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                for (WebViewClient client : extraClients) {
                    client.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                for (WebViewClient client : extraClients) {
                    client.onLoadResource(view, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                for (WebViewClient client : extraClients) {
                    client.onPageFinished(view, url);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (webModel == null || TextUtils.isEmpty(webModel.title)) {
                    titleBar.setTitle(title);
                }
            }
        });
        if (parseIntent()) {
            loadContent();
        }
    }

    /**
     * Reads the "WEB_MODEL" extra; without a url the page closes.
     */
    public boolean parseIntent() {
        Intent intent = getIntent();
        WebModel model = intent == null ? null : (WebModel) intent.getSerializableExtra("WEB_MODEL");
        if (model == null || TextUtils.isEmpty(model.url)) {
            closeActivity();
            return false;
        }
        setWebModel(model);
        return true;
    }

    public void setWebModel(WebModel model) {
        this.webModel = model;
        if (model != null && !TextUtils.isEmpty(model.title)) {
            titleBar.setTitle(model.title);
        }
    }

    public WebModel getWebModel() {
        return webModel;
    }

    public void loadContent() {
        if (webModel != null && !TextUtils.isEmpty(webModel.url)) {
            webView.loadUrl(webModel.url);
        }
    }

    public void addOverrideUrlLoader(OverrideUrlLoader loader) {
        if (loader != null) {
            overrideUrlLoaders.add(loader);
        }
    }

    /**
     * The page's client that further WebViewClients are added to.
     */
    public FusionWebViewClient getFusionWebViewClient() {
        if (fusionWebViewClient == null) {
            fusionWebViewClient = new FusionWebViewClient(null) {
                @Override
                public void addWebViewClient(WebViewClient client) {
                    PayFusionWebActivity.this.addWebViewClient(client);
                }
            };
        }
        return fusionWebViewClient;
    }

    public void addWebViewClient(WebViewClient client) {
        if (client != null) {
            extraClients.add(client);
        }
    }

    public FusionBridgeModule getBridgeModule() {
        return bridgeModule;
    }

    public HashMap getJsFunctions() {
        return null;
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finishPage();
        }
    }

    /**
     * The user left the page.
     */
    public void finishPage() {
        finish();
    }

    /**
     * The page closes itself (no content).
     */
    public void closeActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
