/*
 * Loads help-center data: question categories, common questions, the questions of one category and
 * the detail of one question. It also submits a boolean feedback for a question. Each load method
 * builds a request, sends it through KopService and posts Success or Error into its own LiveData,
 * so screens observe a getter and then call the matching method. Calls are independent: none
 * caches, deduplicates or cancels an earlier request, so the reply that arrives last sets the
 * state.
 */
package com.didi.bike.polaris.biz.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.didi.bike.ammox.biz.kop.HttpCallback
import com.didi.bike.polaris.biz.network.bean.HelpCommonQuestionResp
import com.didi.bike.polaris.biz.network.bean.HelpQuestionDetailResp
import com.didi.bike.polaris.biz.network.bean.HelpQuestionTypeResp
import com.didi.bike.polaris.biz.network.bean.ResourceState
import com.didi.bike.polaris.biz.network.request.HelpCommonQuestionReq
import com.didi.bike.polaris.biz.network.request.HelpQuestionDetailReq
import com.didi.bike.polaris.biz.network.request.HelpQuestionFeedBackReq
import com.didi.bike.polaris.biz.network.request.HelpQuestionTypeDetailReq
import com.didi.bike.polaris.biz.network.request.HelpQuestionTypeReq
import com.didi.bike.polaris.biz.service.KopService

class HelpViewModel : ViewModel() {

    /**
     * Each state holds the outcome of one request type. The getters return these mutable objects
     * themselves, so callers can also post into them.
     */
    private val questionTypeState = MutableLiveData<ResourceState<List<HelpQuestionTypeResp.HelpQuestionType>>>()
    private val commonQuestionState = MutableLiveData<ResourceState<List<HelpCommonQuestionResp.HelpCommonQuestion>>>()
    private val questionTypeDetailState = MutableLiveData<ResourceState<HelpCommonQuestionResp>>()
    private val questionDetailState = MutableLiveData<ResourceState<HelpQuestionDetailResp>>()
    private val feedbackState = MutableLiveData<ResourceState<Boolean>>()

    fun getFeedbackState(): MutableLiveData<ResourceState<Boolean>> {
        return feedbackState
    }

    fun getCommonQuestionState(): MutableLiveData<ResourceState<List<HelpCommonQuestionResp.HelpCommonQuestion>>> {
        return commonQuestionState
    }

    fun getQuestionDetailState(): MutableLiveData<ResourceState<HelpQuestionDetailResp>> {
        return questionDetailState
    }

    fun getQuestionTypeState(): MutableLiveData<ResourceState<List<HelpQuestionTypeResp.HelpQuestionType>>> {
        return questionTypeState
    }

    fun getQuestionTypeDetailState(): MutableLiveData<ResourceState<HelpCommonQuestionResp>> {
        return questionTypeDetailState
    }

    /**
     * Posts only questionsVoList from the reply, not the whole response. No Loading state is
     * posted first, unlike in loadQuestionTypes.
     */
    fun loadCommonQuestions() {
        val req = HelpCommonQuestionReq()
        KopService.request(req, object : HttpCallback<HelpCommonQuestionResp>() {
            override fun onSuccess(result: HelpCommonQuestionResp) {
                getCommonQuestionState().postValue(ResourceState.createSuccess(result.questionsVoList))
            }

            override fun onFail(code: Int, msg: String?) {
                getCommonQuestionState().postValue(ResourceState.createError(code, msg))
            }

        })

    }

    /**
     * The id selects the question, and the whole reply is posted on success.
     */
    fun loadQuestionDetail(id: Int) {
        val req = HelpQuestionDetailReq()
        req.id = id
        KopService.request(req, object : HttpCallback<HelpQuestionDetailResp>() {
            override fun onSuccess(result: HelpQuestionDetailResp) {
                getQuestionDetailState().postValue(ResourceState.createSuccess(result))
            }

            override fun onFail(code: Int, msg: String?) {
                getQuestionDetailState().postValue(ResourceState.createError(code, msg))
            }

        })
    }

    fun loadQuestionTypes() {
        // Posts Loading with no data first, so observers can show progress before the reply
        // arrives.
        questionTypeState.postValue(ResourceState.createLoadingWithData())
        val req = HelpQuestionTypeReq()
        KopService.request(req, object : HttpCallback<HelpQuestionTypeResp>() {
            override fun onSuccess(result: HelpQuestionTypeResp) {
                getQuestionTypeState().postValue(ResourceState.createSuccess(result.helpManualTagVoList))
            }

            override fun onFail(code: Int, msg: String?) {
                getQuestionTypeState().postValue(ResourceState.createError(code, msg))
            }

        })
    }

    /**
     * The reply type is the same HelpCommonQuestionResp as the common questions. Inside onFail,
     * code names the error code and hides this parameter.
     */
    fun loadQuestionTypeDetail(code: String) {
        val req = HelpQuestionTypeDetailReq()
        req.code = code
        KopService.request(req, object : HttpCallback<HelpCommonQuestionResp>() {
            override fun onSuccess(result: HelpCommonQuestionResp) {
                getQuestionTypeDetailState().postValue(ResourceState.createSuccess(result))
            }

            override fun onFail(code: Int, msg: String?) {
                getQuestionTypeDetailState().postValue(ResourceState.createError(code, msg))
            }

        })
    }

    /**
     * status is sent as the feedback for question id. The posted Boolean is the value returned in
     * the reply.
     */
    fun submitFeedback(id: Int, status: Boolean) {
        val req = HelpQuestionFeedBackReq()
        req.id = id
        req.status = status
        KopService.request(req, object : HttpCallback<Boolean>() {
            override fun onSuccess(result: Boolean) {
                getFeedbackState().postValue(ResourceState.createSuccess(result))
            }

            override fun onFail(code: Int, msg: String?) {
                getFeedbackState().postValue(ResourceState.createError(code, msg))
            }
        })
    }
}
