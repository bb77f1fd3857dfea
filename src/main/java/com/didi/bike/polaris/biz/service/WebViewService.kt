/*
 * Opens a web page through the platform web view service, passing URL, title and title bar flag in
 * one Config.
 */
package com.didi.bike.polaris.biz.service

import android.content.Context
import android.text.TextUtils
import com.didi.bike.ammox.biz.AmmoxBizService
import com.didi.bike.ammox.biz.webview.WebViewService.Config

object WebViewService {
    /**
     * 跳转到 WebView 页面 (可带标题)
     */
    fun openWebView(context: Context, url: String, title: String = "", showTitleBar: Boolean = true) {
        // An empty URL prints a message and returns, so nothing is opened.
        if (TextUtils.isEmpty(url)){
            println("go2WebViewActivity called, but url is empty!!!")
            return
        }

        val config = Config()
        config.url = url;
        config.title = title;
        config.showTitleBar = showTitleBar;
        AmmoxBizService.webViewService().open(context, config)
    }
}
