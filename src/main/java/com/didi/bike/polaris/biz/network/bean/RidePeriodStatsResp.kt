/*
 * Gson model of riding statistics split into periods. Each entry holds average speed, carbon
 * reduction, distance and riding time, plus a period label and an axis label. The text getters
 * append fixed units to formatDouble output. getFormattedRidingTime turns the time into an h/m or
 * m/s string and records which units it used.
 */
package com.didi.bike.polaris.biz.network.bean

import com.didi.bike.polaris.biz.common.formatDouble
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RidePeriodStatsResp : Serializable {
    @SerializedName("ridingStatistics")
    var ridingStatistics: List<Statistic> = listOf()

    class Statistic : Serializable {
        @SerializedName("averageSpeed")
        var averageSpeed: Double = 0.0

        @SerializedName("carbonReduction")
        var carbonReduction: Double = 0.0

        @SerializedName("ridingDistance")
        var ridingDistance: Double = 0.0

        @SerializedName("ridingTime")
        var ridingTime: Int = 0

        @SerializedName("periodTime")
        var periodTime: String = ""

        //轴的显示内容
        @SerializedName("axisPeriodTime")
        var axisPeriodTime: String = ""

        //These two variables are the units of the formatted ridingTime
        var timeUnit1: String = ""
        // Both fields are set only as a side effect of getFormattedRidingTime, so call it before
        // reading them.
        var timeUnit2: String = ""

        val averageSpeedText: String
            get() = "${formatDouble(averageSpeed)}km/h"
        val carbonReductionText: String
            get() = "${formatDouble(carbonReduction)}kg"
        val ridingDistanceText: String
            get() = "${formatDouble(ridingDistance)}km"

        // Treats ridingTime as seconds. At an hour or more it shows hours and minutes and drops
        // seconds: 3725 gives 1h2m and 3600 gives 1h. Below an hour it shows minutes and seconds:
        // 125 gives 2m5s and 120 gives 2m. When only one unit shows, timeUnit2 is left unchanged.
        fun getFormattedRidingTime(): String {
            ridingTime.let {
                return if (it / 60 >= 60) {
                    val hour = it / 3600
                    val minute = it / 60 % 60
                    if (minute > 0) {
                        timeUnit1 = "h"
                        timeUnit2 = "m"
                        "${hour}h${minute}m"
                    } else {
                        timeUnit1 = "h"
                        "${hour}h"
                    }
                } else {
                    val minute = it / 60
                    val second = it - (minute * 60)
                    if (second > 0) {
                        timeUnit1 = "m"
                        timeUnit2 = "s"
                        "${minute}m${second}s"
                    } else {
                        timeUnit1 = "m"
                        "${minute}m"
                    }
                }
            }
        }
    }
}
