package com.didi.tools.ultron.loader

/**
 * Receives the load events (start, success, failure) with their details.
 */
interface Reporter {
    fun report(key: String, info: Map<String, Any>)
}
