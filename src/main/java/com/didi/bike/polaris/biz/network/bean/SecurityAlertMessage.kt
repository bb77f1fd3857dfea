package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName

/**
 * rollInterval is read from the carouselTime key and is 2 when that key is absent.
 */
data class SecurityAlertMessage(
    @SerializedName("securityMsgNum")
    val securityMsgNum: Int = 0,

    @SerializedName("alertMsgs")
    val alertMessages: List<String> = emptyList(),

    @SerializedName("carouselTime")
    val rollInterval: Int = 2,
)
