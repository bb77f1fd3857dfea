/*
 * Holds the SDK-wide Configuration and performs one-time startup. The first init call stores a
 * copy of the given config, or defaults, and installs its logger. It then calls SoLoader.init and
 * SoLoader.install in that order. Later calls return without effect, even with a different config.
 */
package com.didi.tools.ultron.loader

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean

/**
 * SDK的初始化工作
 * @property configuration Configuration
 * @property initialized AtomicBoolean
 */
object UltronInitializer {
    private lateinit var configuration: Configuration
    private val initialized = AtomicBoolean(false)
    /**
     * 保证只初始化一次
     * @param context Context
     * @param config Configuration?
     */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun init(context: Context, config: Configuration? = null) {
        // The flag flips before any work runs, so later calls skip even if this first attempt
        // throws partway.
        if (initialized.compareAndSet(false, true)) {
            // copy() is shallow: the stored config shares the caller's logger, reporter and
            // controller objects.
            configuration = config?.copy() ?: Configuration()
            // Logger的处理
            val logger = configuration.run {
                // A config without a logger gets a LogcatLogger filtered at minloggingLevel, which
                // defaults to VERBOSE.
                this.logger ?: Logger.LogcatLogger(this.minloggingLevel)
            }.also {
                Logger.setLogger(it)
            }
            Logger.getLogger().info("UltronInitializer", "init version=0.0.17.2 config=$config ")
            SoLoader.init(context)
            SoLoader.install()
        }
    }

    fun getConfiguration(): Configuration {
        // Called before init, this stores a default Configuration. Because init checks only the
        // initialized flag, a later init still replaces it.
        if (!this::configuration.isInitialized) {
            this.configuration = Configuration()
        }
        return this.configuration
    }

    /**
     * 统一后续配置信息
     * reporter: 对上报信息的收集和处理，默认不上报
     * controller: Ultron提供的控制器，用于控制是否需要开启SO库的动态加载
     * soLoaderEventKey: 发生SO库加载后的加载事件上报key
     * networkCheckUrl: 网络检查使用的url地址
     * @property logger Logger?
     * @property reporter Reporter?
     * @property controller Controller?
     * @property soLoaderEventKey String
     */
    data class Configuration @JvmOverloads constructor(
        val logger: Logger? = null,
        val reporter: Reporter? = null,
        val controller: Controller? = null,
        val soLoaderEventKey: String = "tech_ultron_load",
        val minloggingLevel: Int = android.util.Log.VERBOSE,
        val networkCheckUrl: String = "https://cdn.example/static/businessapp/accesscheck",
    )
}
