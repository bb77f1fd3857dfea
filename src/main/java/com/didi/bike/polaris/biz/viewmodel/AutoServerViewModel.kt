package com.didi.bike.polaris.biz.viewmodel

import androidx.lifecycle.PolLiveData
import androidx.lifecycle.ViewModel
import com.didi.bike.ammox.biz.kop.HttpCallback
import com.didi.bike.polaris.biz.network.bean.CreateOrderResp
import com.didi.bike.polaris.biz.network.bean.ResourceState
import com.didi.bike.polaris.biz.network.bean.ServerOnSaleResp
import com.didi.bike.polaris.biz.network.bean.ServerPurchaseHistoryResp
import com.didi.bike.polaris.biz.network.bean.UserServerStatusResp
import com.didi.bike.polaris.biz.network.request.CreateOrderReq
import com.didi.bike.polaris.biz.network.request.ServerOnSaleReq
import com.didi.bike.polaris.biz.network.request.ServerPurchaseHistoryReq
import com.didi.bike.polaris.biz.network.request.UserServerStatusReq
import com.didi.bike.polaris.biz.service.KopService

/**
 * The paid service plans of a device: plans on sale, the user's service status, ordering a plan
 * and the purchase history.
 */
class AutoServerViewModel : ViewModel() {
    val serverOnSaleState = PolLiveData<ResourceState<ServerOnSaleResp>>()
    val serverStatusState = PolLiveData<UserServerStatusResp>()
    val userServerStatusLiveData: PolLiveData<UserServerStatusResp> get() = serverStatusState
    val createOrderState = PolLiveData<ResourceState<CreateOrderResp>>()
    private val purchaseHistory = PolLiveData<ResourceState<ServerPurchaseHistoryResp>>()

    fun getPurchaseHistory(): PolLiveData<ResourceState<ServerPurchaseHistoryResp>> = purchaseHistory

    fun loadServerOnSale(deviceId: String) {
        val data = serverOnSaleState
        data.postValue(ResourceState.createLoadingWithData(data.value?.data))
        KopService.request(ServerOnSaleReq(deviceId), object : HttpCallback<ServerOnSaleResp>() {
            override fun onSuccess(result: ServerOnSaleResp?) {
                data.postValue(ResourceState.createSuccess(result))
            }

            override fun onFail(code: Int, msg: String?) {
                data.postValue(ResourceState.createError(code, msg))
            }
        })
    }

    /**
     * @param force reload even when a status is already known
     */
    fun loadServerStatus(deviceId: String, force: Boolean) {
        val data = serverStatusState
        if (!force && data.value != null) return
        KopService.request(UserServerStatusReq(deviceId), object : HttpCallback<UserServerStatusResp>() {
            override fun onSuccess(result: UserServerStatusResp?) {
                if (result != null) data.postValue(result)
            }

            override fun onFail(code: Int, msg: String?) {
            }
        })
    }

    fun purchase(deviceId: String, code: String) {
        val data = createOrderState
        data.postValue(ResourceState.createLoading())
        KopService.request(CreateOrderReq(deviceId, code), object : HttpCallback<CreateOrderResp>() {
            override fun onSuccess(result: CreateOrderResp?) {
                data.postValue(ResourceState.createSuccess(result))
            }

            override fun onFail(code: Int, msg: String?) {
                data.postValue(ResourceState.createError(code, msg))
            }
        })
    }

    fun requestPurchaseHistory(deviceId: String) {
        purchaseHistory.postValue(ResourceState.createLoadingWithData(purchaseHistory.value?.data))
        KopService.request(ServerPurchaseHistoryReq(deviceId), object : HttpCallback<ServerPurchaseHistoryResp>() {
            override fun onSuccess(result: ServerPurchaseHistoryResp?) {
                purchaseHistory.postValue(ResourceState.createSuccess(result))
            }

            override fun onFail(code: Int, msg: String?) {
                purchaseHistory.postValue(ResourceState.createError(code, msg, purchaseHistory.value?.data))
            }
        })
    }
}
