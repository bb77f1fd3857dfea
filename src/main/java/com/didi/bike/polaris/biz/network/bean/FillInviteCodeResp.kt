/*
 * Gson result of submitting an invite code: a success flag with a private setter and an error
 * message.
 */
package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FillInviteCodeResp : Serializable {
    @SerializedName("result")
    var isResult = false
        private set

    @SerializedName("errMsg")
    val errMsg: String = ""
}
