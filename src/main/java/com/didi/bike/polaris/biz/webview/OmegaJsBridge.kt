/*
 * Lets a page fire an analytics event through BikeTraceUtils. It copies the page's params into a
 * map, adds a login_status from the activity's view models, and traces under the given traceId.
 * The callback is never called.
 */
package com.didi.bike.polaris.biz.webview

import android.text.TextUtils
import androidx.fragment.app.processViewModels
import com.didi.bike.beatles.container.util.LogUtil
import com.didi.bike.polaris.biz.util.BikeTraceUtils
import com.didi.bike.polaris.biz.viewmodel.BoundDeviceViewModel
import com.didi.bike.polaris.biz.viewmodel.UserStateViewModel
import com.didi.onehybrid.BaseHybridModule
import com.didi.onehybrid.container.HybridableContainer
import com.didi.onehybrid.jsbridge.CallbackFunction
import com.didi.onehybrid.jsbridge.JsInterface
import com.sdk.address.util.LogUtils
import org.json.JSONObject
import java.util.HashMap

class OmegaJsBridge(container: HybridableContainer) : BaseHybridModule(container) {

    companion object {
        const val MODULE_NAME = "NativeOmega"
        private val TAG: String = OmegaJsBridge::class.java.simpleName
    }

    @JsInterface("trace")
    fun trace(data: JSONObject?, cb: CallbackFunction?) {
        LogUtil.info("$TAG-Trace: $data")
        // optString gives an empty string for a missing key, so a null data and an absent traceId
        // both end at the isEmpty check.
        val traceId = data?.optString("traceId")
        if (TextUtils.isEmpty(traceId)) {
            LogUtils.i(TAG, "Empty trace id")
            return
        }

        val params = data?.optJSONObject("params") ?: JSONObject()
        params.keys()
        val traceParams = HashMap<String, Any>()
        for (key in params.keys()) {
            // Values are copied as JSONObject returns them, so nested objects, arrays and
            // JSONObject.NULL enter the map unchanged.
            val value = params[key]
            traceParams[key] = value
        }

        // A delegated local, so the BoundDeviceViewModel is looked up only when read, which
        // happens only in the logged-in branch.
        val userStatusViewModel by mHybridContainer.activity.processViewModels<BoundDeviceViewModel>()

        // 0: not logged in, 1: logged in with a bound device, 2: logged in without one
        traceParams["login_status"] = if (mHybridContainer.activity.processViewModels<UserStateViewModel>().value.isLoggedIn()) {
            if (userStatusViewModel.isDeviceBound()) 1 else 2
        } else {
            0
        }

        BikeTraceUtils.trace(traceId!!, traceParams)
    }
}
