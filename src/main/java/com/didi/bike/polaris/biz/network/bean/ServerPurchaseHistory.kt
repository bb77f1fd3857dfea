/*
 * One purchase record read by Gson; gmtCreate maps to orderComplete, and the times stay raw Long
 * values.
 */
package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ServerPurchaseHistory: Serializable {
    @SerializedName("orderId")
    val orderId: String = ""

    @SerializedName("name")
    val name: String = ""

    @SerializedName("startTime")
    var startTime: Long = 0

    @SerializedName("endTime")
    var endTime: Long = 0

    @SerializedName("status")
    val status: Int = -1

    @SerializedName("gmtCreate")
    var orderComplete: Long = 0

    @SerializedName("price")
    var price = 0

    /**
     * Any status other than 2 counts as available, including the default -1.
     */
    fun isAvailable() = status != 2

    fun formatPrice(): String {
        return "¥${((price * 1.0f)/100)}"
    }
}
