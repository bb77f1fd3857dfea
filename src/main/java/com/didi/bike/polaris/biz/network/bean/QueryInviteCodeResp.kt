/*
 * Gson model that carries a single invite code, read from the code key.
 */
package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class QueryInviteCodeResp : Serializable {
    //邀请码
    @SerializedName("code")
    val code: String = ""
}
