package com.didi.tools.ultron.loader.download

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build

/**
 * Follows the default network and tells its listeners whether there is one and whether it has
 * been validated (reaches the internet).
 */
class NetworkStateTracker(context: Context) {

    class NetworkState(private val connected: Boolean, private val validated: Boolean) {
        fun hasNetwork(): Boolean = connected

        fun isValidated(): Boolean = validated

        override fun toString(): String = "NetworkState(connected=$connected, validated=$validated)"
    }

    interface StateListener<T> {
        fun onStateChanged(state: T?)
    }

    private val connectivity = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val listeners = java.util.concurrent.CopyOnWriteArrayList<StateListener<NetworkState>>()

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivity.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                    notify(NetworkState(true, capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)))
                }

                override fun onLost(network: Network) {
                    notify(NetworkState(false, false))
                }
            })
        }
    }

    fun addListener(listener: StateListener<NetworkState>) {
        listeners.add(listener)
    }

    fun removeListener(listener: StateListener<NetworkState>) {
        listeners.remove(listener)
    }

    private fun notify(state: NetworkState) {
        for (listener in listeners) {
            listener.onStateChanged(state)
        }
    }
}
