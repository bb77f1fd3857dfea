package com.didi.tools.ultron.loader

import android.util.Log

/**
 * Ultron's logger: level methods that take a tag, a message and optional throwables, dropped below
 * [minLevel]. One logger is in use at a time ([setLogger]); [LogcatLogger] writes to logcat.
 * d/w/e are short forms of debug/warn/error.
 */
abstract class Logger(val minLevel: Int) {

    abstract fun verbose(tag: String, msg: String, vararg throwables: Throwable)

    abstract fun debug(tag: String, msg: String, vararg throwables: Throwable)

    abstract fun info(tag: String, msg: String, vararg throwables: Throwable)

    abstract fun warn(tag: String, msg: String, vararg throwables: Throwable)

    abstract fun error(tag: String, msg: String, vararg throwables: Throwable)

    fun d(tag: String, msg: String, vararg throwables: Throwable) = debug(tag, msg, *throwables)

    fun w(tag: String, msg: String, vararg throwables: Throwable) = warn(tag, msg, *throwables)

    fun e(tag: String, msg: String, vararg throwables: Throwable) = error(tag, msg, *throwables)

    open class LogcatLogger(minLevel: Int) : Logger(minLevel) {
        private fun log(priority: Int, tag: String, msg: String, throwables: Array<out Throwable>) {
            if (priority < minLevel) return
            val text = if (throwables.isEmpty()) msg else "$msg\n${Log.getStackTraceString(throwables[0])}"
            Log.println(priority, tag, text)
        }

        override fun verbose(tag: String, msg: String, vararg throwables: Throwable) = log(Log.VERBOSE, tag, msg, throwables)

        override fun debug(tag: String, msg: String, vararg throwables: Throwable) = log(Log.DEBUG, tag, msg, throwables)

        override fun info(tag: String, msg: String, vararg throwables: Throwable) = log(Log.INFO, tag, msg, throwables)

        override fun warn(tag: String, msg: String, vararg throwables: Throwable) = log(Log.WARN, tag, msg, throwables)

        override fun error(tag: String, msg: String, vararg throwables: Throwable) = log(Log.ERROR, tag, msg, throwables)
    }

    companion object {
        private const val PREFIX = "Ultron."

        @Volatile
        private var logger: Logger = LogcatLogger(Log.VERBOSE)

        @JvmStatic
        fun setLogger(logger: Logger) {
            this.logger = logger
        }

        @JvmStatic
        fun getLogger(): Logger = logger

        @JvmStatic
        fun getInstance(): Logger = logger

        @JvmStatic
        fun get(): Logger = logger

        @JvmStatic
        fun tag(name: String): String = PREFIX + name

        @JvmStatic
        fun createTag(name: String): String = tag(name)

        @JvmStatic
        fun makeTag(name: String): String = tag(name)
    }
}
