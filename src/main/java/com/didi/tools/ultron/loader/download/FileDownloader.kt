/*
 * Downloads a file from a URL into a directory and checks it against an expected MD5. A file that
 * already matches is kept as it is. Otherwise the data is streamed into a "<filename>.tmp" file
 * inside ExclusiveFileAccessManager.withExclusiveAccess, hashed, and renamed to the final name
 * only when the hash matches. downloadWithRetry repeats this up to retryCount times, and
 * downloadToFile does the raw copy with optional progress callbacks.
 */
package com.didi.tools.ultron.loader.download

import androidx.annotation.RestrictTo

import com.didi.tools.ultron.loader.Logger
import com.didi.tools.ultron.loader.util.closeQuietly
import com.didi.tools.ultron.loader.util.md5
import com.didi.tools.ultron.loader.util.intSecondsToMillis

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.URL
import java.net.URLConnection

@RestrictTo(RestrictTo.Scope.LIBRARY)
object FileDownloader {

    private val TAG = Logger.makeTag("FileDownloader")

    private const val retryCount = 5
    private const val bufferSize = 1024 * 10

    private const val connectTimeout = 15_000
    private const val readTimeout = 15_000

    data class TaskInfo(
        val dir: File,
        val filename: String,
        val url: String,
        val md5: String,
    )

    interface ProgressListener {
        fun onProgress(address: URL, contentLength: Long, downloaded: Long)
    }

    fun downloadWithRetry(info: TaskInfo): Result<Boolean> {
        var error: Throwable? = null
        for (i in 0 until retryCount) {
            // runCatching is inline, so this return leaves downloadWithRetry at the first success.
            runCatching {
                download(info.url, info.md5, info.dir, info.filename)
                return Result.success(true)
            }.onFailure {
                error = it
            }
        }
        // Reached only after all five attempts failed, so error holds the last failure.
        return Result.failure(error!!)
    }

    fun download(url: String, md5: String, dir: File, filename: String) {
        val destinationFile = File(dir, filename)
        // An existing file with the expected MD5 counts as already downloaded, and no network
        // access happens.
        if (destinationFile.exists() && destinationFile.md5() == md5) {
            Logger.getInstance().info(TAG, "Download $url success, file exist")
            return
        }
        // The timeout passed is 30 seconds converted to milliseconds.
        val fileLock = ExclusiveFileAccessManager(intSecondsToMillis(30), 200)
        val tmpFile = File(dir, "$filename.tmp")
        Logger.getInstance().info(TAG, "Trying download $url $filename")
        fileLock.withExclusiveAccess(tmpFile) {
            Logger.getInstance().info(TAG, "Start downloading $url to $destinationFile")
            downloadToFile(URL(url), tmpFile)
            val currentMd5 = tmpFile.md5()
            Logger.getInstance().info(TAG, "Url $url download success ($currentMd5) （${filename}）")
            if (currentMd5 != md5) {
                // On a mismatch both the temp file and any existing destination file are removed
                // before throwing.
                deleteFiles(tmpFile, destinationFile)
                throw RuntimeException(
                    "Verification of download file $filename failed!"
                            + " expect md5 $md5 but was $currentMd5"
                )
            }
            // The destination name is given only to content whose MD5 matched; the Boolean result
            // of renameTo is ignored.
            tmpFile.renameTo(destinationFile)
        }
    }

    private fun deleteFiles(vararg files: File) {
        for (file in files) {
            file.delete()
        }
    }

    // Progress is reported roughly once per this many bytes
    private const val progressStepBytes = 1024 * 1024L

    @Throws(IOException::class)
    fun downloadToFile(
        address: URL,
        destination: File,
        listener: ProgressListener? = null
    ) {
        var input: InputStream? = null
        var out: OutputStream? = null
        try {
            val connection: URLConnection = address.openConnection()
            connection.connectTimeout = connectTimeout
            connection.readTimeout = readTimeout
            out = BufferedOutputStream(FileOutputStream(destination))
            input = connection.getInputStream()
            val buffer = ByteArray(bufferSize)
            var len: Int
            // URLConnection reports -1 when the length is unknown, so then only the step check
            // below can trigger progress.
            val contentLength = connection.contentLength.toLong()
            var downloaded = 0L
            var stepDownloaded = 0L
            while (input.read(buffer).also { len = it } != -1) {
                // Interruption is checked once per chunk read, so cancelling stops the copy at the
                // next read.
                if (Thread.currentThread().isInterrupted) {
                    throw IOException("Download was interrupted.")
                }
                if (listener != null) {
                    downloaded += len
                    stepDownloaded += len
                    // stepDownloaded keeps the remainder past each MiB. For example, 103 full
                    // reads of 10240 bytes give 1054720 bytes, which triggers a report and leaves
                    // 6144 bytes. Reads can return fewer bytes than the buffer size, so reports
                    // are approximate.
                    if ((stepDownloaded / progressStepBytes) > 0 || downloaded == contentLength) {
                        stepDownloaded -= progressStepBytes
                        listener.onProgress(address, contentLength, downloaded)
                    }
                }
                out.write(buffer, 0, len)
            }
        } finally {
            // Both streams are closed whether or not the copy finished, and a partly written
            // destination file is left in place.
            input.closeQuietly()
            out.closeQuietly()
        }
    }

}
