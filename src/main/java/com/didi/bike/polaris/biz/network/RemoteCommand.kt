package com.didi.bike.polaris.biz.network

import org.json.JSONObject

object RemoteCommand {
    /**
     * Builds the parameters of a command, starting from the fixed "params" of the device's action
     * (if it has any).
     */
    class CmdParamsBuilder(actionParams: JSONObject?) {
        private val params = LinkedHashMap<String, Any?>()

        init {
            val fixed = actionParams?.optJSONObject("params")
            fixed?.keys()?.forEach { key -> params[key] = fixed.opt(key) }
        }

        fun put(key: String, value: Any?): CmdParamsBuilder {
            params[key] = value
            return this
        }

        fun build(): Map<String, Any?> = LinkedHashMap(params)
    }
}
