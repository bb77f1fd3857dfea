/*
 * Models a request's progress as loading, error or success, and each state can carry data of type
 * T. The companion's factory functions build each state and carry JVM annotations so Java callers
 * can use them. The create* variants only forward to error, loading and success.
 */
package com.didi.bike.polaris.biz.network.bean

/**
 * With the constructor private, the only subclasses are the three nested ones, so a when over them
 * is exhaustive.
 */
sealed class ResourceState<out T> private constructor(val data: T?) {

    class Loading<out T> @JvmOverloads constructor(data: T? = null) : ResourceState<T>(data)

    class Error<out T>(val code: Int,
                       val message: String?,
                       data: T? = null) : ResourceState<T>(data)

    class Success<out T>(data: T,
                         val code: Int = 0,
                         val message: String? = null) : ResourceState<T>(data)

    companion object {

        @JvmStatic
        @JvmOverloads
        fun <T> error(code: Int, message: String? = null, data: T? = null): ResourceState<T> = Error(code, message, data)

        @JvmStatic
        @JvmOverloads
        fun <T> loading(data: T? = null): ResourceState<T> = Loading(data)

        @JvmStatic
        @JvmOverloads
        fun <T> success(data: T, code: Int = 0, message: String? = null): ResourceState<T> =
                Success(data, code, message)

        @JvmStatic
        @JvmOverloads
        fun <T> createError(errCode: Int, errMsg: String? = null, data: T? = null): ResourceState<T> = error(errCode, errMsg, data)

        @JvmStatic
        fun <T> createLoading(): ResourceState<T> = loading()

        @JvmStatic
        @JvmOverloads
        fun <T> createLoadingWithData(data: T? = null): ResourceState<T> = loading(data)

        /**
         * Casts the nullable input to T without a check; createSuccessWithData and
         * createSuccessWithCode do the same before calling success.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> createSuccess(data: T?): ResourceState<T> = success(data as T)

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> createSuccessWithData(data: T?): ResourceState<T> = success(data as T)

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        @JvmOverloads
        fun <T> createSuccessWithCode(data: T?, code: Int = 0, message: String? = null): ResourceState<T> =
                success(data as T, code, message)
    }
}
