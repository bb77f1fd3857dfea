package com.didi.bike.polaris.biz.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object TimeUtil {
    @JvmStatic
    fun isSameDay(time1: Long, time2: Long): Boolean {
        val c1 = Calendar.getInstance().apply { timeInMillis = time1 }
        val c2 = Calendar.getInstance().apply { timeInMillis = time2 }
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) &&
                c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * True when the birthday (yyyy-MM-dd) is at least 16 years ago; false when it cannot be read.
     */
    @JvmStatic
    fun checkBirthday16Year(birthday: String?): Boolean {
        if (birthday.isNullOrEmpty()) return false
        val date = try {
            SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { isLenient = false }.parse(birthday)
        } catch (e: Exception) {
            null
        } ?: return false
        val limit = Calendar.getInstance().apply { add(Calendar.YEAR, -16) }
        return !date.after(limit.time)
    }
}
