/*
 * Hands a page the endpoint settings of the "network_env_plr" host provider (host, port, path,
 * scheme, appKey and appSecret) in one JSON object. A page for which CommonJsModule.isOwnPage is
 * false gets an empty object, so the callback is called in both cases.
 */
package com.didi.bike.polaris.biz.webview

import com.didi.bike.ammox.biz.AmmoxBizService
import com.didi.onehybrid.BaseHybridModule
import com.didi.onehybrid.container.HybridableContainer
import com.didi.onehybrid.jsbridge.CallbackFunction
import com.didi.onehybrid.jsbridge.JsInterface
import org.json.JSONObject

class BridgeKopConfig(container: HybridableContainer) : BaseHybridModule(container) {

    companion object {
        const val MODULE_NAME = "KopConfig"
        private val TAG = BridgeKopConfig::class.java.simpleName
    }

    @JsInterface("getKopConfig")
    fun getKopConfig(data: JSONObject?, callbackFunction: CallbackFunction?) {
        val resp = JSONObject()
        // The check runs before the provider lookup, so other pages never trigger it.
        if (!CommonJsModule.isOwnPage(mHybridContainer)) {
            callbackFunction?.a(resp)
            return
        }
        val envProvider = AmmoxBizService.getEnvService().getHostProvider("network_env_plr")
        resp.put("host", envProvider.host)
        resp.put("port", envProvider.port)
        resp.put("path", envProvider.path)
        resp.put("scheme", envProvider.scheme)
        resp.put("appKey", envProvider.appKey)
        resp.put("appSecret", envProvider.appSecret)
        callbackFunction?.a(resp)
    }
}
