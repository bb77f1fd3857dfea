/*
 * Gson model of overall riding totals, with text getters that append km, kg and a single time
 * unit.
 */
package com.didi.bike.polaris.biz.network.bean

import com.didi.bike.polaris.biz.common.formatDouble
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RideStatsResp : Serializable {
    @SerializedName("ridingDistance")
    var ridingDistance: Double = 0.0

    @SerializedName("carbonReduction")
    var carbonReduction: Double = 0.0

    @SerializedName("ridingTime")
    var ridingTime: Int = 0

    val ridingTimeText: String
        get() {
            // Treats ridingTime as seconds and truncates: 7199 gives 119 minutes, shown as 1h, and
            // 3599 gives 59m.
            val min = ridingTime / 60
            return if (min >= 60) "${min / 60}h" else "${min}m"
        }
    val carbonReductionText: String get() = "${formatDouble(carbonReduction)}kg"
    val ridingDistanceText: String get() = "${formatDouble(ridingDistance)}km"
}
