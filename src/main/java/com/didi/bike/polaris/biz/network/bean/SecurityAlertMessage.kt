package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName

/**
 * rollIntervalSeconds is read from the carouselTime key and is 2 when that key is absent.
 */
data class SecurityAlertMessage(
    @SerializedName("securityMsgNum")
    val securityMsgNumber: Int = 0,

    @SerializedName("alertMsgs")
    val alertMessageList: List<String> = emptyList(),

    @SerializedName("carouselTime")
    val rollIntervalSeconds: Int = 2,
)
