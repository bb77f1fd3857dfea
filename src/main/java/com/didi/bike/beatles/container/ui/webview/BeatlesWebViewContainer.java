package com.didi.bike.beatles.container.ui.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import com.didi.bike.ammox.biz.AmmoxBizService;
import com.didi.bike.ammox.biz.experiment.Experiment;
import com.didi.bike.beatles.container.BeatlesEnvVersion;
import com.didi.bike.beatles.container.R;
import com.didi.bike.beatles.container.bean.BeatlesConfig;
import com.didi.bike.beatles.container.bean.BeatlesConfigPage;
import com.didi.bike.beatles.container.bundle.BeatlesBundleManager;
import com.didi.bike.beatles.container.jsbridge.MapSubJSBridge;
import com.didi.bike.beatles.container.mina.BeatlesMina;
import com.didi.bike.beatles.container.page.BeatlesPage;
import com.didi.bike.beatles.container.ui.touch.TouchDrawView;
import com.didi.bike.beatles.container.util.FileUtil;
import com.didi.bike.beatles.container.util.HttpUtil;
import com.didi.bike.beatles.container.util.LogUtil;
import com.didi.bike.beatles.container.util.ShadowBoxHelper;
import com.didi.bike.beatles.container.util.TraceUtil;
import com.didi.bike.utils.JsonUtil;
import com.didi.onehybrid.container.FusionWebViewClient;
import com.didi.onehybrid.container.HybridableContainer;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BeatlesWebViewContainer extends FrameLayout {
    private TouchInterceptFrameLayout touchInterceptLayout;//点击拦截布局
    /**
     * Consumes leftover touches while enabled, and is toggled from outside through
     * setMapInterceptFrameLayout.
     */
    private MapInterceptFrameLayout mapInterceptLayout;
    private ImageView debugMarkIcon;
    private BeatlesWebView webView;
    /**
     * Only created when drawTouchArea was true at construction, so it stays null otherwise and
     * getTouchDrawView returns null.
     */
    private TouchDrawView touchDrawView;
    /**
     * Created in setupPage. A virtual-domain request that arrives before that throws inside the
     * try in shouldInterceptRequest and gets a null response.
     */
    private ShadowBoxHelper shadowBoxHelper;
    private OnTitleChangeListener titleChangeListener;

    /**
     * These flags are shared by the whole process and read at different times: drawTouchArea and
     * showDebugMark in initView, and transparentWebView each time setupPage applies a style.
     */
    public static boolean drawTouchArea;
    public static boolean transparentWebView;
    public static boolean showDebugMark;

    public BeatlesWebViewContainer(Context context) {
        super(context);
        initView();
    }

    public BeatlesWebViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BeatlesWebViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.beatles_ride_webview_view, this);
        touchInterceptLayout = findViewById(R.id.touch_intercept_fl);
        mapInterceptLayout = findViewById(R.id.map_intercept_fl);
        debugMarkIcon = findViewById(R.id.debug_mark_icon);
        webView = findViewById(R.id.webview);
        // The web view starts with a transparent background, which setupPage later replaces
        // according to the page type.
        webView.setBackgroundColor(getResources().getColor(R.color.beatles_color_00000000));

        webView.setNeedShowProgressBar(false);
        FusionWebViewClient webViewClient = new MyFusionWebViewClient(webView);
        webView.setWebViewClient(webViewClient);

        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);

        //强制去掉长按效果
        webView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true marks the long press as handled, so the WebView's own long-press
                // handling never runs.
                return true;
            }
        });

        if (drawTouchArea) {
            // The overlay is inflated without a parent and added at full size to
            // touchInterceptLayout, so it covers the same area.
            touchDrawView = (TouchDrawView) LayoutInflater.from(getContext()).inflate(R.layout.beatles_touch_draw_view, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            touchInterceptLayout.addView(touchDrawView, params);
        }

        if (showDebugMark) {
            debugMarkIcon.setVisibility(VISIBLE);
        }

    }

    /**
     * Used for map pages. Every branch turns touch interception on and hides the scrollbars, so
     * touches that miss every pass-through frame are taken by the intercept layout. The static
     * transparentWebView flag wins over the experiment. The experiment branch uses white at alpha
     * 1 of 255 and leaves the layer type alone, while the other two branches use the fully
     * transparent color with a software layer.
     */
    private void applyTransparentStyle() {
        Experiment exp = AmmoxBizService.getInstance().getExperiment("Dimina_Bike_WebView_BackGround_Transparent");
        if (transparentWebView) {
            touchInterceptLayout.setInterceptEnabled(true);
            webView.setBackgroundColor(getResources().getColor(R.color.beatles_color_00000000));
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } else if (exp != null && exp.isEnabled()) {
            touchInterceptLayout.setInterceptEnabled(true);
            webView.setBackgroundColor(Color.argb(1, 255, 255, 255));
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
        } else {
            touchInterceptLayout.setInterceptEnabled(true);
            webView.setBackgroundColor(getResources().getColor(R.color.beatles_color_00000000));
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Used for non-map pages. Every branch turns interception off and paints the web view white.
     * The layer type goes back to hardware except in the experiment branch, which leaves it
     * unchanged.
     */
    private void applyOpaqueStyle() {
        Experiment exp = AmmoxBizService.getInstance().getExperiment("Dimina_Bike_WebView_BackGround_Transparent");
        if (transparentWebView) {
            touchInterceptLayout.setInterceptEnabled(false);
            webView.setBackgroundColor(getResources().getColor(R.color.beatles_color_FFFFFF));
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (exp != null && exp.isEnabled()) {
            touchInterceptLayout.setInterceptEnabled(false);
            webView.setBackgroundColor(getResources().getColor(R.color.beatles_color_FFFFFF));
        } else {
            touchInterceptLayout.setInterceptEnabled(false);
            webView.setBackgroundColor(getResources().getColor(R.color.beatles_color_FFFFFF));
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    public void loadPage(String url, Map<String, Object> pageProp, BeatlesEnvVersion envVersion) {
        webView.loadPageWithEnv(url, pageProp, envVersion);
    }

    /**
     * Tears down in a fixed order: the page's map bridge first, then the web view is detached from
     * its parent, loading is stopped, JavaScript is switched off and its children are removed
     * before destroy(). A WebView should be out of the view hierarchy when it is destroyed.
     */
    public void destroyWebView() {
        if (webView != null) {
            // The lookup result is checked because there may be no bridge for this page.
            MapSubJSBridge mapBridge = MapSubJSBridge.forPage(webView.getBeatlesPage());
            if (mapBridge != null) {
                mapBridge.destroy();
            }
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.removeAllViews();
            webView.destroy();
        }
    }

    public TouchDrawView getTouchDrawView() {
        return touchDrawView;
    }

    public TouchInterceptFrameLayout getTouchInterceptFrameLayout() {
        return touchInterceptLayout;
    }

    public BeatlesWebView getWebView() {
        return webView;
    }

    /**
     * Must run after construction and before the page's requests arrive. bindContainer makes the
     * mina available to the error handlers, and shadowBoxHelper must exist before any
     * virtual-domain request.
     */
    public void setupPage(BeatlesPage page, BeatlesMina mina, String primaryUrl) {
        String bundleId = mina.getConfig().getGroupName();
        String versionCode = mina.getConfig().getBundleName();
        shadowBoxHelper = new ShadowBoxHelper(mina.getConfig().getStaticBaseDir(), mina.getConfig().getAppName());
        webView.bindContainer(this, page, mina);

        // A page counts as a map page by one of two rules, depending on whether the URL points to
        // a local file.
        if (!TextUtils.isEmpty(primaryUrl)) {
            boolean isMap = false;
            if (primaryUrl.startsWith("file://")) {
                String[] splitParts = primaryUrl.split("[?#]")[0].split("/");
                String mPageName = splitParts[splitParts.length - 1];
                String versionCode1 = mina.getConfig().getBundleName();

                // A missing config or page entry leaves isMap false, so the page gets the opaque
                // style.
                BeatlesConfig beatlesConfig = BeatlesBundleManager.getInstance().readBundleConfig(bundleId, versionCode1);
                BeatlesConfigPage beatlesConfigPage = null;
                if (beatlesConfig != null) {
                    beatlesConfigPage = beatlesConfig.findPage(mPageName);
                }
                if (beatlesConfigPage != null && TextUtils.equals(beatlesConfigPage.type, "map")) {
                    isMap = true;
                }
            } else {
                // Non-file URLs carry the page type as a query parameter. For example,
                // ...?type=map selects the map style, while any other or missing value does not.
                Map param1 = HttpUtil.getUrlParams(primaryUrl);
                String type = (String) param1.get("type");
                if (!TextUtils.isEmpty(type) && TextUtils.equals(type, "map")) {
                    isMap = true;
                }
            }
            if (isMap) {
                applyTransparentStyle();
            } else {
                applyOpaqueStyle();
            }
        } else {
            // With no URL, the web view is made opaque and interception is turned off directly,
            // without touching the layer type or the scrollbars.
            touchInterceptLayout.setInterceptEnabled(false);
            webView.setBackgroundColor(getResources().getColor(R.color.beatles_color_FFFFFF));
        }
    }

    public void setChangeTitleListener(OnTitleChangeListener listener) {
        titleChangeListener = listener;
    }

    /**
     * True makes the map layout consume every touch that reaches it, and false hands those touches
     * to FrameLayout's default handling.
     */
    public void setMapInterceptFrameLayout(boolean isEnable) {
        mapInterceptLayout.setInterceptEnabled(isEnable);
    }

    /**
     * Receives the page title after each finished load, filtered as done in onPageFinished.
     */
    public interface OnTitleChangeListener {
        void onTitleChanged(String title);
    }

    /**
     * An inner class so it can reach the container's title listener, ShadowBoxHelper and web view.
     * The error handlers below use the container's web view field, not the WebView parameter.
     */
    public class MyFusionWebViewClient extends FusionWebViewClient {

        /**
         * Stored by the h override so that shouldOverrideUrlLoading can forward to it; it stays
         * null until then.
         */
        private WebViewClient delegateClient;

        public MyFusionWebViewClient(HybridableContainer container) {
            super(container);
        }

        /**
         * Builds the file list attached to error reports: the directory's entries (every name
         * accepted), followed by a second listing that FileUtil.listFiles produces from those
         * entries.
         */
        private List<String> listBundleFiles(String bundleDir) {
            List<String> normalList = FileUtil.listFiles(new FileUtil.Filter<String>() {
                @Override
                public boolean accept(String name) {
                    return true;
                }
            }, bundleDir);
            List<String> zipList = FileUtil.listFiles(new FileUtil.Filter<String>() {
                @Override
                public boolean accept(String name) {
                    return true;
                }
            }, normalList.toArray(new String[0]));
            List<String> fileList = new ArrayList<>();
            fileList.addAll(normalList);
            fileList.addAll(zipList);
            return fileList;
        }

        /**
         * Matches the same prefix that BeatlesWebChromeClient injects as BT_ENV.USER_DATA_PATH.
         * Null or empty URLs never match.
         */
        private boolean isVirtualDomainUrl(String url) {
            return !TextUtils.isEmpty(url) && url.startsWith("http://virtual-domain.example");
        }

        @Override
        public void h(WebViewClient delegateClient) {
            super.h(delegateClient);
            this.delegateClient = delegateClient;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            // A URL ending in origin= gets an explicit value before the base class sees it, e.g.
            // ...?origin= becomes ...?origin=localhost.
            if (url.endsWith("origin=")) {
                url = url + "localhost";
            }
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            String title = view.getTitle();
            if (!TextUtils.isEmpty(title)) {
                if (!URLUtil.isNetworkUrl(title)) {
                    if (titleChangeListener != null) {
                        titleChangeListener.onTitleChanged(title);
                    }
                }
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            LogUtil.log("webview interceptReq, url===" + url);
            if (isVirtualDomainUrl(url)) {
                WebResourceResponse response = null;
                try {
                    // Any failure here, such as a missing file or shadowBoxHelper not yet created,
                    // is caught and yields null, which lets the WebView load the URL itself.
                    String filePath = shadowBoxHelper.getLocalFilePath(url);
                    FileInputStream fis = new FileInputStream(filePath);

                    String fileExtension = MimeTypeMap.getFileExtensionFromUrl(url);
                    String mimeType = "*/*";
                    if (!TextUtils.isEmpty(fileExtension)) {
                        if (fileExtension.equals("js")) {
                            mimeType = "application/x-javascript";
                        } else {
                            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
                        }
                    }
                    // The open stream is handed to the WebView, which reads the response body from
                    // it.
                    response = new WebResourceResponse(mimeType, "UTF-8", fis);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;
            } else {
                return super.shouldInterceptRequest(view, url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Context context = getContext();
            if (url.startsWith("fusion://")) {
                if (url.startsWith("fusion://invokeNative")) {
                    a().k(url);
                    return true;
                } else if (url.startsWith("fusion://callbackNative")) {
                    a().m(url);
                    return true;
                }
            }
            // When a delegate is set, it alone decides. Otherwise the base class does.
            if (delegateClient == null) {
                return super.shouldOverrideUrlLoading(webView, url);
            }
            return delegateClient.shouldOverrideUrlLoading(webView, url);
        }

        @RequiresApi(21)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            LogUtil.log("webview interceptReq2, url===" + url);
            // Virtual-domain requests reuse the String overload, so both API paths share one
            // lookup. Other requests go to the base class.
            if (isVirtualDomainUrl(url)) {
                return shouldInterceptRequest(view, url);
            } else {
                return super.shouldInterceptRequest(view, request);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Reports are skipped until setupPage has bound a mina. For errorCode -2, the message
            // looks like -2#description#fileList:[...]#url:failingUrl.
            if (webView == null) {
                return;
            }
            final BeatlesMina mina = webView.getBeatlesMina();
            if (mina == null) {
                return;
            }
            // Any failure while building or sending the report is swallowed, so error reporting
            // never disturbs the WebView callback.
            try {
                StringBuilder sb = new StringBuilder();
                sb.append(errorCode + "#" + description);
                sb.append("#fileList:" + JsonUtil.toJson(listBundleFiles(BeatlesBundleManager.getInstance().getBundlePath(mina.getConfig().getGroupName(), mina.getConfig().getBundleName()))));
                sb.append("#url:" + failingUrl);
                TraceUtil.trackError(view.getUrl(), mina.getConfig().getBundleName(), sb.toString());
            } catch (Exception e) {
                //ignore
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            if (webView == null) {
                return;
            }
            final BeatlesMina mina = webView.getBeatlesMina();
            if (mina == null) {
                return;
            }
            try {
                StringBuilder sb = new StringBuilder();
                // A missing response is reported as status 0. A 404 response gives
                // 404#fileList:[...]#url: followed by the full request URL.
                String error = "" + (errorResponse != null ? errorResponse.getStatusCode() : 0);
                sb.append(error);
                sb.append("#fileList:" + JsonUtil.toJson(listBundleFiles(BeatlesBundleManager.getInstance().getBundlePath(mina.getConfig().getGroupName(), mina.getConfig().getBundleName()))));
                Uri requestUrl = request.getUrl();
                StringBuilder urlSti = new StringBuilder();
                if (requestUrl != null) {
                    urlSti.append(requestUrl.getScheme() + "://" + requestUrl.getHost() + requestUrl.getPath());
                }
                sb.append("#url:" + requestUrl);
                TraceUtil.trackError(view.getUrl(), mina.getConfig().getBundleName(), sb.toString());
            } catch (Exception e) {
                //ignore
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (webView == null) {
                return;
            }
            final BeatlesMina mina = webView.getBeatlesMina();
            if (mina == null) {
                return;
            }
            try {
                StringBuilder sb = new StringBuilder();
                // The message starts from error.toString(). On API 23 and up with a description,
                // it becomes code#description, and on API 21 and up the request URL is added
                // before the file list.
                String message = "";
                if (error != null) {
                    message = error.toString();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (error.getDescription() != null) {
                            message = error.getErrorCode() + "#" + error.getDescription().toString();
                        }
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (request != null && request.getUrl() != null) {
                            message += "#url:" + request.getUrl();
                        }
                    }
                }
                sb.append(message);
                sb.append("#fileList:" + JsonUtil.toJson(listBundleFiles(BeatlesBundleManager.getInstance().getBundlePath(mina.getConfig().getGroupName(), mina.getConfig().getBundleName()))));
                TraceUtil.trackError(view.getUrl(), mina.getConfig().getBundleName(), sb.toString());
            } catch (Exception e) {
                //ignore
            }
        }
    }

}
