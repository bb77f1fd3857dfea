/*
 * Sends a remote command to a device through KopService and reports its progress on one LiveData
 * per command name. executeCommand sets a per-command running flag, posts Loading and sends
 * SendCmdReq. A response with code 1 succeeds at once. A returned serial switches the state to
 * Executing and starts a TimerTask that polls QueryCmdResultReq until it gets a final status or 15
 * s pass. reportSuccess and reportFailed both go through stopQuery, which clears the flag and
 * cancels polling so the command can run again. A single Timer runs every poll and is cancelled in
 * onCleared.
 */
package com.didi.bike.polaris.biz.viewmodel

import android.os.SystemClock
import android.text.TextUtils
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.didi.bike.ammox.biz.kop.HttpCallback
import com.didi.bike.polaris.biz.network.CmdExecuteResult
import com.didi.bike.polaris.biz.network.CmdParams
import com.didi.bike.polaris.biz.network.bean.CmdResultResp
import com.didi.bike.polaris.biz.network.bean.ResourceState
import com.didi.bike.polaris.biz.network.bean.SendCmdResp
import com.didi.bike.polaris.biz.network.request.QueryCmdResultReq
import com.didi.bike.polaris.biz.network.request.SendCmdReq
import com.didi.bike.polaris.biz.service.KopService
import com.didi.bike.polaris.biz.util.BikeTraceUtils
import com.didi.bike.polaris.biz.util.JsonUtils
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

class RemoteCmdExecuteViewModel : CmdExecuteViewModel() {

    companion object {
        private val TAG = RemoteCmdExecuteViewModel::class.java.simpleName

        // 指令超时时间: 15秒
        private const val TIMEOUT_MS = 15000L

        // 指令响应结果轮询间隔: 2秒
        private const val QUERY_INTERVAL_MS = 2000L
    }

    /**
     * Flags are per command name. A flag is true from executeCommand's compareAndSet until
     * stopQuery clears it, and any executeCommand for the same command in between does nothing.
     */
    private val commandRunning = HashMap<String, AtomicBoolean>()

    /**
     * 获取command对应的flag
     * @param command command
     */
    @Synchronized
    private fun getCommandRunningFlag(command: String): AtomicBoolean {
        // The method is synchronized so concurrent first calls for a command share one
        // AtomicBoolean; otherwise each caller could win a compareAndSet on its own flag.
        return commandRunning[command] ?: AtomicBoolean(false).apply {
            commandRunning[command] = this
        }
    }

    /**
     * One LiveData per command name, reused across executions and handed out by observeCommand.
     */
    private val commandLiveData = HashMap<String, MutableLiveData<ResourceState<CmdExecuteResult>>>()
    /**
     * Holds the latest serial per command for resolveCommand. Entries are overwritten by later
     * sends and are not removed.
     */
    private val serialByCommand = HashMap<String, String>()
    /**
     * Pollers are keyed by bare serial when started by startQuery, and by "serial_2" when started
     * by queryResult.
     */
    private val queryTasks = HashMap<String, TimerTask>()
    private val timer = Timer()
    /** Set in onCleared, once the timer is cancelled and would throw on a new task. */
    @Volatile
    private var cleared = false

    /**
     * startTime is taken at construction, so the 15 s timeout counts from task creation for every
     * poll. Runs happen at 0.2 s, 2.2 s, … 14.2 s, 16.2 s, so a pending or failed answer usually
     * triggers the timeout on the 16.2 s poll.
     */
    abstract inner class QueryTask(
        val command: String,
        val serial: String,
        val resultReporter: MutableLiveData<ResourceState<CmdExecuteResult>>
    ) : TimerTask() {

        private val startTime = SystemClock.elapsedRealtime()

        final override fun run() {
            execute()
        }

        abstract fun execute()

        /**
         * This one callback serves every run of the task, so all polls share the same startTime.
         */
        val callback = object : HttpCallback<CmdResultResp>() {
            override fun onSuccess(result: CmdResultResp?) {
                val status = result?.commandResult
                when {
                    // Status 0 keeps polling until the timeout is reached.
                    status == 0 -> checkTimeout()

                    status == 1 -> {
                        reportSuccess(
                            CmdExecuteResult.success(command, serial, result?.data),
                            resultReporter
                        )
                        stopQuery(command, serial)
                    }
                    else -> {
                        // A null response also lands here, giving code -1 and a null title.
                        val failResult = CmdExecuteResult.failed(
                            result?.commandResult ?: -1,
                            result?.failContent?.title,
                            command,
                            serial
                        )
                        reportFailed(failResult, resultReporter)
                        stopQuery(command, serial)
                    }
                }
            }

            override fun onFail(code: Int, msg: String?) {
                System.out.println("loopCommandResult failed, code===$code, msg=$msg")
                // A failed poll does not stop polling; only a final status or the timeout does.
                checkTimeout()
            }

            private fun checkTimeout() {
                if (SystemClock.elapsedRealtime() - startTime >= TIMEOUT_MS) {
                    reportFailed(CmdExecuteResult.timeout(command, serial), resultReporter)
                    stopQuery(command, serial)
                }
            }
        }
    }

    inner class CmdResultQueryTask(
        command: String,
        val request: QueryCmdResultReq,
        resultReporter: MutableLiveData<ResourceState<CmdExecuteResult>>
    ) : QueryTask(command, request.serial, resultReporter) {
        override fun execute() {
            KopService.request(request, callback)
        }
    }

    /**
     * Example: serial "abc" with phase 2 gives "abc_2"; a null serial gives "null_2".
     */
    private fun buildQueryKey(serial: String?, phase: Int): String = "${serial}_$phase"

    /**
     * Synchronized so two first calls for the same command cannot create separate LiveData
     * objects.
     */
    @Synchronized
    override fun observeCommand(command: String): LiveData<ResourceState<CmdExecuteResult>> {
        var data = commandLiveData[command]
        if (data == null) {
            data = MutableLiveData<ResourceState<CmdExecuteResult>>()
            commandLiveData[command] = data
        }
        return data
    }

    override fun resolveCommand(command: String): String? {
        return serialByCommand[command]
    }

    /**
     * setValue and observeForever below must run on the main thread.
     */
    @MainThread
    override fun executeCommand(cmdParams: CmdParams) {
        val command = cmdParams.command
        if (getCommandRunningFlag(command).compareAndSet(false, true)) {
            // The cast holds because observeCommand only stores MutableLiveData.
            val resultReporter = observeCommand(command) as MutableLiveData<ResourceState<CmdExecuteResult>>
            val deviceId = cmdParams.deviceId
            val request = SendCmdReq(deviceId).apply {
                params = JsonUtils.toJson(cmdParams.params)
            }
            // Set synchronously before observeForever, so the observer's first delivery is this
            // Loading state, which it skips.
            resultReporter.value = ResourceState.createLoading()
            BikeTraceUtils.trackEvent(
                "tech_polaris_command_start",
                mapOf(
                    "cmd_channel" to "0",
                    "cmd_name" to cmdParams.command
                )
            )
            // The observer removes itself on the first state that is not Loading and logs one
            // result event per execution. cmd_result is 1 for Error, and cmd_msg is the Failed
            // message for Error or "" otherwise.
            resultReporter.observeForever(object : Observer<ResourceState<CmdExecuteResult>> {
                override fun onChanged(t: ResourceState<CmdExecuteResult>?) {
                    if (t !is ResourceState.Loading) {
                        resultReporter.removeObserver(this)

                        val isError = t is ResourceState.Error
                        val cmdMsg = if (isError) {
                            val result = t?.data
                            (result as? CmdExecuteResult.Failed)?.message
                        } else {
                            ""
                        }
                        BikeTraceUtils.trackEvent(
                            "tech_polaris_command_result",
                            mapOf(
                                "cmd_channel" to "0",
                                "cmd_msg" to cmdMsg,
                                "cmd_name" to cmdParams.command,
                                "cmd_result" to if (isError) 1 else 0
                            )
                        )
                    }
                }
            })
            KopService.request(request, object : HttpCallback<SendCmdResp>() {

                override fun onSuccess(result: SendCmdResp?) {
                    // Code 1 means the command has already completed, so no serial is recorded and
                    // no polling starts.
                    if (result?.code == 1) {
                        reportSuccess(
                            CmdExecuteResult.success(
                                command,
                                result.serial,
                                null
                            ), resultReporter
                        )
                        return
                    }
                    val serial = result?.serial
                    if (!TextUtils.isEmpty(serial)) {
                        reportExecuting(
                            CmdExecuteResult.executing(command, serial!!),
                            resultReporter
                        )
                        // Recorded before polling starts, so resolveCommand can return the serial
                        // while the command is being polled.
                        serialByCommand[command] = serial
                        startQuery(command, deviceId, serial, resultReporter)
                    } else {
                        // With no serial there is nothing to poll, so the command fails with code
                        // -1.
                        reportFailed(
                            CmdExecuteResult.failed(
                                -1,
                                null,
                                command,
                                null
                            ), resultReporter
                        )
                    }
                }

                override fun onFail(code: Int, msg: String?) {
                    reportFailed(
                        CmdExecuteResult.failed(
                            code,
                            msg,
                            command,
                            null
                        ), resultReporter
                    )
                }
            })
        }
    }

    private fun startQuery(
        command: String,
        deviceId: String,
        serial: String,
        resultReporter: MutableLiveData<ResourceState<CmdExecuteResult>>
    ) {
        // A send answered after onCleared starts no poller.
        if (cleared) return
        // Only one poller runs per serial; a repeat start replaces the existing one.
        queryTasks[serial]?.cancel()
        val task = CmdResultQueryTask(
            command,
            QueryCmdResultReq(
                deviceId,
                serial
            ), resultReporter
        )
        queryTasks[serial] = task
        // The first poll runs after 200 ms, then repeats with a fixed delay of 2000 ms between
        // runs.
        timer.schedule(task, 200, QUERY_INTERVAL_MS)
    }

    private fun stopQuery(command: String, serial: String?) {
        // If a task is stored under serial, it is removed and cancelled. Otherwise, for a non-null
        // serial, the task under "serial_2" is cancelled but stays in the map. With the "" that
        // reportFailed passes, the lookups are "" and "_2".
        val task: TimerTask? = when {
            queryTasks[serial] != null -> {
                queryTasks.remove(serial)
            }
            serial != null -> {
                queryTasks[buildQueryKey(serial, 2)]
            }
            else -> {
                val message = "Query task not found: $serial"
                null
            }
        }
        // The flag is cleared even when no task is found, and this is what lets executeCommand
        // accept the command again.
        getCommandRunningFlag(command).set(false)
        task?.cancel()
    }

    override fun reportFailed(
        executeResult: CmdExecuteResult.Failed,
        resultReporter: MutableLiveData<ResourceState<CmdExecuteResult>>
    ) {
        // postValue lets this be called from any thread. The error code is always -1; the real
        // code travels inside executeResult.
        resultReporter.postValue(
            ResourceState.createError<CmdExecuteResult>(
                -1,
                data = executeResult
            )
        )
        // When a poll fails, the QueryTask callback then calls stopQuery again with the actual
        // serial, which cancels the poller.
        stopQuery(executeResult.command, "")
    }

    override fun reportSuccess(
        executeResult: CmdExecuteResult.Success,
        resultReporter: MutableLiveData<ResourceState<CmdExecuteResult>>
    ) {
        resultReporter.postValue(ResourceState.createSuccess(executeResult))
        stopQuery(executeResult.command, executeResult.serial)
    }

    override fun reportExecuting(
        executeResult: CmdExecuteResult.Executing,
        resultReporter: MutableLiveData<ResourceState<CmdExecuteResult>>
    ) {
        // Executing does not call stopQuery, so the running flag stays set while polling
        // continues.
        resultReporter.postValue(ResourceState.createLoadingWithData(executeResult))
    }

    override fun onCleared() {
        super.onCleared()
        // cleared is set before the cancel, so a send answered afterwards does not reach
        // timer.schedule, which throws IllegalStateException once the Timer is cancelled.
        cleared = true
        timer.cancel()
    }

    /**
     * Polls a known serial into a new LiveData that is not stored in commandLiveData. phase goes
     * into the request, while the map key always uses 2. Completion still calls stopQuery, which
     * clears the running flag for command.
     */
    fun queryResult(
        command: String,
        deviceId: String,
        serial: String,
        phase: Int
    ): LiveData<ResourceState<CmdExecuteResult>> {
        val resultReporter = MutableLiveData<ResourceState<CmdExecuteResult>>()
        val queryKey = buildQueryKey(serial, 2)
        val task = CmdResultQueryTask(
            command,
            QueryCmdResultReq(
                deviceId,
                serial,
                phase
            ), resultReporter
        )
        // Replaces any earlier poll stored under the same key.
        queryTasks[queryKey]?.cancel()
        queryTasks[queryKey] = task
        timer.schedule(task, 200, QUERY_INTERVAL_MS)
        return resultReporter
    }
}
