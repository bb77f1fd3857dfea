package com.didi.tools.ultron.loader.util

import java.io.Closeable
import java.io.File
import java.security.MessageDigest

/**
 * The file's MD5 as lower-case hex.
 */
fun File.md5(): String {
    val digest = MessageDigest.getInstance("MD5")
    inputStream().use { input ->
        val buffer = ByteArray(8192)
        while (true) {
            val n = input.read(buffer)
            if (n < 0) break
            digest.update(buffer, 0, n)
        }
    }
    return digest.digest().joinToString("") { String.format("%02x", it.toInt() and 0xff) }
}

fun File.fileMd5(): String = md5()

fun Closeable?.closeQuietly() {
    try {
        this?.close()
    } catch (ignored: Exception) {
    }
}

fun intSecondsToMillis(seconds: Int): Long = seconds * 1000L
