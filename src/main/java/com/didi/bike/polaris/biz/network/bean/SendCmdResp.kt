/*
 * Gson reads commandResult into code and serial into serial, and both keep defaults when absent.
 */
package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SendCmdResp : Serializable {
    @SerializedName("commandResult")
    var code: Int = 0

    @SerializedName("serial")
    var serial: String = ""
}
