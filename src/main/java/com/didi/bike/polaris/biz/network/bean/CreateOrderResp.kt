/*
 * Returns the order id, the out trade id and the error message from order creation; each is
 * read-only and empty when absent.
 */
package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CreateOrderResp : Serializable {
    @SerializedName("orderId")
    val orderId: String = ""

    @SerializedName("outTradeId")
    val outTradeId: String = ""

    @SerializedName("errMsg")
    val errMsg: String = ""
}
