package com.didi.tools.ultron.loader

/**
 * The result of a remote library load, delivered on the main thread.
 */
interface Callback {
    fun onSuccess()

    fun onFailure(throwable: Throwable)
}
