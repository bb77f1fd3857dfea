package com.didi.bike.polaris.biz.util

import android.util.Log

object AppLog {
    @JvmStatic
    fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun warn(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) = error(tag, msg)
}
