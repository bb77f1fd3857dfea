/*
 * Wraps a bind or unbind result code; 1 means bound and -1 unbound, while the default 0 counts as
 * neither, so both isBound and isUnbound are false.
 */
package com.didi.bike.polaris.biz.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 描述：循环绑定结果
 */
data class LoopUnOrBindResult(
    @SerializedName("result") val result: Int = 0
) : Serializable {


    companion object {
        const val BIND_RESULT = 1
        const val UNBIND_RESULT = -1
    }

    val resultCode
        get() = result

    val isUnbound : Boolean
        get() = result == UNBIND_RESULT

    val isBound : Boolean
        get() = result == BIND_RESULT

}
