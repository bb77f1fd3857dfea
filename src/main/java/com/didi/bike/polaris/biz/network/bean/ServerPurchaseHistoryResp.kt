/*
 * Wraps the renewalRecords list of purchase records, which stays empty when the key is missing.
 */
package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ServerPurchaseHistoryResp: Serializable {
    @SerializedName("renewalRecords")
    val renewalRecords: List<ServerPurchaseHistory> = listOf()
}
