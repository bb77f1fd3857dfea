/*
 * Gives pages in a hybrid container a config lookup: queryConfig takes a name and passes what
 * ApolloConfigViewModel yields for it to the callback. The view model is reached through the
 * fragment hosting the container's web view, and observation is tied to that fragment's lifecycle.
 */
package com.didi.bike.polaris.biz.webview

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.processViewModels
import com.didi.bike.beatles.container.util.LogUtil
import com.didi.bike.polaris.biz.viewmodel.ApolloConfigViewModel
import com.didi.onehybrid.BaseHybridModule
import com.didi.onehybrid.container.HybridableContainer
import com.didi.onehybrid.jsbridge.CallbackFunction
import com.didi.onehybrid.jsbridge.JsInterface
import org.json.JSONObject

class ApolloJsBridge(container: HybridableContainer) : BaseHybridModule(container) {

    companion object {
        const val MODULE_NAME = "NativeApollo"
        private val TAG = ApolloJsBridge::class.java.simpleName
    }

    /**
     * Resolved once, while the object is constructed; if the web view has no host fragment at that
     * moment, this stays null for the object's life.
     */
    private val apolloViewModelDelegate: Lazy<ApolloConfigViewModel>? =
            hostFragment?.processViewModels<ApolloConfigViewModel>()

    private val hostFragment: Fragment?
        get() {
            return try {
                // Throws IllegalStateException when the web view is not inside a fragment, which
                // this getter turns into null.
                FragmentManager.findFragment(mHybridContainer.webView)
            } catch (e: IllegalStateException) {
                LogUtil.info("$TAG-${e.message}")
                null
            }
        }

    @JsInterface("queryConfig")
    fun queryConfig(data: JSONObject?, callback: CallbackFunction?) {
        LogUtil.info("$TAG-Query config request: $data")
        val hostFragment = hostFragment
        if (hostFragment == null) {
            LogUtil.warn("$TAG-Query config but view not attached to host")
            callback?.a(JSONObject())
            return
        }

        val conditionName = data?.optString("name")
        if (TextUtils.isEmpty(conditionName)) {
            callback?.a(JSONObject())
            return
        }

        // The !! holds because isEmpty is true for null; each value delivered to the observer goes
        // to the callback.
        apolloViewModel?.getConfig(conditionName!!)?.observe(hostFragment) { value -> callback?.a(value) }
    }

    private val apolloViewModel: ApolloConfigViewModel?
        get() = apolloViewModelDelegate?.value
}
