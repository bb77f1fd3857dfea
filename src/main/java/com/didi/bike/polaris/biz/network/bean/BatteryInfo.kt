/*
 * Holds battery readings decoded by Gson and derives display values from them. The level texts
 * clamp the raw level to 0..100, and the icon picks one of four drawables by level thresholds. The
 * type index maps TYPE_LEGACY to 0 and any other type to 1. The temperature, distance, cycle and
 * health texts only append units, with no range checks.
 */
package com.didi.bike.polaris.biz.network.bean

import android.text.TextUtils
import com.didi.bike.polaris.biz.R
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BatteryInfo : Serializable {
    @SerializedName("batteryCycleIndex")
    var batteryCycleIndex: Int = 0

    @SerializedName("batteryHealthScore")
    var batteryHealthScore: Int = 0

    @SerializedName("batteryLevel")
    var batteryLevel: Int = 0

    @SerializedName("batteryTemperature")
    var batteryTemperature: Int = 0

    @SerializedName("canTravelDistance")
    var canTravelDistance: Double = 0.0

    @SerializedName("dayUseBatteryLevel")
    var dayUseBatteryLevel: Int = 0

    @SerializedName("batteryId")
    var batteryId: String = ""

    @SerializedName("batterySpecification")
    var batterySpecification: String = ""

    /**
     * The JSON key batteryUseType fills batteryType; when the key is absent it stays
     * TYPE_STANDARD, so batteryTypeIndex reads 1.
     */
    @SerializedName("batteryUseType")
    var batteryType: Int = TYPE_STANDARD

    /**
     * The JSON key batteryMv fills this nullable voltage, which stays -1 until the key supplies a
     * value.
     */
    @SerializedName("batteryMv")
    var batteryVoltage: Int? = -1

    // ========== 计算属性 ==========

    /** 获取"百分比"后缀的日使用电量文本 */
    val dayUseBatteryLevelText: String
        get() = "$dayUseBatteryLevel%"

    /** 电池ID与电池规格是否都不为空 */
    fun isBatteryInfoComplete(): Boolean =
        !TextUtils.isEmpty(batteryId) && !TextUtils.isEmpty(batterySpecification)

    /** 获取限制在 0..100 范围内的电池电量 */
    val clampedBatteryLevel: Int
        get() = batteryLevel.coerceIn(0, 100)

    /** 获取电池电量的百分比文本（%） */
    val batteryLevelText: String
        get() = "$clampedBatteryLevel%"

    /** 获取安全的电池电量值（0-100） */
    val safeBatteryLevel: Int
        get() = batteryLevel.coerceIn(0, 100)

    /** 获取"%"后缀的电量文本 */
    val safeBatteryLevelText: String
        get() = "$safeBatteryLevel%"

    /** 获取电池温度文本 */
    val temperatureText: String
        get() = "$batteryTemperature℃"

    /** 获取可行驶距离文本 */
    val travelDistanceText: String
        get() = "${canTravelDistance.toInt()}km"

    /** 获取电池循环次数文本 */
    val cycleIndexText: String
        get() = "${batteryCycleIndex}次"

    /** 获取电量icon资源ID（4档） */
    val batteryIconRes: Int
        get() = when {
            // Uses the raw, unclamped level with strict thresholds: 91 and above shows the full
            // icon, 51..90 the 75 icon, 26..50 the 50 icon, and 25 or below, negatives included,
            // the 25 icon; for example, level 50 falls through to the 50 icon.
            batteryLevel > 90 -> R.drawable.plr_fragment_battery_100
            batteryLevel > 50 -> R.drawable.plr_fragment_battery_75
            batteryLevel > 25 -> R.drawable.plr_fragment_battery_50
            else -> R.drawable.plr_fragment_battery_25
        }

    /** 获取电池分类index（TYPE_LEGACY 为 0，其余为 1） */
    val batteryTypeIndex: Int
        get() = if (batteryType == TYPE_LEGACY) 0 else 1

    // ========== 电池健康度 ==========

    /** 获取健康度百分比文本 */
    val healthScoreText: String
        get() = "$batteryHealthScore%"

    companion object {
        const val TYPE_LEGACY = 0
        const val TYPE_STANDARD = 1
    }
}
