/*
 * Shows a page in a Fusion WebView from either a URL or an HTML string passed in the intent, and
 * can react to a chosen URL fragment. parseIntent reads the page model and the local extras, and
 * closes the page when there is nothing to show. loadContent loads the HTML string once, or falls
 * back to the parent's URL loading. Loaded resources and overridden navigations go through
 * handleInterceptUrl, which for the auth channel reports result 0 and finishes. In onCreate, a
 * platform proxy named by the proxy_class extra is chosen before super.onCreate; its JS functions
 * are then registered and lifecycle events are forwarded to it.
 */
package com.didi.payment.creditcard.china.view.activity.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.didi.commoninterfacelib.ServiceProviderManager;
import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;
import com.didi.commoninterfacelib.web.IPlatformWebPageProxy;
import com.didi.onehybrid.container.FusionWebViewClient;
import com.didi.payment.base.utils.PayLogUtils;
import com.didi.payment.base.view.webview.PayFusionWebActivity;
import com.didi.payment.base.view.webview.WebModel;
import com.didi.payment.base.view.webview.fusion.model.FusionBridgeModule;
import com.didi.payment.base.view.webview.overrider.OverrideUrlLoader;
import com.didi.payment.creditcard.open.auth.DidiCreditCardTask;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 支持显示本地数据的WebView
 *
 */
public class PayWebWithLocalDataActivity extends PayFusionWebActivity implements IPlatformWebPageProxy {

    private static final String TAG = "PayWebWithLocalDataActivity";

    /**
     * Chosen once by initPlatformProxy. It stays null when no provider matches, and every
     * forwarding override then does nothing.
     */
    private AbsPlatformWebPageProxy platformProxy;

    /**
     * Extra keys read in parseIntent; the title and wide-view-port flags default to true when
     * absent.
     */
    public static final String KEY_HTML_DATA = "html_data";
    public static final String KEY_INTERCEPT_URL = "intercept_url";
    public static final String KEY_SOURCE_CHANNEL = "source_channel";
    public static final String KEY_TITLE_VISIBLE = "title_visible";
    public static final String KEY_IS_USE_WIDE_VIEW_PORT = "is_use_wide_view_port";

    // 本地html数据
    public String htmlData;
    // 拦截url
    public String interceptUrl;
    // 来源
    public String sourceChannel;
    // 是否显示标题
    public boolean titleVisible = true;
    // 是否适应屏幕宽度
    public boolean useWideViewPort = true;

    /**
     * Set by the first loadContent that finds a Fusion client; while it is non-null, later loads
     * skip registering the listeners again.
     */
    private WebViewClient webViewClient;


    /**
     * Provider lookup through ServiceProviderManager; the caller treats a null iterator as no
     * providers.
     */
    private Iterator<AbsPlatformWebPageProxy> loadPlatformProxyIterator() {
        ServiceProviderManager manager = ServiceProviderManager.getInstance();
        return manager.getProviders(AbsPlatformWebPageProxy.class);
    }

    // 设置自定义WebPage业务类
    private void initPlatformProxy() {
        // A proxy already chosen is kept, so repeated calls don't pick again.
        if (platformProxy != null) {
            return;
        }
        Iterator<AbsPlatformWebPageProxy> iterator = loadPlatformProxyIterator();
        if (iterator == null) {
            return;
        }

        while (iterator.hasNext()) {
            AbsPlatformWebPageProxy tmpProxy = iterator.next();
            String proxyClass = null;
            try {
                // Read on each pass. If reading throws, the error is logged and proxyClass stays
                // null, which matches no class.
                proxyClass = getIntent().getStringExtra("proxy_class");
            } catch (Exception e) {
                PayLogUtils.error("DidiCreditCard", TAG, "get proxyClass error.", e);
            }

            // The first provider whose class name equals the extra wins. Without the extra,
            // TextUtils.equals(null, name) is false, so none is chosen.
            boolean isProxyClass = TextUtils.equals(proxyClass, tmpProxy.getClass().getName());
            if (isProxyClass) {
                this.platformProxy = tmpProxy;
                return;
            }
        }
    }

    /**
     * Runs only when a proxy was chosen. It copies the lowercase url and title extras into a
     * WebModel stored under WEB_MODEL, which parseIntent prefers over the uppercase URL and TITLE
     * extras.
     */
    private void buildWebModel() {
        Intent intent = getIntent();
        if (platformProxy == null || intent == null) {
            return;
        }

        WebModel webModel = new WebModel();

        try {
            webModel.url = intent.getStringExtra("url");
            webModel.title = intent.getStringExtra("title");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        intent.putExtra("WEB_MODEL", webModel);
    }

    @Override
    public void closeActivity() {
        // The auth callback gets result 2 and the task is released before the page closes;
        // finishPage does the same.
        releaseAuthTask();
        super.closeActivity();
    }

    @Override
    public void finishPage() {
        releaseAuthTask();
        super.finishPage();
    }

    /**
     * The model comes from WEB_MODEL first, then URL with an optional TITLE, then TITLE alone.
     * Returns false after closing when there is no intent or nothing to load.
     */
    @Override
    public boolean parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            closeActivity();
            return false;
        }
        WebModel model = null;
        if (intent.hasExtra("WEB_MODEL")) {// 完整方式
            model = (WebModel) intent.getSerializableExtra("WEB_MODEL");
        } else if (intent.hasExtra("URL")) {
            model = new WebModel();
            model.url = intent.getStringExtra("URL");
            if (intent.hasExtra("TITLE")) {
                model.title = intent.getStringExtra("TITLE");
            }
        } else if (intent.hasExtra("TITLE")) {
            model = new WebModel();
            model.title = intent.getStringExtra("TITLE");
        }

        htmlData = intent.getStringExtra(KEY_HTML_DATA);
        interceptUrl = intent.getStringExtra(KEY_INTERCEPT_URL);
        sourceChannel = intent.getStringExtra(KEY_SOURCE_CHANNEL);
        titleVisible = intent.getBooleanExtra(KEY_TITLE_VISIBLE, true);
        useWideViewPort = intent.getBooleanExtra(KEY_IS_USE_WIDE_VIEW_PORT, true);

        // Needs either a non-empty URL in the model or local HTML; for example, an intent with
        // only TITLE and no html_data closes the page.
        if ((model == null || TextUtils.isEmpty(model.url)) && TextUtils.isEmpty(htmlData)) {
            closeActivity();
            return false;
        }
        // model can be null here when only html_data was passed.
        setWebModel(model);
        return true;
    }

    @Override
    public void loadContent() {
        if (webViewClient == null) {
            FusionWebViewClient superClient = getFusionWebViewClient();
            if (superClient != null) {
                // Checks every resource load, not only navigations, so the intercept URL is also
                // caught when fetched as a subresource; the result is ignored here.
                webViewClient = new WebViewClient() {
                    @Override
                    public void onLoadResource(WebView view, String url) {
                        super.onLoadResource(view, url);
                        shouldIntercept(PayWebWithLocalDataActivity.this, url);
                    }
                };
                superClient.addWebViewClient(webViewClient);
            }

            // Navigations are checked too, and the handler's result is returned to the override
            // chain.
            addOverrideUrlLoader(new OverrideUrlLoader() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return shouldIntercept(PayWebWithLocalDataActivity.this, url);
                }
            });
        }

        if (!TextUtils.isEmpty(htmlData)) {
            // The HTML is loaded with a null base URL and then cleared, so a later loadContent
            // falls through to the parent's URL loading.
            webView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
            htmlData = null;
        } else {
            super.loadContent();
        }
    }

    private boolean handleInterceptUrl(String url) {
        boolean isHandle = false;
        // Matching is a substring test: with interceptUrl "pay/done", a url "host/pay/done?ok=1"
        // counts as handled.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(interceptUrl) || !url.contains(interceptUrl)) {
            return isHandle;
        }
        isHandle = true;
        // Only the auth channel reports result 0, releases the task and finishes; other channels
        // just report the URL as handled.
        if (TextUtils.equals(sourceChannel, "DidiCreditCardAuth")) {
            DidiCreditCardTask.CallBack callBack = DidiCreditCardTask.getCallback();
            if (callBack != null) {
                callBack.onResult(0, null, null);
            }
            DidiCreditCardTask.release();
            finish();
        }
        return isHandle;
    }

    private static boolean shouldIntercept(PayWebWithLocalDataActivity activity, String url) {
        return activity.handleInterceptUrl(url);
    }

    public void releaseAuthTask() {
        // Result 2 here, unlike result 0 from a matched intercept URL; other channels do nothing.
        if (TextUtils.equals(sourceChannel, "DidiCreditCardAuth")) {
            DidiCreditCardTask.CallBack callBack = DidiCreditCardTask.getCallback();
            if (callBack != null) {
                callBack.onResult(2, null, null);
            }
            DidiCreditCardTask.release();
        }
    }

    /*
     * PlatformProxy业务处理
     * */

    @Override
    public HashMap<String, JsExeCallBack> getJsFunctions() {
        // The activity's own map is empty; functions added to the bridge come from the proxy in
        // onCreate.
        return new HashMap<>();
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
        super.onActivityResult(i, i1, intent);
        if (platformProxy != null) {
            platformProxy.onActivityResult(i, i1, intent);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        if (platformProxy != null) {
            platformProxy.onAttach(activity);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // buildWebModel depends on the proxy chosen by initPlatformProxy. Both run before
        // super.onCreate, so the WEB_MODEL extra is already in the intent when the parent starts.
        initPlatformProxy();
        buildWebModel();
        onAttach(this);
        super.onCreate(bundle);
        if (platformProxy != null) {
            HashMap<String, JsExeCallBack> functions = platformProxy.getJsFunctions();
            if (functions != null) {
                // Each proxy function is wrapped in a ProxyFunction under its name; nothing is
                // added when there is no bridge module.
                Iterator<String> iterator = functions.keySet().iterator();
                while (iterator.hasNext()) {
                    String fName = iterator.next();
                    JsExeCallBack callBack = functions.get(fName);
                    if (getBridgeModule() != null) {
                        getBridgeModule().addFunction(fName, new ProxyFunction(fName, callBack));
                    }
                }
            }
        }
        //以下为针对性的设置样式
        titleBar.setTitleVisible(titleVisible);
        // webview是否适应屏幕宽度
        webView.getSettings().setUseWideViewPort(useWideViewPort);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (platformProxy != null) {
            platformProxy.onDestroy();
        }
    }

    @Override
    public void onFinish() {
        // This override finishes the activity through super.finish before notifying the proxy.
        super.finish();
        if (platformProxy != null) {
            platformProxy.onFinish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (platformProxy != null) {
            platformProxy.onPause();
        }
    }

    @Override
    public void onReStart() {
        super.onRestart();
        if (platformProxy != null) {
            platformProxy.onReStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (platformProxy != null) {
            platformProxy.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (platformProxy != null) {
            platformProxy.onSaveInstanceState(bundle);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (platformProxy != null) {
            platformProxy.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (platformProxy != null) {
            platformProxy.onStop();
        }
    }

    /**
     * Adapts a proxy JsExeCallBack to a bridge function: execute passes the function name and the
     * JSON argument to the callback and always returns null.
     */
    public class ProxyFunction extends FusionBridgeModule.Function {

        private JsExeCallBack callback;

        private String functionName;

        public ProxyFunction(String functionName, JsExeCallBack callBack) {
            this.functionName = functionName;
            this.callback = callBack;
        }

        @Override
        public JSONObject execute(JSONObject jsonObject) {
            if (callback != null) {
                callback.execute(functionName, jsonObject);
            }
            return null;
        }
    }

}
