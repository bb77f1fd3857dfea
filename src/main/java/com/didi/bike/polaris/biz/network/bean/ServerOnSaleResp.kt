/*
 * Wraps the setMeals list of offers, which stays empty when the key is absent.
 */
package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ServerOnSaleResp : Serializable {
    @SerializedName("setMeals")
    val setMeals: List<ServerOnSale> = listOf()
}
