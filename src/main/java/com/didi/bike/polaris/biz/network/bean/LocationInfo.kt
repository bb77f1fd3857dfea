/*
 * Device location from the server plus display helpers: GPS strength is bucketed into a level from
 * 0 to 5 and drawn as five dots, and the report time is formatted or blanked.
 */
package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 描述：设备定位信息
 */
class LocationInfo : Serializable {
    // 定位服务更新时间戳
    @SerializedName("locationReportTime")
    var locationReportTime: Long = 0

    // 定位纬度
    @SerializedName("locationLat")
    var locationLat = 0.0

    // 定位经度
    @SerializedName("locationLng")
    var locationLng = 0.0

    // 定位点poi名称
    @SerializedName("poiName")
    var poiName = ""

    // gps信号强度值，范围0-100
    @SerializedName("gpsSignalStrength")
    var gpsSignalStrength = 0


    companion object {
        const val FILLED_DOT = "\u25CF"  // ●
        const val EMPTY_DOT = "\u25CB"   // ○
    }

    /**
     * Clamps to 0..100, then buckets by 20: 65 gives 4, 150 clamps to 100 and gives 5, and 0 or
     * any negative value gives 0.
     */
    private fun getSignalLevel(): Int {
        val signal = gpsSignalStrength.coerceIn(0, 100)
        return when {
            signal > 80 -> 5
            signal > 60 -> 4
            signal > 40 -> 3
            signal > 20 -> 2
            signal > 0  -> 1
            else        -> 0
        }
    }


    /**
     * Times of 0 and 31507200000 both count as invalid.
     */
    fun isLocationValid(): Boolean {
        return 0L != locationReportTime && 31507200000L != locationReportTime
    }

    fun getSignalBars(): String {
        val level = getSignalLevel()
        return if (level <= 0) {
            EMPTY_DOT.repeat(5)
        } else {
            // Level 4 yields four filled dots then one empty: ●●●●○.
            buildString {
                for (i in 0 until 5) {
                    if (i < level) append(FILLED_DOT) else append(EMPTY_DOT)
                }
            }
        }
    }

    /**
     * Blanks the same two timestamps as isLocationValid; any other value is formatted in the
     * device's default time zone.
     */
    fun getFormattedReportTime(): String {
        return if (0L == locationReportTime || 31507200000L == locationReportTime) {
            ""
        } else {
            val removeUTCDate =
                Date(locationReportTime)
            val simpleDateFormat =
                SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
            simpleDateFormat.format(removeUTCDate)
        }
    }

}
