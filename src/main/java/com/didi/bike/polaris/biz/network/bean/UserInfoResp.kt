/*
 * Holds the user's nickname, authentication status and the value read from the birthdayCardId key.
 */
package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UserInfoResp : Serializable {
    /**
     * 昵称
     */
    @SerializedName("nick")
    var nick: String = ""

    /**
     * 认证状态
     */
    @SerializedName("authStatus")
    var authStatus: String = ""

    /**
     * 身份证号码
     */
    @SerializedName("birthdayCardId")
    var birthdayCardId: String = ""

    /**
     * Builds the text by hand and includes all three field values as they are stored.
     */
    override fun toString(): String {
        return "UserInfo(nick='$nick', authStatus='$authStatus', birthdayCardId='$birthdayCardId')"
    }
}
