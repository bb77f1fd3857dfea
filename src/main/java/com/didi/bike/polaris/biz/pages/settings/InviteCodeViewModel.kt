/*
 * Wraps four network calls made through KopService. Each call publishes its outcome to its own
 * live data as a ResourceState: Success with the response, or Error with a code and message. The
 * public getters expose those same objects for the fragments to observe. The record and fill calls
 * post a Loading state first, while the invite-code and precheck calls do not. Only record
 * requests are guarded, by loadingFlag. Results are posted with postValue, so the callbacks can
 * deliver them from any thread.
 */
package com.didi.bike.polaris.biz.pages.settings

import androidx.lifecycle.PolLiveData
import androidx.lifecycle.ViewModel
import com.didi.bike.ammox.biz.kop.HttpCallback
import com.didi.bike.polaris.biz.network.bean.FillInviteCodeResp
import com.didi.bike.polaris.biz.network.bean.QueryInviteCodeBindPreCheckResp
import com.didi.bike.polaris.biz.network.bean.QueryInviteCodeResp
import com.didi.bike.polaris.biz.network.bean.QueryInviteRecordResp
import com.didi.bike.polaris.biz.network.bean.ResourceState
import com.didi.bike.polaris.biz.network.request.FillInviteCodeReq
import com.didi.bike.polaris.biz.network.request.QueryInviteCodeBindPreCheckReq
import com.didi.bike.polaris.biz.network.request.QueryInviteCodeReq
import com.didi.bike.polaris.biz.network.request.QueryInviteRecordReq
import com.didi.bike.polaris.biz.service.KopService
import java.util.concurrent.atomic.AtomicBoolean

class InviteCodeViewModel : ViewModel() {

    private val queryInviteCodeLiveData = PolLiveData<ResourceState<QueryInviteCodeResp?>>()
    val inviteCodeResult: PolLiveData<ResourceState<QueryInviteCodeResp?>>
        get() = queryInviteCodeLiveData

    private val fillInviteCodeLiveData = PolLiveData<ResourceState<FillInviteCodeResp?>>()
    val fillInviteCodeResult: PolLiveData<ResourceState<FillInviteCodeResp?>>
        get() = fillInviteCodeLiveData

    private val bindPreCheckLiveData = PolLiveData<ResourceState<QueryInviteCodeBindPreCheckResp?>>()
    val bindPreCheckResult: PolLiveData<ResourceState<QueryInviteCodeBindPreCheckResp?>>
        get() = bindPreCheckLiveData

    private val inviteRecordLiveData = PolLiveData<ResourceState<QueryInviteRecordResp?>>()
    val inviteRecordResult: PolLiveData<ResourceState<QueryInviteRecordResp?>>
        get() = inviteRecordLiveData

    /**
     * True from the moment a record request is accepted until its callback runs. Using
     * compareAndSet makes the check and the set one atomic step.
     */
    private val loadingFlag: AtomicBoolean = AtomicBoolean(false)

    fun queryInviteCode() {
        KopService.request(QueryInviteCodeReq(), object : HttpCallback<QueryInviteCodeResp>() {
            override fun onSuccess(result: QueryInviteCodeResp) {
                queryInviteCodeLiveData.postValue(ResourceState.createSuccessWithData(result))
            }

            override fun onFail(errNo: Int, errMsg: String?) {
                queryInviteCodeLiveData.postValue(ResourceState.createError(errNo, errMsg))
            }
        })
    }

    fun queryBindPreCheck() {
        KopService.request(QueryInviteCodeBindPreCheckReq(), object : HttpCallback<QueryInviteCodeBindPreCheckResp>() {
            override fun onSuccess(result: QueryInviteCodeBindPreCheckResp) {
                bindPreCheckLiveData.postValue(ResourceState.createSuccessWithData(result))
            }

            override fun onFail(errNo: Int, errMsg: String?) {
                bindPreCheckLiveData.postValue(ResourceState.createError(errNo, errMsg))
            }
        })
    }

    /**
     * When a request is already in flight, the call returns without posting anything, so observers
     * see no state for that page.
     */
    fun queryInviteRecords(page: Int) {
        // Skip while a record request is still in flight
        if (!loadingFlag.compareAndSet(false, true)) {
            return
        }

        val inviteRecordReq = QueryInviteRecordReq()
        inviteRecordReq.page = page
        // Loading is posted before the request so that the fragment marks itself as loading while
        // the page is fetched.
        inviteRecordLiveData.postValue(ResourceState.createLoadingWithData())
        KopService.request(inviteRecordReq, object : HttpCallback<QueryInviteRecordResp>() {
            override fun onSuccess(result: QueryInviteRecordResp) {
                inviteRecordLiveData.postValue(ResourceState.createSuccessWithData(result))
                // Cleared only after the result is posted, which lets the next page request
                // through.
                loadingFlag.set(false)
            }

            override fun onFail(code: Int, msg: String?) {
                inviteRecordLiveData.postValue(ResourceState.createError(code, msg))
                loadingFlag.set(false)
            }

        })
    }

    fun fillInviteCode(mobile: String, code: String) {
        val fillInviteCodeReq = FillInviteCodeReq().apply {
            this.mobile = mobile
            this.inviteCode = code
        }
        fillInviteCodeLiveData.postValue(ResourceState.createLoadingWithData())
        KopService.request(fillInviteCodeReq, object : HttpCallback<FillInviteCodeResp>() {
            override fun onSuccess(result: FillInviteCodeResp) {
                // A reply can arrive through onSuccess yet carry isResult false. That reply is
                // turned into an Error with the fixed code -1 and the server's errMsg, so
                // observers handle a single failure path.
                if (result.isResult) {
                    fillInviteCodeLiveData.postValue(ResourceState.createSuccessWithData(result))
                } else {
                    fillInviteCodeLiveData.postValue(
                        ResourceState.createError(
                            -1,
                            result.errMsg
                        )
                    )
                }
            }

            override fun onFail(errNo: Int, errMsg: String?) {
                fillInviteCodeLiveData.postValue(ResourceState.createError(errNo, errMsg))
            }
        })
    }
}
