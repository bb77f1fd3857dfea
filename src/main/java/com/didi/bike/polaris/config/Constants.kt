/*
 * Compile-time constants: two integers and one channel name string, all read through the
 * companion.
 */
package com.didi.bike.polaris.config

internal class Constants {

    companion object {
        const val buildNumber = 120423
        const val protocolVersion = 141
        const val channelName = "polaris-ics"
    }

}
