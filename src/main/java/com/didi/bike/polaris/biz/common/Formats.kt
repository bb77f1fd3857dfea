package com.didi.bike.polaris.biz.common

import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * At most two decimals, trailing zeros dropped: 3.0 -> "3", 3.456 -> "3.46".
 */
fun formatDouble(value: Double?): String {
    val format = DecimalFormat("0.##")
    format.roundingMode = RoundingMode.HALF_UP
    return format.format(value ?: 0.0)
}

/**
 * Kilometers with one decimal: 1.234 -> "1.2".
 */
fun Double.formatKm(): String {
    val format = DecimalFormat("0.0")
    format.roundingMode = RoundingMode.HALF_UP
    return format.format(this)
}
