package com.didi.bike.polaris.biz.pages.bluetoothkey

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.didi.bike.ammox.biz.kop.HttpCallback
import com.didi.bike.polaris.biz.network.bean.DeviceDynamicInfo
import com.didi.bike.polaris.biz.network.bean.ResourceState
import com.didi.bike.polaris.biz.network.request.BluetoothPairCodeReq
import com.didi.bike.polaris.biz.network.request.BluetoothUnpairReq
import com.didi.bike.polaris.biz.service.KopService

/**
 * State of the phone as a Bluetooth key of the bound vehicle: paired or not, the pairing code of a
 * pairing in progress, and the result of removing the key.
 */
internal class BluetoothKeyViewModel : ViewModel() {

    private val pairInfoState = MutableLiveData<ResourceState<PairInfo>>()
    val pairInfo: LiveData<ResourceState<PairInfo>> = pairInfoState

    private val unpairState = MutableLiveData<ResourceState<Any?>>()
    val unpairResult: LiveData<ResourceState<Any?>> = unpairState

    /**
     * Paired when the vehicle lists this phone's id among its paired phones.
     */
    fun pairState(dynamicInfo: DeviceDynamicInfo?, phoneUuid: String): PairState {
        val paired = dynamicInfo?.bluetoothDevice?.pairedDeviceList?.any { it.boundDeviceId == phoneUuid } == true
        return if (paired) PairState.Paired else PairState.Unpaired
    }

    fun requestPairCode(deviceId: String, deviceName: String, phoneUuid: String) {
        if (pairInfoState.value is ResourceState.Loading) return
        pairInfoState.value = ResourceState.createLoading()
        KopService.request(BluetoothPairCodeReq(deviceId, phoneUuid), object : HttpCallback<PairData>() {
            override fun onSuccess(result: PairData?) {
                if (result == null || result.pairCode.isEmpty()) {
                    pairInfoState.postValue(ResourceState.createError(-1, null))
                } else {
                    pairInfoState.postValue(ResourceState.createSuccess(PairInfo(deviceName, result.pairCode)))
                }
            }

            override fun onFail(code: Int, msg: String?) {
                pairInfoState.postValue(ResourceState.createError(code, msg))
            }
        })
    }

    fun unpair(deviceId: String, phoneUuid: String) {
        unpairState.value = ResourceState.createLoading()
        KopService.request(BluetoothUnpairReq(deviceId, phoneUuid), object : HttpCallback<Any>() {
            override fun onSuccess(result: Any?) {
                unpairState.postValue(ResourceState.createSuccess(result))
            }

            override fun onFail(code: Int, msg: String?) {
                unpairState.postValue(ResourceState.createError(code, msg))
            }
        })
    }
}
