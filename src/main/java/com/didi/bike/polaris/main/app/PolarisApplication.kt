/*
 * Application entry point: onCreate runs InitManager first, then registers one process-wide
 * observer with ProcessLifecycleOwner. That observer reports one trace event when the app as a
 * whole comes to the foreground (ON_START) and another when it goes to the background (ON_STOP).
 */
package com.didi.bike.polaris.main.app

import android.app.Application
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import com.didi.bike.polaris.biz.init.InitManager
import com.didi.bike.polaris.biz.util.BikeTraceUtils

class PolarisApplication : Application() {

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // MultiDex.install runs here, before onCreate, so classes in secondary dex files can load
        // before any initialization touches them.
        MultiDex.install(base)
    }

    override fun onCreate() {
        super.onCreate()
        InitManager.init(this)

        ProcessLifecycleOwner.get()
            .lifecycle
            .addObserver(processLifecycleObserver)
    }

    /**
     * The observer is a property, so it is built during construction and already exists when
     * onCreate passes it to addObserver.
     */
    private val processLifecycleObserver: LifecycleEventObserver =
        LifecycleEventObserver { _: LifecycleOwner, event: Lifecycle.Event ->
            if (event == Lifecycle.Event.ON_START) {
                BikeTraceUtils.report("psc_app_open_en")
            } else if (event == Lifecycle.Event.ON_STOP) {
                BikeTraceUtils.report("psc_app_open_ex")
            }
        }

}
