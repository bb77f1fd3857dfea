package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * desc ：系统弹窗实体
 */
class SystemPopup : Serializable {
    /**
     * 广告名称
     */
    @SerializedName("name")
    val name: String = ""

    /**
     * 广告定时开始时间
     */
    @SerializedName("startTime")
    var startTime: Long = 0

    /**
     * 广告定时结束时间
     */
    @SerializedName("endTime")
    var endTime: Long = 0

    /**
     * 广告模式
     */
    @SerializedName("mode")
    var mode: Int = 0

    /**
     * 广告跳转
     */
    @SerializedName("url")
    var url: String = ""

    /**
     * 广告图片
     */
    @SerializedName("image")
    var image: String = ""

    /**
     * 广告id
     */
    @SerializedName("id")
    var id: Int = 0

    /**
     * 广告优先级
     */
    @SerializedName("priority")
    var priority: Int = 0

    /**
     * 广告code
     */
    @SerializedName("code")
    val code: String = ""
}
