/*
 * Adapts Ultron's startup to the host app by building three collaborators and handing them to
 * UltronInitializer.init in a Configuration. The reporter forwards each event to Omega.trackEvent.
 * The controller consults an Apollo toggle. The logger writes each message both to logcat and to a
 * LoggerFactory logger named "Ultron". When the caller supplies a configuration, only its null
 * logger, reporter or controller are replaced by these; every other field is kept as given.
 */
package com.didi.tools.ultron.integration

import android.content.Context
import android.util.Log
import com.didi.sdk.logging.LoggerFactory
import com.didi.tools.ultron.loader.Controller
import com.didi.tools.ultron.loader.Logger
import com.didi.tools.ultron.loader.Reporter
import com.didi.tools.ultron.loader.UltronInitializer
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.omega.sdk.Omega

object UltronIntegration {
    /**
     * 初始化入口的适配层
     * @param [context]
     */
    @JvmStatic
    fun init(context: Context) {
        // Passes no configuration, so all three collaborators built in initWithConfig are used.
        initWithConfig(context)
    }

    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun initWithConfig(
        context: Context,
        configuration: UltronInitializer.Configuration? = null,
    ) {
        val reporter = object : Reporter {
            override fun report(
                key: String,
                info: Map<String, Any>,
            ) {
                Omega.trackEvent(key, info)
            }
        }
        val controller = object : Controller {
            override fun isEnabled(key: String): Boolean {
                // 根据 Apollo 开关决定是否允许动态加载 .so 库，参数值为 1 时允许
                val toggle = Apollo.o("app_ultron_so", true)
                if (!toggle.a()) {
                    return false
                }
                // Only a param value of exactly 1 enables the key, so 0 or 2 returns false; a
                // false toggle.a() returns false before any param is read.
                val param = toggle.b().getParam(key, 1)
                return param == 1
            }
        }

        val logger = object : Logger(Log.DEBUG) {
            private val ultronLogger = LoggerFactory.getLogger("Ultron")
            private fun formatMessage(
                throwables: Array<out Throwable>,
                msg: String,
            ): String {
                // Only the first throwable is used, e.g. msg "load failed" with two exceptions
                // becomes "load failed error:" followed by the first one's stack trace, and the
                // second is dropped.
                return if (throwables.isEmpty()) {
                    msg
                } else {
                    "$msg error:${Log.getStackTraceString(throwables[0])}"
                }
            }

            override fun debug(
                tag: String,
                msg: String,
                vararg throwables: Throwable,
            ) {
                val m = formatMessage(throwables, msg)
                Log.println(Log.DEBUG, tag, m)
                // Debug and verbose both call ultronLogger.debug, so the two levels are not told
                // apart there.
                ultronLogger.debug(m)
            }

            override fun error(
                tag: String,
                msg: String,
                vararg throwables: Throwable,
            ) {
                val m = formatMessage(throwables, msg)
                Log.println(Log.ERROR, tag, m)
                ultronLogger.error(m)
            }

            override fun info(
                tag: String,
                msg: String,
                vararg throwables: Throwable,
            ) {
                val m = formatMessage(throwables, msg)
                Log.println(Log.INFO, tag, m)
                ultronLogger.warn(m)
            }

            override fun verbose(
                tag: String,
                msg: String,
                vararg throwables: Throwable,
            ) {
                val m = formatMessage(throwables, msg)
                Log.println(Log.VERBOSE, tag, m)
                ultronLogger.debug(m)
            }

            override fun warn(
                tag: String,
                msg: String,
                vararg throwables: Throwable,
            ) {
                val m = formatMessage(throwables, msg)
                Log.println(Log.WARN, tag, m)
                ultronLogger.warn(m)
            }
        }
        // For example, a configuration with a custom reporter and a null logger keeps that
        // reporter and its soLoaderEventKey, but gets this logger and this controller.
        val config = when (configuration) {
            null -> UltronInitializer.Configuration(logger, reporter, controller)
            else -> configuration.copy(
                logger = configuration.logger ?: logger,
                reporter = configuration.reporter ?: reporter,
                controller = configuration.controller ?: controller
            )
        }
        UltronInitializer.init(context, config)
    }
}
