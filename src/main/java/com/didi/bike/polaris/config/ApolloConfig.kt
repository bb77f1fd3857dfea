/*
 * Holds two string key constants; the private constructor stops the class itself from being
 * instantiated.
 */
package com.didi.bike.polaris.config

internal class ApolloConfig private constructor() {

    companion object {
        const val securityCenterApolloKey = "app_ps_client_security_center"
        const val pairingPhoneApolloKey = "app_ps_client_pairing_phone_key"
    }

}
