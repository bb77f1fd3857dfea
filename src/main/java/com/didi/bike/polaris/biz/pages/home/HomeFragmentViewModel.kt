/*
 * Holds two home-page data streams: a firmware update prompt and the device's security alert
 * message. Firmware loading chains two LiveData sources through a mediator. It first checks
 * whether the device can be upgraded, then loads the upgrade config. It emits only when both steps
 * succeed and the check time is due. Security alerts come from the web service as a loading,
 * success or error ResourceState, and a flag blocks overlapping requests.
 */
package com.didi.bike.polaris.biz.pages.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.didi.bike.ammox.biz.kop.HttpCallback
import com.didi.bike.polaris.biz.network.bean.FirmwareUpdateInfo
import com.didi.bike.polaris.biz.network.bean.ResourceState
import com.didi.bike.polaris.biz.network.bean.SecurityAlertMessage
import com.didi.bike.polaris.biz.network.request.SecurityAlertMessageReq
import com.didi.bike.polaris.biz.service.DefaultKopWebService
import com.didi.bike.polaris.biz.service.KopWebService
import com.didi.bike.polaris.biz.util.FirmwareUpdateUtil

class HomeFragmentViewModel : ViewModel() {

    companion object {

        private const val TIMEOUT_MS = 30 * 1000L
        private const val ERROR_CODE = 200006
    }

    private val kopWebService: KopWebService = DefaultKopWebService()

    private val firmwareMediator = MediatorLiveData<FirmwareUpdateInfo>()
    val firmwareUpdateInfo: LiveData<FirmwareUpdateInfo> = firmwareMediator

    fun loadFirmwareUpdate(deviceId: String) {
        val checkFwUpgradable = FirmwareUpdateUtil.checkUpgradable(deviceId)
        // Each source is removed on its first value, so later emissions from the same LiveData are
        // ignored. Calling this again adds a fresh pair of sources.
        firmwareMediator.addSource(checkFwUpgradable) { gotUpgradable ->
            firmwareMediator.removeSource(checkFwUpgradable)

            // A null or false result ends the chain without emitting a value.
            if (gotUpgradable == true) {
                val configLiveData = FirmwareUpdateUtil.loadUpgradeConfig()
                firmwareMediator.addSource(configLiveData) { config ->
                    firmwareMediator.removeSource(configLiveData)
                    if (config != null
                        && FirmwareUpdateUtil.isCheckTimeDue(config.checkTimeValue)
                    ) {
                        this@HomeFragmentViewModel.firmwareMediator.setValue(FirmwareUpdateInfo(config, deviceId))
                    }
                }
            }
        }
    }

    private val securityAlertData = MutableLiveData<ResourceState<SecurityAlertMessage>>()
    val securityAlerts: LiveData<ResourceState<SecurityAlertMessage>> = securityAlertData
    private var requesting = false

    fun loadSecurityAlert(deviceId: String, force: Boolean) {
        if (requesting) {
            return
        }
        val securityAlertMessage = securityAlertData.value?.data
        // Without force, an alert already held is reused. For example, force=false with cached
        // data returns at once, while force=true refetches and keeps the cached data visible in
        // the loading state.
        if (!force && securityAlertMessage != null) {
            return
        }
        val request = SecurityAlertMessageReq()
        request.deviceId = deviceId

        securityAlertData.postValue(ResourceState.createLoadingWithData(securityAlertMessage))
        requesting = true
        kopWebService.getSecurityAlertMessage(request, object : HttpCallback<SecurityAlertMessage>() {
            override fun onSuccess(result: SecurityAlertMessage?) {
                securityAlertData.postValue(ResourceState.createSuccess(result))
                requesting = false
            }

            override fun onFail(code: Int, msg: String?) {
                securityAlertData.postValue(ResourceState.createError(code, msg))
                requesting = false
            }
        })
    }
}
