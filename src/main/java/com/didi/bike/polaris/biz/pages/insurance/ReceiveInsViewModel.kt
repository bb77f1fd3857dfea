/*
 * Decides whether the insurance popup should be offered, exposes the insurance config as loading,
 * success or error state, and sends tracking events for the popup. checkInsPopup uses a storage
 * flag keyed by today's formatted date, so a popup request is posted at most once per day.
 * queryInsInfo returns a new LiveData on each call. Both methods use one shared web service
 * instance.
 */
package com.didi.bike.polaris.biz.pages.insurance

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.didi.bike.ammox.biz.kop.HttpCallback
import com.didi.bike.polaris.biz.network.bean.ResourceState
import com.didi.bike.polaris.biz.pages.insurance.model.InsConfig
import com.didi.bike.polaris.biz.pages.insurance.model.InsReq
import com.didi.bike.polaris.biz.service.DefaultKopWebService
import com.didi.bike.polaris.biz.service.StorageService
import com.didi.bike.polaris.biz.util.BikeTraceUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ReceiveInsViewModel : ViewModel() {

    private val webService = DefaultKopWebService()

    private val popupVisible: LiveData<Boolean> = MutableLiveData(false)

    fun checkInsPopup() {
        val today = "${SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())}"
        // The flag is written only after a response that asks for the popup, so a failed request
        // or a negative answer lets the check run again the same day.
        if (StorageService.getBoolean(today, false)) {
            return
        }

        webService.queryInsConfig(InsReq(), object : HttpCallback<InsConfig>() {

            override fun onSuccess(result: InsConfig?) {
                if (result?.insInfo?.needShowPopup == true) {
                    (popupVisible as MutableLiveData).postValue(true)
                    StorageService.putBoolean(today, true)
                }
            }

            override fun onFail(code: Int, msg: String?) {
            }
        })
    }

    fun getPopupVisible(): LiveData<Boolean> {
        return popupVisible
    }

    fun queryInsInfo(): LiveData<ResourceState<InsConfig>> {
        val resultLiveData = MutableLiveData<ResourceState<InsConfig>>()
        // Setting value directly requires calling this on the main thread; later results arrive
        // through postValue.
        resultLiveData.value = ResourceState.createLoadingWithData()

        webService.queryInsConfig(InsReq(), object : HttpCallback<InsConfig>() {

            override fun onSuccess(result: InsConfig?) {
                resultLiveData.postValue(ResourceState.createSuccessWithCode(result))
            }

            override fun onFail(code: Int, msg: String?) {
                resultLiveData.postValue(ResourceState.createError(code, msg))
            }
        })

        return resultLiveData
    }

    // click_action(1:关闭,2:跳转H5),popup_type(1:领取保险)
    fun tracePopupClick(click_action:Int) {
        // click_action is passed through unchanged; the dialog sends 1 for close and 2 for the
        // image tap.
        BikeTraceUtils.trace("psc_home_popup_ck", mapOf("popup_type" to 1, "click_action" to click_action))
    }
    fun tracePopupShow() {
        BikeTraceUtils.trace("psc_home_popup_sw", mapOf("popup_type" to 1))
    }
}
