package com.didi.tools.ultron.loader.download

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException

/**
 * Runs a block while holding a lock on "<file>.lock", so two processes never write one file at
 * once. The lock is tried every [intervalMs] until [timeoutMs] has passed.
 */
class ExclusiveFileAccessManager(private val timeoutMs: Long, private val intervalMs: Long) {

    fun <T> withExclusiveAccess(file: File, block: () -> T): T {
        file.parentFile?.mkdirs()
        RandomAccessFile(File(file.path + ".lock"), "rw").use { raf ->
            val deadline = System.currentTimeMillis() + timeoutMs
            var lock: FileLock? = null
            while (lock == null) {
                lock = try {
                    raf.channel.tryLock()
                } catch (e: OverlappingFileLockException) {
                    null
                }
                if (lock == null) {
                    if (System.currentTimeMillis() >= deadline) {
                        throw IOException("Timed out waiting for exclusive access to $file")
                    }
                    Thread.sleep(intervalMs)
                }
            }
            try {
                return block()
            } finally {
                lock.release()
            }
        }
    }
}
