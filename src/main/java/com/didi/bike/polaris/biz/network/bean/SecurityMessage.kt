/*
 * Holds one message that Gson reads from JSON, mapping keys such as msgId and time onto renamed
 * properties. Every constructor parameter has a default, so Kotlin emits a no-argument
 * constructor, and Gson keeps those defaults for keys absent from the JSON.
 */
package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName

data class SecurityMessage(
        @SerializedName("msgId")
        val id: Long = 0,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("content")
        val content: String? = null,
        @SerializedName("msgType")
        val msgType: Int = 0,
        @SerializedName("time")
        val timestamp: Long = 0,
        @SerializedName("hasGuid")
        var hasGuid: Boolean = false,
        var isExpanded: Boolean = true,
        @SerializedName("guidTitle")
        var guidTitle: String = "",
        @SerializedName("guidance")
        var guidance: String = ""
) {
    companion object {
        const val TYPE_0 = 0
        const val TYPE_1 = 1
        const val TYPE_2 = 2
        const val TYPE_3 = 3
    }
}
