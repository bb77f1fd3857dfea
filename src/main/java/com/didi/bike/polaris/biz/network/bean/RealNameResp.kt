/*
 * Response envelope for RealNameData, with an error number and message; errno starts at -1 and
 * data at null.
 */
package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RealNameResp : Serializable {
    // 返回错误码
    @SerializedName("errno")
    val errno: Int = -1

    //返回提示文案
    @SerializedName("errmsg")
    val errmsg: String = ""

    @SerializedName("data")
    var data: RealNameData? = null
}
