/*
 * Declares the contract for view models that run device commands. A command string is resolved and
 * observed as LiveData, and a command is executed from CmdParams. Each Executing, Success or
 * Failed result is reported into the MutableLiveData passed in. The STATE_ constants give codes 0,
 * 1 and 2 for those three phases.
 */
package com.didi.bike.polaris.biz.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.didi.bike.polaris.biz.network.CmdExecuteResult
import com.didi.bike.polaris.biz.network.CmdParams
import com.didi.bike.polaris.biz.network.bean.ResourceState

abstract class CmdExecuteViewModel : ViewModel() {

    companion object {
        const val STATE_EXECUTING = 0
        const val STATE_SUCCESS = 1
        const val STATE_FAILED = 2
    }

    abstract fun resolveCommand(command: String): String?
    abstract fun observeCommand(command: String): LiveData<ResourceState<CmdExecuteResult>>
    abstract fun executeCommand(cmdParams: CmdParams)
    abstract fun reportFailed(executeResult: CmdExecuteResult.Failed, resultReporter: MutableLiveData<ResourceState<CmdExecuteResult>>)
    abstract fun reportSuccess(executeResult: CmdExecuteResult.Success, resultReporter: MutableLiveData<ResourceState<CmdExecuteResult>>)
    abstract fun reportExecuting(executeResult: CmdExecuteResult.Executing, resultReporter: MutableLiveData<ResourceState<CmdExecuteResult>>)

}
