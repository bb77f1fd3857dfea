package com.didi.tools.ultron.loader

/**
 * Decides whether a remote-loading feature (named by key) is enabled.
 */
interface Controller {
    fun isEnabled(key: String): Boolean
}
