/*
 * Gson model of a user's real-name record: auth state code, ID-card birthday, name and card id.
 * The camelCase authState and birthdayCardid properties read and write the snake_case fields
 * directly and hold no state of their own.
 */
package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RealNameData : Serializable {
    //状态码
    @SerializedName("auth_state")
    var auth_state: String = "0"
    //身份证出生日期
    @SerializedName("birthday_cardid")
    var birthday_cardid: String = "1900-1-1"
    //姓名
    @SerializedName("name")
    var name: String = ""

    @SerializedName("cardid")
    var cardid: String = ""

    var authState: String
        get() = auth_state
        set(value) {
            auth_state = value
        }

    var birthdayCardid: String
        get() = birthday_cardid
        set(value) {
            birthday_cardid = value
        }
}
