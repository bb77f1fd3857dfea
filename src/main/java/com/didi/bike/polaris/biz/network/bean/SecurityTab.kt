/*
 * Gson-mapped entry with a message type code, a count and a display name; msgType defaults to -1
 * when absent.
 */
package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName

data class SecurityTab(
        @SerializedName("securityMsgType")
        val msgType: Int = -1,
        @SerializedName("msgNum")
        val count: Int = 0,
        @SerializedName("msgName")
        val typeName: String? = ""
)
