/*
 * Gson-read offer whose duration in days and price in hundredths are turned into display strings.
 */
package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ServerOnSale : Serializable {
    @SerializedName("code")
    val code: String = ""

    @SerializedName("name")
    val name: String = ""

    @SerializedName("tag")
    val tag: String = ""

    @SerializedName("duration")
    var duration = 0

    @SerializedName("price")
    var price = 0

    @SerializedName("status")
    var status = false

    /**
     * Splits days into 360-day years, 30-day months and leftover days, appending only nonzero
     * parts: 400 gives 1年1个月10天, 0 gives an empty string, and 180 returns a fixed string first.
     */
    fun formatDuration(): String {
        if (duration == 180) {
            return "半年"
        }
        var str = ""
        var temp = duration
        val year = temp / 360

        temp = temp - year * 360

        val month = temp / 30

        temp = duration - year * 360 - month * 30
        val day = temp

        if (year > 0) {
            str += "${year}年"
        }
        if (month > 0) {
            str += "${month}个月"
        }
        if (day > 0) {
            str += "${day}天"
        }

        return str
    }

    /**
     * Divides by 100 as a Float, so 1999 yields ¥19.99 and 100 yields ¥1.0.
     */
    fun formatPrice(): String {
        return "¥${((price * 1.0f)/100)}"
    }
}
