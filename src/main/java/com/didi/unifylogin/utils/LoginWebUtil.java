/*
 * Builds a URL and hands it, with a title and the activity, to the web view listener registered in
 * ListenerManager. Nothing opens when no listener is registered or the activity is null.
 * openWebView picks how to extend the URL: with needParams it merges the common request parameters
 * from BaseParam with the caller's map, otherwise it adds only the caller's map. Both paths end in
 * appendQueryParams, which adds key=value pairs after a '?' or '&'.
 */
package com.didi.unifylogin.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.didi.unifylogin.base.net.pojo.request.BaseParam;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.listener.pojo.WebViewModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LoginWebUtil {
    private static String appendCommonParams(Context context, String url, Map<String, String> queryParams) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        Map<String, String> params = new BaseParam(context, -1).getParamMap();
        if (params == null) {
            params = new HashMap<>();
        }
        // The caller's entries are put after the common ones, so on a shared key the caller's
        // value wins.
        if (queryParams != null) {
            params.putAll(queryParams);
        }
        return appendQueryParams(url, params);
    }

    private static String appendQueryParams(String url, Map<String, String> queryParams) {
        if (TextUtils.isEmpty(url) || queryParams == null) {
            return url;
        }

        StringBuilder sb = new StringBuilder(url);
        if (url.contains("?")) {
            if (!url.endsWith("&")) {
                sb.append("&");
            }
        } else {
            sb.append("?");
        }
        Iterator<Map.Entry<String, String>> entrys = queryParams.entrySet().iterator();
        Map.Entry<String, String> e;
        while (entrys.hasNext()) {
            e = entrys.next();
            if (e == null) {
                continue;
            }
            sb.append(e.getKey());
            sb.append("=");
            sb.append(e.getValue());
            sb.append("&");
        }
        url = sb.toString();
        return url;
    }

    public static void openWebView(Activity activity, String url, String title, Map<String, String> urlParams, boolean needParams) {
        LoginListeners.WebViewListener listener = ListenerManager.getWebViewListener();
        if (listener == null || activity == null) {
            return;
        }
        WebViewModel viewModel = new WebViewModel();
        viewModel.setActivity(activity);
        viewModel.setTitle(title);
        if (needParams) {
            url = appendCommonParams(activity, url, urlParams);
        } else {
            url = appendQueryParams(url, urlParams);
        }
        viewModel.setUrl(url);
        listener.callWebView(viewModel);
    }
}
