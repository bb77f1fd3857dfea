/*
 * Holds a command result code, an untyped JsonObject payload that callers parse themselves, and a
 * failure title and text.
 */
package com.didi.bike.polaris.biz.network.bean

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CmdResultResp : Serializable {
    @SerializedName("commandResult")
    var commandResult = 0

    @SerializedName("data")
    var data: JsonObject? = null

    @SerializedName("failContent")
    var failContent: Content = Content()

    /**
     * Title and content are read-only with empty defaults, yet Gson fills them through field
     * reflection.
     */
    class Content : Serializable {
        @SerializedName("title")
        val title: String = ""

        @SerializedName("content")
        val content: String = ""
    }
}
