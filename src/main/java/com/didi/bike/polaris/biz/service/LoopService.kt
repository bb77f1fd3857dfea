package com.didi.bike.polaris.biz.service

import android.os.Handler
import android.os.Looper

/**
 * Runs tagged tasks again and again on the main thread, each at its own interval, until stopped.
 */
class LoopService private constructor() {
    private class Loop(val task: Runnable, val intervalMs: Long) : Runnable {
        var running = false
        override fun run() {
            if (!running) return
            task.run()
            if (running) handler.postDelayed(this, intervalMs)
        }
    }

    private val loops = HashMap<String, Loop>()

    fun add(tag: String, task: Runnable, intervalMs: Long) {
        stop(tag)
        loops[tag] = Loop(task, intervalMs)
    }

    fun start(tag: String) {
        val loop = loops[tag] ?: return
        if (loop.running) return
        loop.running = true
        handler.post(loop)
    }

    fun stop(tag: String) {
        val loop = loops[tag] ?: return
        loop.running = false
        handler.removeCallbacks(loop)
    }

    companion object {
        private val handler = Handler(Looper.getMainLooper())

        @JvmField
        val instance = LoopService()
    }
}
