package com.didi.bike.polaris.biz.network

import com.google.gson.JsonObject

/**
 * Where a remote command stands: sent and running, done, or failed (also by timeout).
 */
sealed class CmdExecuteResult(val command: String, val serial: String?) {

    class Executing(command: String, serial: String) : CmdExecuteResult(command, serial)

    class Success(command: String, serial: String?, val data: JsonObject?) : CmdExecuteResult(command, serial)

    class Failed(val code: Int, val message: String?, command: String, serial: String?) : CmdExecuteResult(command, serial)

    companion object {
        const val CODE_TIMEOUT = -2

        @JvmStatic
        fun executing(command: String, serial: String): CmdExecuteResult.Executing = Executing(command, serial)

        @JvmStatic
        fun success(command: String, serial: String?, data: JsonObject?): CmdExecuteResult.Success =
            Success(command, serial, data)

        @JvmStatic
        fun failed(code: Int, message: String?, command: String, serial: String?): CmdExecuteResult.Failed =
            Failed(code, message, command, serial)

        @JvmStatic
        fun timeout(command: String, serial: String?): CmdExecuteResult.Failed =
            Failed(CODE_TIMEOUT, "指令执行超时", command, serial)
    }
}
