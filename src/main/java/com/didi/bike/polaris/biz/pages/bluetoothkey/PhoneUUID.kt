package com.didi.bike.polaris.biz.pages.bluetoothkey

import android.provider.Settings
import android.text.TextUtils
import com.didi.bike.applicationholder.AppContextHolder
import com.didi.bike.utils.MD5Util
import com.didi.bike.utils.SystemUtil

class PhoneUUID private constructor() {
    companion object {
        /**
         * Returns the Android ID when present, otherwise an MD5 hash of the device ID.
         */
        fun getUuid(): String {
            val application = AppContextHolder.getApplication()
            val androidId = Settings.System.getString(application.contentResolver, Settings.Secure.ANDROID_ID)
            // Only a null or empty ID falls through to the device-ID hash.
            if (!TextUtils.isEmpty(androidId)) {
                return androidId
            }
            // Fall back to a hash of the device IMEI when no Android ID is available
            val systemImei = SystemUtil.getDeviceId(application)
            return MD5Util.md5(systemImei)
        }
    }
}
