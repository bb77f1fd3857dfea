/*
 * Message item from the server: msgId, title, content and msgType are nullable with no default,
 * while time, hasGuid, guidTitle and guidance default to 0, false and empty text. The *Value
 * getters pass these fields through unchanged, nullability included.
 */
package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName

/**
 * 描述：消息数据
 */
data class MessageVO(
    @SerializedName("msgId")
    val msgId: Long?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("content")
    val content: String?,
    @SerializedName("msgType")
    val msgType: Int?,
    @SerializedName("time")
    val time: Long = 0,
    @SerializedName("hasGuid")
    val hasGuid: Boolean = false,
    @SerializedName("guidTitle")
    val guidTitle: String = "",
    @SerializedName("guidance")
    val guidance: String = "",
) {
    val msgIdValue: Long? get() = msgId
    val titleValue: String? get() = title
    val contentValue: String? get() = content
    val isHasGuidValue: Boolean get() = hasGuid
    val guidTitleValue: String get() = guidTitle
    val guidanceValue: String get() = guidance
}
