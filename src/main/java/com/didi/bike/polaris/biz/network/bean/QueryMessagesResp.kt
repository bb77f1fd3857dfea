/*
 * One page of MessageVO items from a message query, with a flag for whether more pages follow.
 */
package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName

data class QueryMessagesResp(
    @SerializedName("messages") val messages: List<MessageVO>?,
    @SerializedName("hasNext") val hasNext: Boolean = false
)
