/*
 * Builds the web view that hosts the payment pages and acts as the hybrid container that the
 * bridge classes talk to. initWebView runs from both constructors. It sets up caching and
 * JavaScript, extends the user agent string, then creates the JS bridge adapter before the chrome
 * client, because that client reads getJSAdapter() in its own constructor. Native export modules
 * are created by reflection on first request and cached per class. Each module is handed this
 * container, so modules and the adapter share the same view.
 */
package com.didi.didipay.web.hybird;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.didi.didipay.pay.DidipayAPI;
import com.didi.didipay.pay.IBizParam;
import com.didi.didipay.web.hybird.config.DidipayJSBridgeAdapter;
import com.didi.didipay.web.hybird.config.DidipayWebChromeClient;
import com.didi.didipay.web.hybird.config.DidipayWebViewClient;
import com.didichuxing.omega.sdk.analysis.OmegaWebViewClient;
import com.didichuxing.security.safecollector.WsgSecInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"FieldCanBeLocal", "JavascriptInterface", "ConstantConditions"})
public class DidipayWebView extends WebView implements DidipayHybirdContainer {

    // Set once in initWebView; DidipayBridgeModule and DidipayWebChromeClient copy this reference
    // when they are built, so it must not be replaced later.
    private DidipayJSBridgeAdapter jsAdapter;

    // One module instance per exported class, filled lazily by getExportModuleInstance and kept
    // for the life of this view.
    private HashMap<Class, Object> moduleInstances = new HashMap<>();


    public DidipayWebView(Context context) {
        super(context);
        initWebView();
    }

    @SuppressWarnings("deprecation")
    @SuppressLint({"SetJavaScriptEnabled"})
    private void initWebView() {
        // setup webView
        WebSettings settings = getSettings();
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(getContext().getFilesDir().getAbsolutePath() + "/didipayCache/");
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(false);


        // set browser's UA
        Context context = getContext();
        String wsgTraceID = "";
        if (context != null) {
            // The suffix is appended to the platform's default agent, e.g. default + "
            // DiDiPaySDK/0.5.6 name/version" with name and version from WsgSecInfo.
            wsgTraceID = " DiDiPaySDK/0.5.6 " + WsgSecInfo.getUserAgentName(context) + "/"
                    + WsgSecInfo.getUserAgentVersion(context);
        } else {
            wsgTraceID = " DiDiPaySDK/0.5.6";
        }
        settings.setUserAgentString(settings.getUserAgentString() + wsgTraceID);

        IBizParam params = DidipayAPI.getBizParam();
        // Each extra entry is added as " key/value" in the map's iteration order, e.g.
        // {"lang":"en"} appends " lang/en" after the SDK suffix.
        if (params != null && params.extraParams() != null) {
            Map<String, String> extra = params.extraParams();
            StringBuilder param = new StringBuilder();
            for (Map.Entry<String, String> entry : extra.entrySet()) {
                param.append(" ").append(entry.getKey()).append("/").append(entry.getValue());
            }
            settings.setUserAgentString(settings.getUserAgentString() + param.toString());
        }

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            //noinspection deprecation
            removeJavascriptInterface("searchBoxJavaBridge_");
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
        }

        // set webViewClient/JSAdapter/OmegaWebViewClient
        jsAdapter = new DidipayJSBridgeAdapter(this);

        // The Didipay client is wrapped in OmegaWebViewClient, and the wrapper is what gets
        // registered with the view.
        setWebViewClient(new OmegaWebViewClient(new DidipayWebViewClient(this)));
        // Must come after jsAdapter is assigned, since the chrome client captures getJSAdapter()
        // in its constructor.
        setWebChromeClient(new DidipayWebChromeClient(this));


    }

    /**
     * @return the Activity hosting this web view
     */
    @Override
    public Activity getActivity() {
        // Throws ClassCastException when the view was built with a context that is not an
        // Activity.
        return (Activity) getContext();
    }

    @Override
    public DidipayJSBridgeAdapter getJSAdapter() {
        return jsAdapter;
    }

    @Override
    public DidipayWebView getWebView() {
        return this;
    }

    /**
     * Returns the cached instance of the given export module, creating it on first use.
     *
     * @param clazz export module class
     * @return module instance or null
     */
    @Nullable
    @Override
    public Object getExportModuleInstance(Class clazz) {
        // A cache miss builds the module through a public constructor taking a
        // DidipayHybirdContainer, such as DidipayBridgeModule's. On any reflection failure the
        // trace is printed and null is returned without caching, so the next call tries again.
        Object object = moduleInstances.get(clazz);
        if (object == null) {
            try {
                Constructor constructor = clazz.getConstructor(DidipayHybirdContainer.class);
                object = constructor.newInstance(this);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            if (object != null) {
                moduleInstances.put(clazz, object);
            }
        }
        return object;
    }

    // The layout-inflation constructor runs the same setup as the single-argument one.
    public DidipayWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

}
