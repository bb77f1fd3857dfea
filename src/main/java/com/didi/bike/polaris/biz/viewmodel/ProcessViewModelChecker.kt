/*
 * Records which classes have been constructed and throws IllegalStateException on a second
 * construction of any class. It is keyed by fully qualified class name.
 */
package com.didi.bike.polaris.biz.viewmodel

import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger

class ProcessViewModelChecker private constructor() {
    companion object {
        private val instanceGuards:HashMap<String,AtomicInteger> = HashMap()

        fun <T>enforceSingleInstance(clazz:Class<T>) {
            val className = clazz.name
            // A guard is stored only after its first compareAndSet succeeds, so a new class passes
            // once. After that the guard stays at 1 and is never reset here.
            val guard = instanceGuards[className] ?: AtomicInteger(0)

            if (!guard.compareAndSet(0,1)) {
                throw IllegalStateException("Create instance by:val viewModel: ${clazz.simpleName} by processViewModels()")
            }

            instanceGuards[className] = guard
        }
    }
}
