package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * desc ：使用服务状态
 */
class UserServerStatusResp : Serializable {

    /**
     * 用户id
     */
    @SerializedName("subscriber")
    val subscriber: String = ""

    /**
     * 使用状态
     */
    @SerializedName("status")
    var status: Boolean = false

    /**
     * 使用到期时间
     */
    @SerializedName("expiration")
    var expiration: Long = 0
}
