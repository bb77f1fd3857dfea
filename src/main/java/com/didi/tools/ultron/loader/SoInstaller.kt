/*
 * Finds the native libraries that suit this device's preferred ABI and installs downloaded copies
 * into a private app directory. init must run first. It stores the context and the lib directory,
 * registers that directory with the class loader, and scans the base and split APKs to choose an
 * ABI. preInstall then obtains the WorkManager that getDownloadWorkInfos, install and
 * enqueueDownload rely on, so it must come before them. installBoot and scheduleLazyInstall group
 * records by file name, keep the record built for the chosen ABI, and skip files whose MD5 already
 * matches. They either download directly or enqueue unique work keyed by URL, which install later
 * follows.
 */
package com.didi.tools.ultron.loader

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.annotation.RestrictTo
import androidx.lifecycle.Observer
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.DirectExecutor
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.didi.tools.ultron.loader.data.SoRecord
import com.didi.tools.ultron.loader.download.DownloadWorker
import com.didi.tools.ultron.loader.download.FileDownloader
import com.didi.tools.ultron.loader.download.WorkManagerWorkaround
import com.didi.tools.ultron.loader.linker.UltronLoadLibrary
import com.didi.tools.ultron.loader.util.fileMd5
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.zip.ZipFile
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

@RestrictTo(RestrictTo.Scope.LIBRARY)
object SoInstaller {

    private val TAG = Logger.createTag("SoInstaller")

    /**
     * SO 文件目录名字
     */
    private const val LIB_DIR = "libs"

    /**
     * Stays null until init finds an ABI. While it is null, getLibraryEntryPath returns null and
     * findBestMatch selects no record.
     */
    private var matchedAbi: String? = null

    private lateinit var workaroundLibDir: File

    private lateinit var workManager: WorkManager

    private lateinit var context: Context

    /**
     * Turns the WorkManager future into a suspending call. A future that is already complete is
     * read at once, and an ExecutionException is unwrapped to its cause. Otherwise the coroutine
     * suspends and resumes from a listener that DirectExecutor runs on whichever thread completes
     * the future.
     */
    suspend fun getDownloadWorkInfos(uniqueWorkName: String): List<WorkInfo>? {
        val future = workManager.getWorkInfosForUniqueWork(uniqueWorkName)
        if (future.isDone) {
            return try {
                future.get()
            } catch (e: ExecutionException) {
                throw e.cause ?: e
            }
        }
        return suspendCancellableCoroutine { cont ->
            future.addListener(Runnable {
                try {
                    cont.resume(future.get())
                } catch (e: Throwable) {
                    val cause = e.cause ?: e
                    // A cancelled future cancels the coroutine instead of failing it, so callers
                    // see cancellation rather than an error.
                    if (e is CancellationException) {
                        cont.cancel(cause)
                    } else {
                        cont.resumeWithException(cause)
                    }
                }
            }, DirectExecutor.INSTANCE)
        }
    }

    fun getLibraryFile(library: String): File {
        // For example, "foo" maps to libfoo.so inside the private lib directory.
        return File(workaroundLibDir, System.mapLibraryName(library))
    }

    fun getLibraryEntryPath(library: String): String? {
        // For example, matchedAbi "arm64-v8a" with library "libfoo.so" gives
        // "lib/arm64-v8a/libfoo.so".
        return if (matchedAbi == null) {
            null
        } else {
            "lib/${matchedAbi}/$library"
        }
    }

    /**
     * 扫描 apk 中的 so 库
     * 取 supportedAbis 中优先级最高且存在 so 库的 abi
     */
    fun init(context: Context) {
        this@SoInstaller.context = context
        workaroundLibDir = context.getDir(LIB_DIR, Context.MODE_PRIVATE)
        // Registers the private directory with the application class loader so that libraries
        // placed there can be found by name.
        UltronLoadLibrary.installNativeLibraryDir(context.applicationContext.classLoader, context.getDir(LIB_DIR, Context.MODE_PRIVATE))
        // getDir normally creates the directory already, so this only acts if the directory is
        // still missing.
        if (!workaroundLibDir.exists()) {
            workaroundLibDir.mkdirs()
        }
        val supportedAbis = getSupportedAbis()
        val apkPaths = getApkPaths(context)
        val foundAbis = mutableListOf<String>()
        apkPaths.forEach { apkPath ->
            ZipFile(apkPath).use { zipFile ->
                val allFiles = zipFile.entries().asSequence()
                    .filter { it.name.startsWith("lib${File.separatorChar}") }
                    .map { it.name }
                val foundLibs = allFiles.mapNotNull { name -> supportedAbis.find { Regex("lib/$it/.*\\.so").matches(name) } }
                foundAbis.addAll(foundLibs.toList())
            }
        }
        val sourceAbis = foundAbis.toSet()
        // Walks the supported ABIs in priority order, so the device's most preferred ABI that
        // appears in any APK wins. For example, supported [arm64-v8a, armeabi-v7a] with only
        // armeabi-v7a libs in the APK yields armeabi-v7a. The result is null when no APK holds a
        // matching .so.
        matchedAbi = getSupportedAbis().firstOrNull { sourceAbis.contains(it) }
    }

    @SuppressLint("SetWorldReadable")
    suspend fun install(record: SoRecord): Result<Boolean> {
        Logger.get().debug(TAG, "Try install record name=${record.name} url=${record.url} md5=${record.md5}")
        // The URL is also the unique work name used by enqueueDownload, so this finds the job
        // scheduled for the same record.
        val downloadTaskName = record.url
        // 先查询已有下载任务的状态, 任务处于排队、失败、取消或阻塞状态时重新下载
        var needRestartDownload = false
        try {
            val workInfos = getDownloadWorkInfos(downloadTaskName)
            val workInfo = workInfos?.firstOrNull()
            if (workInfo != null) {
                // A succeeded job returns true at once, without re-checking the file on disk.
                if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                    return Result.success(true)
                } else {
                    Logger.get().debug(TAG, "Task $downloadTaskName state ${workInfo.state}")
                    // RUNNING is not in this list, so a download in progress is followed below.
                    // When no work info exists, the flag stays false and the observer below fails
                    // with "can't find workInfo".
                    needRestartDownload = workInfo.state == WorkInfo.State.ENQUEUED
                            || workInfo.state == WorkInfo.State.FAILED
                            || workInfo.state == WorkInfo.State.CANCELLED
                            || workInfo.state == WorkInfo.State.BLOCKED
                }
            }
        } catch (e: Exception) {
            // A failed query is only logged, and control falls through to observing the work.
            Logger.get().error(TAG, "Get $downloadTaskName download info failed", e)
        }
        if (needRestartDownload) {
            Logger.get().debug(TAG, "Task $downloadTaskName invalid, retry download normally")
            // Downloads directly through FileDownloader instead of re-enqueuing the work, and
            // returns its Result unchanged.
            return startDownload(record)
        }
        // 对于正在下载任务的进行跟随
        val resolveInstall = withContext(Dispatchers.Main) {
            // Runs on Main because LiveData.observeForever must be called on the main thread.
            // Failures resume the continuation with an exception, which install throws rather than
            // wrapping in a Result.
            suspendCancellableCoroutine<Boolean> { cont ->
                val liveData = workManager.getWorkInfosForUniqueWorkLiveData(downloadTaskName)
                val observer = object : Observer<List<WorkInfo>> {
                    override fun onChanged(workInfos: List<WorkInfo>) {
                        val workInfo = workInfos.firstOrNull()
                        if (workInfo != null) {
                            if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                                cont.resume(true)
                            }
                            if (workInfo.state == WorkInfo.State.FAILED) {
                                cont.resumeWithException(RuntimeException("Download err ${workInfo.outputData.getString("err")}"))
                            }
                            if (workInfo.state == WorkInfo.State.CANCELLED) {
                                cont.resumeWithException(RuntimeException("Download err: work cancelled"))
                            }
                            // Detaches the observer once the work reaches SUCCEEDED, FAILED or
                            // CANCELLED. Other states keep the coroutine waiting.
                            if (workInfo.state.isFinished) {
                                liveData.removeObserver(this)
                            }
                        } else {
                            liveData.removeObserver(this)
                            cont.resumeWithException(RuntimeException("Download err: can't find workInfo"))
                        }
                    }
                }
                liveData.observeForever(observer)
                cont.invokeOnCancellation {
                    // The cancellation handler may run on any thread, so removeObserver is posted
                    // to the main looper.
                    Handler(Looper.getMainLooper()).post { liveData.removeObserver(observer) }
                }
            }
        }
        return Result.success(resolveInstall)
    }

    /**
     * runBlocking waits for every launched child, so this blocks the caller until all boot
     * downloads have finished.
     */
    fun installBoot(records: List<SoRecord>) = runBlocking(Dispatchers.IO) {
        // Variants of one library for different ABIs share a file name and collapse into one
        // group. Groups with no record for the matched ABI are then dropped by findBestMatch.
        val groupedRecords = records.groupBy(keySelector = { it.fileName })
        records.forEach { record ->
            Logger.get().info(TAG, "install records: $record")
        }
        groupedRecords
            .mapNotNull { findBestMatch(it) }
            .filter { !verifyRecordFile(it) }
            .forEach { record ->
                launch(Dispatchers.IO) {
                    startDownload(record)
                }
            }
    }

    fun scheduleLazyInstall(records: List<SoRecord>) {
        val groupedRecords = records.groupBy(keySelector = { it.fileName })
        groupedRecords.forEach { (lib, candidates) ->
            Logger.get().info(TAG, "Scheduling install lazy record: lib=$lib candidates=$candidates")
        }
        val enqueueRecords = mutableListOf<FileDownloader.TaskInfo>()
        groupedRecords
            .mapNotNull { findBestMatch(it) }
            .filter { !verifyRecordFile(it) }
            .forEach {
                enqueueDownload(it)
                // The same target directory, file name, URL and MD5 are collected for
                // WorkManagerWorkaround as well as enqueued as work.
                enqueueRecords.add(FileDownloader.TaskInfo(workaroundLibDir, it.fileName, it.url, it.md5))
            }
        // Called once with the whole batch, after every record has been enqueued.
        WorkManagerWorkaround.downloadIfNeed(enqueueRecords)
    }

    fun preInstall() {
        Logger.get().debug(TAG, "preInstall")
        // Reads the context set by init, so calling this before init throws
        // UninitializedPropertyAccessException.
        workManager = WorkManager.getInstance(context)
        WorkManagerWorkaround.initialize(context, workManager, UltronInitializer.getConfiguration().networkCheckUrl)
    }

    private fun verifyRecordFile(
        record: SoRecord
    ): Boolean {
        val recordFile = File(workaroundLibDir, record.fileName)
        // A missing file counts as invalid, so the record gets downloaded.
        if (recordFile.exists()) {
            val fileMd5 = recordFile.fileMd5()
            if (fileMd5 != record.md5) {
                Logger.get().debug(TAG, "Found invalid record ${record.name} (${record.md5}:$fileMd5)")
                return false
            } else {
                Logger.get().debug(TAG, "Found valide record ${record.name}")
                return true;
            }
        }
        return false
    }

    private fun startDownload(
        record: SoRecord
    ) = FileDownloader.downloadWithRetry(
        FileDownloader.TaskInfo(
            dir = workaroundLibDir,
            filename = record.fileName,
            url = record.url,
            md5 = record.md5
        )
    )

    private fun enqueueDownload(
        record: SoRecord
    ) {
        // The work runs only on a connected network. Retries use linear backoff from 10000 ms, so
        // delays grow by 10 s with each attempt.
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        val inputData = workDataOf(
            "dir" to workaroundLibDir.absolutePath, "filename" to record.fileName, "url" to record.url, "md5" to record.md5
        )
        val workRequest = OneTimeWorkRequestBuilder<DownloadWorker>()
            .setInputData(inputData)
            .setBackoffCriteria(
                BackoffPolicy.LINEAR,
                10000,
                TimeUnit.MILLISECONDS
            )
            .setConstraints(constraints)
            .build()
        // KEEP ignores the new request while a unique work with this URL already exists, so
        // repeated scheduling does not duplicate downloads.
        workManager.enqueueUniqueWork(
            record.url, ExistingWorkPolicy.KEEP, workRequest
        )
        Logger.get().debug(TAG, "Enqueue download work ${record.url}")
    }

    private fun findBestMatch(
        match: Map.Entry<String, List<SoRecord>>,
    ): SoRecord? {
        val fileName = match.key
        val records = match.value
        // Record names must have the form lib/<abi>/<fileName>. For example, fileName libfoo.so
        // with matchedAbi x86 selects "lib/x86/libfoo.so".
        val record = matchedAbi?.let { abi -> records.find { it.name == "lib/${abi}/$fileName" } }
        Logger.get().debug(TAG, "Found best match record ${record?.name} for $fileName")
        return record
    }

    /**
     * 获取可能的 apk path, base+split, 可能存在没有 supportedAbis 中的 Abi
     */
    private fun getApkPaths(
        context: Context,
    ): Array<String> {
        val appInfo = context.applicationInfo
        // Split APKs can carry the native libraries, so their paths are scanned as well as the
        // base APK.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val splits = appInfo.splitSourceDirs
            if (!splits.isNullOrEmpty()) {
                arrayOf(appInfo.sourceDir) + splits
            } else {
                arrayOf(appInfo.sourceDir)
            }
        } else {
            arrayOf(appInfo.sourceDir)
        }
    }

    /**
     * 获取支持的所有 Abi, 按照支持的程度由高到低排列
     */
    private fun getSupportedAbis(): Array<out String> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Falls back to CPU_ABI and CPU_ABI2 only when SUPPORTED_ABIS is empty.
            if (Build.SUPPORTED_ABIS.isNotEmpty()) Build.SUPPORTED_ABIS else {
                if (!TextUtils.isEmpty(Build.CPU_ABI2)) {
                    arrayOf(Build.CPU_ABI, Build.CPU_ABI2)
                } else {
                    arrayOf(Build.CPU_ABI)
                }
            }
        } else {
            // 5.0 之前无法支持 64bit
            if (!TextUtils.isEmpty(Build.CPU_ABI2)) {
                arrayOf(Build.CPU_ABI, Build.CPU_ABI2)
            } else {
                arrayOf(Build.CPU_ABI)
            }
        }
    }
}
