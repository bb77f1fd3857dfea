/*
 * Binds a vehicle by deviceId and polls for the bind outcome, exposing each server answer as a
 * Result on bindResult or loopResult. bindDevice sends one request. startLoop registers
 * queryLoopResult with LoopService under LOOP_TAG and starts it, so every tick issues a fresh
 * query whose answer lands on loopResult. Polling continues until stopLoop stops the same tag.
 */
package com.didi.bike.polaris.biz.viewmodel

import androidx.lifecycle.PolLiveData
import androidx.lifecycle.ViewModel

import com.didi.bike.ammox.biz.kop.HttpCallback
import com.didi.bike.polaris.biz.common.Result
import com.didi.bike.polaris.biz.network.bean.BindDeviceResp
import com.didi.bike.polaris.biz.network.bean.LoopUnOrBindResult
import com.didi.bike.polaris.biz.network.request.BindDeviceReq
import com.didi.bike.polaris.biz.network.request.LoopUnOrBindResultReq
import com.didi.bike.polaris.biz.service.KopService
import com.didi.bike.polaris.biz.service.LoopService

class VehicleBindViewModel : ViewModel() {
    companion object {
        /**
         * Fixed tag shared by startLoop and stopLoop; both must use it to refer to the same
         * polling task.
         */
        const val LOOP_TAG = "tag_loop_un_or_bind_result"
        /**
         * Interval in milliseconds handed to LoopService between polls.
         */
        const val LOOP_INTERVAL_MS = 2000L
    }

    /**
     * 绑定结果
     */
    val bindResult = PolLiveData<Result<BindDeviceResp>>()

    /**
     * 轮询结果
     */
    val loopResult = PolLiveData<Result<LoopUnOrBindResult>>()

    /**
     * 绑定车辆
     *
     * @param deviceId 车辆deviceId
     */
    fun bindDevice(deviceId: String) {
        val req = BindDeviceReq()
        req.deviceId = deviceId
        KopService.instance.request(req, object : HttpCallback<BindDeviceResp>() {
            override fun onSuccess(result: BindDeviceResp) {
                bindResult.postValue(Result.success(result))
            }

            override fun onFail(code: Int, msg: String?) {
                // Failures are posted too, with the server code and message, so observers must
                // check the Result rather than assume success.
                bindResult.postValue(Result.fail(code, msg))
            }
        })
    }

    /**
     * 查询轮询结果。
     */
    fun queryLoopResult(deviceId: String) {
        val req = LoopUnOrBindResultReq()
        req.deviceId = deviceId
        KopService.instance.request(req, object : HttpCallback<LoopUnOrBindResult>() {
            override fun onSuccess(result: LoopUnOrBindResult) {
                loopResult.postValue(Result.success(result))
            }

            override fun onFail(code: Int, msg: String?) {
                loopResult.postValue(Result.fail(code, msg))
            }
        })
    }

    /**
     * 开始轮询查询绑定结果
     */
    fun startLoop(deviceId: String) {
        with(LoopService.instance) {
            // The Runnable captures this view model and deviceId, so the loop keeps referring to
            // them until stopLoop is called.
            add(LOOP_TAG, Runnable { queryLoopResult(deviceId) }, LOOP_INTERVAL_MS)
            start(LOOP_TAG)
        }
    }

    /**
     * 停止轮询
     */
    fun stopLoop() {
        LoopService.instance.stop(LOOP_TAG)
    }
}
