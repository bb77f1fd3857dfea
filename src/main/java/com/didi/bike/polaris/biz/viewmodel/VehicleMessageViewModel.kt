/*
 * Fetches one page of system messages per call and publishes success or failure as a Result on
 * messagesResult.
 */
package com.didi.bike.polaris.biz.viewmodel

import androidx.lifecycle.PolLiveData
import androidx.lifecycle.ViewModel

import com.didi.bike.ammox.biz.kop.HttpCallback
import com.didi.bike.polaris.biz.common.Result
import com.didi.bike.polaris.biz.network.bean.QueryMessagesResp
import com.didi.bike.polaris.biz.network.request.QueryMessagesReq
import com.didi.bike.polaris.biz.service.KopService

class VehicleMessageViewModel : ViewModel() {
    /**
     * 系统消息查询结果
     */
    val messagesResult = PolLiveData<Result<QueryMessagesResp>>()

    /**
     * 查询系统消息
     *
     * lastMsgId 上一页最后一条系统消息id
     */
    fun queryMessages(lastMsgId: Long?) {
        val req = QueryMessagesReq()
        // The previous page's last message id is passed on as is, null included, as the paging
        // cursor.
        req.lastMsgId = lastMsgId
        KopService.instance.request(req, object : HttpCallback<QueryMessagesResp>() {
            override fun onSuccess(result: QueryMessagesResp) {
                messagesResult.postValue(Result.success(result))
            }

            override fun onFail(code: Int, msg: String?) {
                // Failures go out on the same LiveData as pages, so observers see both on one
                // stream.
                messagesResult.postValue(Result.fail(code, msg))
            }
        })
    }
}
