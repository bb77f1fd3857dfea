package com.didi.bike.ammox.biz.webview;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.didi.bike.ammox.AmmoxService;

/**
 * The web container of the app: the host registers an implementation that builds its containers
 * and opens web pages.
 */
public interface WebViewService extends AmmoxService {

    class Config {
        public String url = "";
        public String title = "";
        public boolean showTitleBar = true;
        public boolean titleModifiable = true;

        public String getUrl() {
            return url;
        }
    }

    interface OnTitleChangeListener {
        void onTitleChanged(String title);
    }

    interface WebViewContainer {
        View getContainerView();

        WebView getWebView();

        void loadUrl(String url);

        void setOnTitleChangeListener(OnTitleChangeListener listener);
    }

    WebViewContainer createWebViewContainer(Context context);

    void open(Context context, Config config);
}
