package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Keys missing from the response keep these defaults, so auth_state reads "0" when absent.
 */
class RealNameData : Serializable {
    //状态码
    @SerializedName("auth_state")
    var authState: String = "0"
    //身份证出生日期
    @SerializedName("birthday_cardid")
    var birthdayCardid: String = "1900-1-1"
    //姓名
    @SerializedName("name")
    var name: String = ""

    @SerializedName("cardid")
    var cardid: String = ""
}
