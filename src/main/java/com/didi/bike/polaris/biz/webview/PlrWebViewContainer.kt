/*
 * Builds the web page view behind the WebViewService: a FusionWebView filling an inflated frame
 * layout, with Omega analytics wired into its chrome client, its web view client and a JavaScript
 * interface. loadUrl loads the page and records an open event. Titles reach the listener given to
 * setOnTitleChangeListener through the inner chrome client, and downloads are handed to an
 * external viewer.
 */
package com.didi.bike.polaris.biz.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.DownloadListener
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.navigation.Navigation
import com.didi.bike.ammox.biz.webview.WebViewService.OnTitleChangeListener
import com.didi.bike.ammox.biz.webview.WebViewService.WebViewContainer
import com.didi.bike.polaris.biz.R
import com.didi.onehybrid.container.FusionWebChromeClient
import com.didi.onehybrid.container.FusionWebView
import com.didi.onehybrid.container.FusionWebViewClient
import com.didi.onehybrid.container.HybridableContainer
import com.didichuxing.omega.sdk.analysis.OmegaJS
import com.didichuxing.omega.sdk.analysis.OmegaWebChromeClient
import com.didichuxing.omega.sdk.analysis.OmegaWebViewClient
import com.didichuxing.omega.sdk.analysis.Tracker
import com.didichuxing.omega.sdk.common.record.Event

class PlrWebViewContainer(ctx: Context?) : WebViewContainer {
    /**
     * Both views are assigned in the init block below, which runs during construction, before any
     * override can be called.
     */
    private val rootLayout: FrameLayout
    private val webView: FusionWebView
    private var titleChangeListener: OnTitleChangeListener? = null

    override fun setOnTitleChangeListener(l: OnTitleChangeListener) {
        titleChangeListener = l
    }

    override fun getContainerView(): FrameLayout {
        return rootLayout
    }

    override fun loadUrl(url: String) {
        webView.loadUrl(url)
        // Tracked as soon as loading is requested, not when the page finishes.
        val tracker = Event("OMGH5WebOpen")
        tracker.setFrom("h5")
        tracker.putAttr("url", url)
        Tracker.trackEvent(tracker)
    }

    override fun getWebView(): FusionWebView {
        return webView
    }

    init {
        rootLayout = LayoutInflater.from(ctx).inflate(R.layout.plr_webview_page, null) as FrameLayout
        webView = FusionWebView(ctx)
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootLayout.addView(webView, layoutParams)
        // Without a context the version becomes "UNKNOWN".
        val version = if (ctx != null) ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName else "UNKNOWN"
        webView.settings.userAgentString = webView.settings.userAgentString + " omega/1.0.0 example.psclient/" + version
        // The inner MyFusionWebViewChromeClient, wrapped by Omega's client, is what forwards
        // titles to the listener.
        webView.setWebChromeClient(object : OmegaWebChromeClient(MyFusionWebViewChromeClient(webView)) {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                if (consoleMessage != null) {
                    val message = consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId()
                }
                // Returning true marks every console message as handled, so the WebView does not
                // log it itself.
                return true
            }
        })
        // Omega's client is attached to the fusion client, and the fusion client is the one
        // installed on the WebView.
        val clientExt = MyFusionWebViewClient(webView)
        clientExt.addWebViewClient(OmegaWebViewClient())
        webView.setWebViewClient(clientExt)
        webView.addJavascriptInterface(OmegaJS.getInstance(), "OmegaSDK")
        webView.setDownloadListener(object : DownloadListener {
            override fun onDownloadStart(
                    url: String?,
                    userAgent: String?,
                    contentDisposition: String?,
                    mimetype: String?,
                    contentLength: Long
            ) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    val uri = Uri.parse(url)
                    intent.data = uri
                    // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a
                    // non-Activity context.
                    if (ctx !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    ctx?.startActivity(intent)
                    // After the hand-off, the navigation back stack the web view belongs to is
                    // popped.
                    Navigation.findNavController(webView).popBackStack()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    inner class MyFusionWebViewClient(hybridableContainer: HybridableContainer?) :
            FusionWebViewClient(hybridableContainer) {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            var url = url
            // Native bridge calls with an empty origin get the local assets origin
            if (url != null && url.startsWith("fusion://invokeNative") && url.endsWith("origin=")) {
                // For example a URL ending "&origin=" becomes "&origin=plr_local_assets"; a
                // non-empty origin or another scheme passes through unchanged.
                url += "plr_local_assets"
            }
            return super.shouldOverrideUrlLoading(view, url)
        }
    }

    inner class MyFusionWebViewChromeClient constructor(fusionWebView: FusionWebView?) :
            FusionWebChromeClient(fusionWebView) {

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            // The listener is read on each title, so one set later still gets later titles; with
            // none set, titles are dropped.
            if (titleChangeListener != null) {
                titleChangeListener!!.onTitleChanged(title)
            }
        }
    }
}
