/*
 * Serves three known script libraries from bundled assets and sends non-web links to outside apps.
 * Requests whose URL ends with one of the three suffixes are answered from an asset file. If the
 * asset cannot be opened, the request falls back to the normal network load. Links that are not
 * http/https, or that end in .pdf, are opened with ACTION_VIEW instead of in the view. Page start
 * and finish are logged when a logger could be created.
 */
package com.didi.didipay.web.hybird.config;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.didi.didipay.web.hybird.DidipayWebView;
import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;

import java.io.IOException;
import java.io.InputStream;

public class DidipayWebViewClient extends WebViewClient {

    private Logger logger;

    private static final String LOGGER_NAME = "didipay";

    private Context context;

    /**
     * Matched as URL suffixes, so any host or path prefix serving these files is intercepted.
     */
    private final String vueUrl = "2.5.17/vue.min.js";
    private final String vueRouterUrl = "3.0.1/vue-router.min.js";
    private final String jsEncryptUrl = "jsencrypt@3.0.0-rc.1.min.js";


    public DidipayWebViewClient(DidipayWebView webView) {
        context = webView.getContext();
        initLogger();
    }

    /**
     * Maps a matched suffix to its asset name. It returns null when no suffix matches or the asset
     * cannot be opened, and the caller then defers to the default loading.
     */
    private WebResourceResponse createAssetResponse(String url) {
        String fileName = null;
        if (url.endsWith(vueUrl)) {
            fileName = "vue.min.js";
        } else if (url.endsWith(vueRouterUrl)) {
            fileName = "vue-router.min.js";

        } else if (url.endsWith(jsEncryptUrl)) {
            fileName = "rc.1.min.js";

        } else {
            fileName = null;
        }
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        InputStream stream = null;
        try {
            stream = context.getApplicationContext().getAssets().open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // The open asset stream is handed to the view, which reads the script body from it.
        WebResourceResponse response = new WebResourceResponse("text/javascript", "utf-8", stream);
        return response;
    }

    private void initLogger() {
        try {
            logger = LoggerFactory.getLogger(LOGGER_NAME);
        } catch (Throwable e) {
            logger = null;
        }
    }

    private boolean isInterceptable(String url) {
        // Checks the same suffixes as createAssetResponse, so a true result here always yields an
        // asset name there.
        return url != null && (url.endsWith(vueUrl) || url.endsWith(vueRouterUrl) || url.endsWith(jsEncryptUrl));
    }

    private boolean shouldOpenExternal(String url) {

        //是否开启外部页面
        boolean changeUrl = false;
        //是否打开pdf类型
        boolean openPdf = false;

        changeUrl = !TextUtils.isEmpty(url) && !url.startsWith("http://") && !url.startsWith("https://");

        openPdf = !TextUtils.isEmpty(url) && url.endsWith(".pdf");

        if (changeUrl || openPdf) {
            return true;
        }
        return false;
    }

    private void openByBrowser(String url) {

        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Uri uri;
            if (url.startsWith("openbrowse://")) {
                Uri originalUri = Uri.parse(url);
                String uriStr = originalUri.getQuery().replace("uri=", "");
                uri = Uri.parse(uriStr);
            } else {
                uri = Uri.parse(url);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure, including no app to handle the intent, is only logged, and the view
            // still treats the URL as handled.
            e.printStackTrace();
            LoggerFactory.getLogger("DidipayWebViewClient").error(
                    "DidipayWebViewClient openByBrowser error, url=" + url);
        }
    }

    private void logMessage(String message) {
        if (logger == null) {
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            logger.info(message);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        logMessage("onPageFinished:" + url);
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        logMessage("onPageStarted:" + url);
        super.onPageStarted(view, url, favicon);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @java.lang.Override
    @Nullable
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Request-object variant used on API 21 and later; it shares the same suffix logic as the
        // URL-string variant below.
        String url = request.getUrl().toString();
        if (isInterceptable(url)) {
            WebResourceResponse response = createAssetResponse(url);
            return response == null ? super.shouldInterceptRequest(view, request) : response;
        } else {
            return super.shouldInterceptRequest(view, request);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        //这里是判断你的url是不是网络链接
        if (shouldOpenExternal(url)) {
            // Returning true keeps the view from loading the URL itself, so only http/https pages
            // other than PDFs load in place.
            openByBrowser(url);
            return true;//表示我处理这个url
        }
        return super.shouldOverrideUrlLoading(view, url); //返回False
    }


    @java.lang.Override
    @Nullable
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // URL-string variant called on older API levels, with the same interception and fallback
        // as the request-object variant.
        if (isInterceptable(url)) {
            WebResourceResponse response = createAssetResponse(url);
            return response == null ? super.shouldInterceptRequest(view, url) : response;
        } else {
            return super.shouldInterceptRequest(view, url);
        }
    }
}
