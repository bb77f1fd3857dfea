package com.didi.bike.polaris.biz.pages.main

import androidx.lifecycle.PolLiveData
import androidx.lifecycle.ViewModel
import com.didi.bike.ammox.biz.kop.HttpCallback
import com.didi.bike.polaris.biz.network.bean.SystemPopup
import com.didi.bike.polaris.biz.network.bean.SystemPopupResp
import com.didi.bike.polaris.biz.network.request.SystemPopupReq
import com.didi.bike.polaris.biz.service.KopService
import com.didi.bike.polaris.biz.service.StorageService

/**
 * The marketing popup of the main screen: the one with the highest priority that is running now
 * and was not shown before.
 */
class MarketViewModel : ViewModel() {
    private val popupData = PolLiveData<SystemPopup>()

    fun popupLiveData(): PolLiveData<SystemPopup> = popupData

    fun requestPopup() {
        KopService.request(SystemPopupReq(), object : HttpCallback<SystemPopupResp>() {
            override fun onSuccess(result: SystemPopupResp?) {
                val now = System.currentTimeMillis()
                val popup = result?.items
                    ?.filter { (it.startTime <= 0 || it.startTime <= now) && (it.endTime <= 0 || now <= it.endTime) }
                    ?.filter { !StorageService.getBoolean(shownKey(it), false) }
                    ?.maxByOrNull { it.priority }
                    ?: return
                StorageService.putBoolean(shownKey(popup), true)
                popupData.postValue(popup)
            }

            override fun onFail(code: Int, msg: String?) {
            }
        })
    }

    private fun shownKey(popup: SystemPopup) = "key_market_popup_shown_${popup.id}"
}
