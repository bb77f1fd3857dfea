/*
 * A WorkManager worker that downloads one file named by its input data (dir, filename, url, md5)
 * through FileDownloader.download, then widens the saved file's permissions. A failed download
 * asks WorkManager to retry until the attempt count passes maxRetryCount. After that the work
 * fails, with the exception message stored under "err".
 */
package com.didi.tools.ultron.loader.download

import android.annotation.SuppressLint
import android.content.Context

import androidx.annotation.RestrictTo
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.didi.tools.ultron.loader.Logger

import java.io.File

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class DownloadWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    private val logTag = Logger.makeTag("DownloadWorker")

    /**
     * A failing run with runAttemptCount 0 through 30 asks for a retry, and the run with count 31
     * reports failure.
     */
    private val maxRetryCount = 30

    @SuppressLint("SetWorldReadable")
    override fun doWork(): Result {
        Logger.getInstance().debug(logTag, "doWork: $inputData")
        // Missing keys throw here, outside runCatching, so they never become a retry.
        val dir = File(inputData.getString("dir")!!)
        val filename = inputData.getString("filename")!!
        val url = inputData.getString("url")!!
        val md5 = inputData.getString("md5")!!
        val result = runCatching {
            FileDownloader.download(
                url, md5, dir, filename
            )
            val savedFile = File(dir, filename)
            // The false argument extends read and execute rights to all users, not only the owner.
            savedFile.setReadable(true, false)
            savedFile.setExecutable(true, false)
            savedFile.setWritable(true)
        }
        return if (result.isSuccess) {
            Result.success()
        } else {
            if (runAttemptCount <= maxRetryCount) {
                Result.retry()
            } else {
                Result.failure(
                    Data.Builder().put(
                        "err", result.exceptionOrNull()?.message
                    ).build()
                )
            }
        }
    }

}
