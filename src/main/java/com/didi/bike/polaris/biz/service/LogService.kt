package com.didi.bike.polaris.biz.service

import android.util.Log

object LogService {
    @JvmField
    val instance = this

    fun log(tag: String?, msg: String?) {
        Log.i(tag, msg ?: "")
    }

    fun debug(tag: String?, msg: String?) {
        Log.d(tag, msg ?: "")
    }

    fun d(tag: String?, msg: String?) = debug(tag, msg)

    fun info(tag: String?, msg: String?) {
        Log.i(tag, msg ?: "")
    }

    fun error(tag: String?, msg: String?) {
        Log.e(tag, msg ?: "")
    }
}
