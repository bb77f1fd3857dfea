package com.didi.bike.polaris.biz.common

/**
 * Outcome of a request: the data on success, else the error code and message.
 */
class Result<T> private constructor(
    private val dataOrNull: T?,
    val code: Int,
    val message: String?
) {
    val data: T
        @Suppress("UNCHECKED_CAST")
        get() = dataOrNull as T

    fun isSuccess(): Boolean = code == SUCCESS

    companion object {
        const val SUCCESS = 0

        @JvmStatic
        fun <T> success(data: T): Result<T> = Result(data, SUCCESS, null)

        @JvmStatic
        fun <T> fail(code: Int, message: String?): Result<T> = Result(null, if (code == SUCCESS) -1 else code, message)
    }
}
