package com.didi.bike.polaris.biz.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.didi.bike.ammox.biz.kop.HttpCallback
import com.didi.bike.polaris.biz.network.bean.CheckFirmwareUpgradeResp
import com.didi.bike.polaris.biz.network.bean.FirmwareUpgradeConfig
import com.didi.bike.polaris.biz.network.request.CheckFirmwareUpgradeReq
import com.didi.bike.polaris.biz.network.request.FirmwareUpgradeConfigReq
import com.didi.bike.polaris.biz.service.KopService
import com.didi.bike.polaris.biz.service.StorageService

/**
 * Firmware-upgrade prompt: whether the vehicle has an upgrade, the upgrade window, and how often
 * the prompt may be shown again.
 */
object FirmwareUpdateUtil {
    private const val KEY_LAST_PROMPT_TIME = "key_firmware_update_last_prompt"
    private const val HOUR_MS = 60 * 60 * 1000L

    /**
     * Emits once: true when the server reports an upgrade for the device, false otherwise.
     */
    @JvmStatic
    fun checkUpgradable(deviceId: String): LiveData<Boolean> {
        val result = MutableLiveData<Boolean>()
        KopService.request(CheckFirmwareUpgradeReq(deviceId), object : HttpCallback<CheckFirmwareUpgradeResp>() {
            override fun onSuccess(resp: CheckFirmwareUpgradeResp?) {
                result.postValue(resp?.needUpgrade == true)
            }

            override fun onFail(code: Int, msg: String?) {
                result.postValue(false)
            }
        })
        return result
    }

    /**
     * Emits once: the upgrade config, or null when it cannot be loaded.
     */
    @JvmStatic
    fun loadUpgradeConfig(): LiveData<FirmwareUpgradeConfig?> {
        val result = MutableLiveData<FirmwareUpgradeConfig?>()
        KopService.request(FirmwareUpgradeConfigReq(), object : HttpCallback<FirmwareUpgradeConfig>() {
            override fun onSuccess(config: FirmwareUpgradeConfig?) {
                result.postValue(config)
            }

            override fun onFail(code: Int, msg: String?) {
                result.postValue(null)
            }
        })
        return result
    }

    /**
     * Due when the prompt was never shown, or at least [checkTimeHours] hours ago.
     */
    @JvmStatic
    fun isCheckTimeDue(checkTimeHours: Long): Boolean {
        val last = StorageService.getString(KEY_LAST_PROMPT_TIME, null)?.toLongOrNull() ?: return true
        return System.currentTimeMillis() - last >= checkTimeHours * HOUR_MS
    }

    @JvmStatic
    fun markPrompted() {
        StorageService.putString(KEY_LAST_PROMPT_TIME, System.currentTimeMillis().toString())
    }
}
