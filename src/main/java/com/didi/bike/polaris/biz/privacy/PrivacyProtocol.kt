package com.didi.bike.polaris.biz.privacy

import com.didi.bike.ammox.biz.AmmoxBizService

/**
 * Addresses of the privacy-policy and real-name servers; their hosts come from the env settings
 * network_env_privacy and network_env_passport.
 */
class PrivacyProtocol {
    companion object {
        private const val PRIVACY_ENV = "network_env_privacy"
        private const val PASSPORT_ENV = "network_env_passport"

        /**
         * The signed policy versions of the app scene.
         */
        @JvmStatic
        fun getQueryUrl(): String =
            AmmoxBizService.getEnvService().getHostProvider(PRIVACY_ENV).baseUrl + "/privacy/sign/query?bc_scene=app"

        @JvmStatic
        fun realNameUrl(): String =
            AmmoxBizService.getEnvService().getHostProvider(PASSPORT_ENV).baseUrl + "/passport/user/realname"

        @JvmStatic
        fun getRealNameUrl(): String = realNameUrl()
    }
}
