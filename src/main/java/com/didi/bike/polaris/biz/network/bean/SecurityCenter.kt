/*
 * Groups security-center content, tab items read from securityMsgNums and messages read from
 * msgInfos; each defaults to null.
 */
package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName

data class SecurityCenter(
    @SerializedName("msgContent")
    val content: SecurityContent? = null,

    @SerializedName("securityMsgNums")
    val tabItems: List<SecurityTab>? = null,

    @SerializedName("msgInfos")
    val messages: List<SecurityMessage>? = null,

)
