package com.didi.bike.polaris.biz.pages.security

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.didi.bike.ammox.biz.kop.HttpCallback
import com.didi.bike.polaris.biz.network.bean.ResourceState
import com.didi.bike.polaris.biz.network.bean.SecurityCenter
import com.didi.bike.polaris.biz.network.request.SecurityCenterReq
import com.didi.bike.polaris.biz.service.KopService

/**
 * Security-center data per message type; [ALL_TYPES] is the overview with the tab counts.
 */
class SecurityCenterViewModel : ViewModel() {

    private val states = HashMap<Int, MutableLiveData<ResourceState<SecurityCenter>>>()

    fun observe(msgType: Int): LiveData<ResourceState<SecurityCenter>> =
        states.getOrPut(msgType) { MutableLiveData() }

    fun load(deviceId: String, msgType: Int) {
        val state = observe(msgType) as MutableLiveData<ResourceState<SecurityCenter>>
        if (state.value is ResourceState.Loading) return
        val old = state.value?.data
        state.value = ResourceState.createLoadingWithData(old)
        KopService.request(SecurityCenterReq(deviceId, msgType), object : HttpCallback<SecurityCenter>() {
            override fun onSuccess(result: SecurityCenter?) {
                state.postValue(ResourceState.createSuccess(result ?: SecurityCenter()))
            }

            override fun onFail(code: Int, msg: String?) {
                state.postValue(ResourceState.createError(code, msg, old))
            }
        })
    }

    companion object {
        const val ALL_TYPES = -1
    }
}
