/*
 * Invite-code bind pre-check result; only status 0 is success, so a missing status, default -1,
 * reads as failure.
 */
package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class QueryInviteCodeBindPreCheckResp:Serializable {

    @SerializedName("status")
    val status: Int = -1

    @SerializedName("errMsg")
    val errMsg: String = ""

    val isSuccess: Boolean
        get() {
            return status== 0;
        }
}
