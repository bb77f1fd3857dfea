/*
 * Gson model of invite history: an invite count plus a list of invited users, each with a mobile
 * number and invite time. The count is its own field and is not computed from the list's size.
 */
package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class QueryInviteRecordResp : Serializable {
    class InviteUser : Serializable {
        //被邀请人手机号
        @SerializedName("mobile")
        val mobile: String = ""
        //邀请时间
        @SerializedName("time")
        var time: Long = 0
    }

    //邀请人数
    @SerializedName("count")
    var count: Int = 0
    //邀请历史
    @SerializedName("inviteRecords")
    val inviteRecords: ArrayList<InviteUser> = arrayListOf()
}
