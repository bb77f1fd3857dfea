/*
 * Loads native libraries along a chain of strategies and reports start, success and failure of
 * each remote load through an optional reporter. A remote load first tries the app's native
 * library directory. When the loader is ready and allowed, it then checks the configured record's
 * file by MD5, installing it through SoInstaller when needed. It finally falls back to ReLinker or
 * System.loadLibrary. init or preInit must run first: preInit stores the application context and
 * launches a background job that initializes SoInstaller and parses the asset config into records.
 * install and doLoadLibrary wait for that job before they read the records. Successfully loaded
 * names are kept in loadedLibraries so that repeat calls return early.
 */
package com.didi.tools.ultron.loader

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.JsonReader
import com.didi.tools.ultron.loader.data.SoRecord
import com.didi.tools.ultron.loader.elf.ElfParser
import com.didi.tools.ultron.loader.linker.ReLinker
import com.didi.tools.ultron.loader.util.fileMd5
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Loads native libraries, installing them from the configured records when they are missing.
 */
@SuppressLint("StaticFieldLeak")
internal object SoLoader {
    private val TAG = Logger.tag("SoLoader")

    /**
     * Asset read by loadConfig; if it is absent, initializedProperly is cleared and remote loads
     * use the fallback path.
     */
    private const val CONFIG_FILE_NAME = "ultron_so_config.json"

    /**
     * Record modes: install sends MODE_DEFAULT records to installBoot and MODE_FALLBACK records to
     * scheduleLazyInstall; loadConfig uses 1 when a record omits "mode".
     */
    private const val MODE_DEFAULT = 0
    private const val MODE_FALLBACK = 1

    /**
     * Assigned together with reporter in init, so the reporting helpers, which only run when
     * reporter is non-null, read it only after it is set.
     */
    private lateinit var eventKey: String
    /**
     * Set by preInit; install and doLoadLibrary join it so that records are fully parsed before
     * they are used.
     */
    private lateinit var initJob: Job

    private var reporter: Reporter? = null
    private var controller: Controller? = null
    /**
     * Set from the config's "experimental" key; when true, a failed record-based load is retried
     * once with plain System.loadLibrary.
     */
    private var experimental = false

    /**
     * Dependency names without the "lib" prefix and ".so" suffix, as extractLibraryName produces
     * them; loadLibraryFromFile skips these instead of loading them itself.
     */
    private val SYSTEM_LIBRARIES = arrayOf(
        "m", "amidi", "android",
        "mediandk", "binder_ndk", "c", "neuralnetworks", "stdc++",
        "EGL", "camera2ndk", "GLESv1_CM", "compiler_rt-extras",
        "sync", "GLESv2", "GLESv3", "dl", "vulkan", "z",
        "OpenMAXAL", "jnigraphics", "OpenSLES", "log", "aaudio",
    )

    /**
     * Names are added only after a successful load and checked by loadLibrary and doLoadLibrary to
     * skip repeats; the copy-on-write list tolerates concurrent async loads.
     */
    private val loadedLibraries = CopyOnWriteArrayList<String>()

    /**
     * Filled in place by loadConfig on the init job, so a config that fails partway leaves the
     * records parsed before the failure.
     */
    private val records = mutableListOf<SoRecord>()

    /**
     * Starts true and is cleared only when the config asset is missing.
     */
    private var initializedProperly: Boolean = true

    /**
     * Holds the application context, so the static object does not keep an Activity; isContextSet
     * tells whether preInit has run.
     */
    private lateinit var context: Context

    /**
     * Load a library, installing it first when needed, and report the result.
     *
     * @param libraryName library name
     * @param callback callback of success or failure
     */
    @JvmStatic
    internal fun loadLibraryRemote(libraryName: String, callback: Callback) {
        Logger.getInstance().d(TAG, "Load library remote '$libraryName'")
        // An empty name throws to the caller instead of reaching the callback.
        if (TextUtils.isEmpty(libraryName)) {
            throw IllegalArgumentException("Library name $libraryName is empty")
        }
        // Milliseconds since the process started, on API 24 and up, else -1; it is sent as the
        // "start" field of every report for this call.
        val processTime = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            SystemClock.uptimeMillis() - Process.getStartUptimeMillis()
        } else {
            -1L
        }
        val start = System.currentTimeMillis()

        reportLoadStart(libraryName, processTime)

        // Ready needs both a context and a found config asset.
        val ready = isContextSet() && initializedProperly

        if (!ready) {
            Logger.getInstance().w(TAG, "SoLoader is not initialized properly, use fallback load")
        }

        // With no controller configured, the remote path is allowed.
        val doLoadAllow = controller?.isEnabled("loadLibraryRemote") ?: true
        if (!doLoadAllow) {
            Logger.getInstance().w(TAG, "SoLoader loadLibraryRemote is not allowed, use fallback load")
        }

        // The native directory is tried even when not ready or not allowed; without a context the
        // result is success(false), which leads to the fallback branch.
        val result = if (isContextSet()) loadFromNativeDir(context, libraryName) else Result.success(false)
        result.onSuccess { loaded ->
            if (loaded) {
                reportLoadSuccess(libraryName, processTime, start)
                callback.onSuccess()
            } else {
                // Fallback uses ReLinker when a context is set; here a failure is reported and
                // rethrown to the caller, not passed to callback.onFailure.
                if (ready.not() || doLoadAllow.not()) {
                    loadWithFallback(libraryName, true).apply {
                        onSuccess {
                            reportLoadSuccess(libraryName, processTime, start)
                            callback.onSuccess()
                        }
                        onFailure {
                            reportLoadFailure(libraryName, it, processTime)
                            throw it
                        }
                    }
                    return
                }
                // runBlocking blocks the calling thread because doLoadLibrary suspends to join the
                // init job and may install the file.
                runCatching {
                    runBlocking {
                        var result = doLoadLibrary(libraryName)
                        // In experimental mode getOrThrow rethrows the fallback's failure, so the
                        // outer runCatching reports the second error, not the first.
                        result.onFailure {
                            if (experimental) {
                                result = loadWithFallback(libraryName, relinker = false)
                                result.getOrThrow()
                            } else {
                                throw it
                            }
                        }
                    }
                }.apply {
                    onSuccess {
                        reportLoadSuccess(libraryName, processTime, start)
                        callback.onSuccess()
                    }
                    onFailure {
                        reportLoadFailure(libraryName, it, processTime)
                        callback.onFailure(it)
                    }
                }
            }
        }
        // A failure from the native directory, such as a dependency or link error, is reported and
        // passed on without trying the other strategies.
        result.onFailure {
            reportLoadFailure(libraryName, it, processTime)
            callback.onFailure(it)
        }
    }

    /**
     * Same as [loadLibraryRemote], run in a coroutine; callbacks are delivered on the main thread.
     *
     * @param libraryName library name
     * @param callback callback of success or failure
     */
    @JvmStatic
    internal fun loadLibraryRemoteAsync(libraryName: String, callback: Callback?): Job {
        // Runs on Dispatchers.Default; callbacks are delivered on Main by notifySuccess and
        // notifyFailure. An empty name throws inside the coroutine, so no callback is invoked.
        return GlobalScope.launch(Dispatchers.Default) {
            Logger.getInstance().d(TAG, "Load library remote async '$libraryName'")
            if (TextUtils.isEmpty(libraryName)) {
                throw IllegalArgumentException("Library name $libraryName is empty")
            }

            val processTime = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                SystemClock.uptimeMillis() - Process.getStartUptimeMillis()
            } else {
                -1L
            }
            val loadLibraryRemoteStart = System.currentTimeMillis()

            reportLoadStart(libraryName, processTime)

            val ready = isContextSet() && initializedProperly

            if (!ready) {
                Logger.getInstance().w(TAG, "SoLoader is not initialized properly, use fallback load")
            }

            val doLoadAllow = controller?.isEnabled("loadLibraryRemoteAsync") ?: true
            if (!doLoadAllow) {
                Logger.getInstance().w(TAG, "SoLoader loadLibraryRemoteAsync is not allowed, use fallback load")
            }

            val result = if (isContextSet()) loadFromNativeDir(context, libraryName) else Result.success(false)

            result.onSuccess { loaded ->
                if (loaded) {
                    reportLoadSuccess(libraryName, processTime, loadLibraryRemoteStart)
                    notifySuccess(callback)
                } else if (ready.not() || doLoadAllow.not()) {
                    loadWithFallback(libraryName, true).apply {
                        onSuccess {
                            reportLoadSuccess(libraryName, processTime, loadLibraryRemoteStart)
                            notifySuccess(callback)
                        }
                        onFailure {
                            reportLoadFailure(libraryName, it, processTime)
                            notifyFailure(callback, it)
                        }
                    }
                } else {
                    runCatching {
                        // Called directly, with no runBlocking, since this already runs in a
                        // coroutine.
                        var ret = doLoadLibrary(libraryName)
                        ret.onFailure {
                            if (experimental) {
                                ret = loadWithFallback(libraryName, relinker = false)
                                ret.getOrThrow()
                            } else {
                                throw it
                            }
                        }
                    }.apply {
                        onSuccess {
                            reportLoadSuccess(libraryName, processTime, loadLibraryRemoteStart)
                            notifySuccess(callback)
                        }
                        onFailure {
                            reportLoadFailure(libraryName, it, processTime)
                            notifyFailure(callback, it)
                        }
                    }
                }
            }

            result.onFailure {
                reportLoadFailure(libraryName, it, processTime)
                notifyFailure(callback, it)
            }
        }
    }

    /**
     * Load library.
     *
     * @param libraryName library name
     */
    @JvmStatic
    @SuppressLint("UnsafeDynamicallyLoadedCode")
    @Throws(IOException::class)
    internal fun loadLibrary(libraryName: String) {
        Logger.getInstance().d(TAG, "Load library '$libraryName'")
        if (TextUtils.isEmpty(libraryName)) throw IllegalArgumentException("Library name $libraryName is empty")
        // The check compares exact strings, so "foo" and "libfoo" count as different entries.
        if (loadedLibraries.contains(libraryName)) return

        try {
            System.loadLibrary(libraryName)
            Logger.getInstance().d(TAG, "Library '$libraryName' loaded normally")
            loadedLibraries.add(libraryName)
        } catch (err: UnsatisfiedLinkError) {
            // On a link error, a file installed by SoInstaller is used if present; otherwise the
            // original error is rethrown.
            if (isContextSet()) {
                val workarounds = SoInstaller.getLibraryFile(libraryName)
                if (workarounds.exists()) {
                    loadLibraryFromFile(workarounds, libraryName)
                    return
                }
            }
            throw err
        }
    }

    /**
     * Load library from file, loading its non-system dependencies first.
     *
     * @param workarounds library file
     * @param libraryName library name without lib prefix and .so suffix
     */
    @SuppressLint("UnsafeDynamicallyLoadedCode")
    @Throws(IOException::class)
    private fun loadLibraryFromFile(workarounds: File, libraryName: String) {
        try {
            // Each parsed dependency, for example "libfoo.so", becomes "foo" and is loaded through
            // loadLibrary, which can recurse back into this method for that dependency's own
            // dependencies.
            val dependencies = ElfParser(workarounds).use { parser -> parser.parseNeededDependencies() }
            for (dependency in dependencies) {
                val dependencyName = extractLibraryName(dependency)
                // For example, "libc.so" maps to "c" and is skipped.
                if (SYSTEM_LIBRARIES.contains(dependencyName)) continue
                Logger.getInstance().d(TAG, "Load dependency library '$dependency' for '$libraryName'")
                loadLibrary(dependencyName)
            }
        } catch (err: Throwable) {
            // A dependency failure is logged and rethrown, so the library itself is not loaded.
            Logger.getInstance().e(TAG, "Load dependency library for $libraryName err", err)
            throw err
        }
        Logger.getInstance().d(TAG, "System load '$libraryName' with file $workarounds")
        // The file only supplies the dependency list; the library itself is loaded by name.
        System.loadLibrary(libraryName)
        Logger.getInstance().d(TAG, "System load '$libraryName' success")
        loadedLibraries.add(libraryName)
    }

    /**
     * Reads the configuration and starts pre-initialization.
     *
     * @param ctx
     */
    internal fun init(ctx: Context) {
        Logger.getInstance().d(TAG, "init")
        // Copies reporter, controller and event key before preInit, which returns early if a
        // context is already set.
        UltronInitializer.getConfiguration().let {
            reporter = it.reporter
            controller = it.controller
            eventKey = it.soLoaderEventKey
        }
        preInit(ctx)
    }

    /**
     * Waits for pre-initialization, then installs the configured libraries.
     */
    @Throws(InterruptedException::class)
    internal fun install() {
        runBlocking {
            Logger.getInstance().d(TAG, "install")

            // Fails fast when neither init nor preInit has run, because initJob would be
            // unassigned.
            if (!isContextSet()) {
                throw IllegalArgumentException("SoLoader is not initialized properly")
            }

            if (initJob.isActive) {
                initJob.join()
            }

            // Runs after the join so that records are complete before any install starts.
            SoInstaller.preInstall()
            Logger.getInstance().d(TAG, "init job done records=$records")

            if (records.isNotEmpty()) {
                // Records whose mode is neither 0 nor 1 are not installed here.
                val bootRecord = records.filter { it.mode == MODE_DEFAULT }
                if (bootRecord.isNotEmpty()) {
                    SoInstaller.installBoot(bootRecord)
                }
                val lazyRecords = records.filter { it.mode == MODE_FALLBACK }
                if (lazyRecords.isNotEmpty()) {
                    SoInstaller.scheduleLazyInstall(lazyRecords)
                }
            }
        }
    }

    internal fun preInit(ctx: Context) {
        // Only the first call stores the context and launches the init job; later calls are
        // no-ops.
        if (isContextSet()) return
        Logger.getInstance().d(TAG, "preInit")
        context = ctx.applicationContext
        initJob = GlobalScope.launch(Dispatchers.Default) {
            SoInstaller.init(context)
            loadConfig()
        }
    }

    /**
     * Maps a name to file form: "libfoo" becomes "foo" and then "libfoo.so", "libfoo.so" stays as
     * it is, and "foo" becomes "libfoo.so" through System.mapLibraryName.
     */
    private fun normalizeLibraryName(libraryName: String): String {
        return when {
            libraryName.startsWith("lib") && !libraryName.endsWith(".so") -> {
                libraryName.substring(libraryName.indexOf("lib") + 3, libraryName.length)
                    .let(System::mapLibraryName)
            }
            libraryName.startsWith("lib") && libraryName.endsWith(".so") -> {
                libraryName
            }
            else -> {
                System.mapLibraryName(libraryName)
            }
        }
    }

    /**
     * Expects an object with an optional "experimental" boolean and a "records" array; unknown
     * keys at either level are skipped.
     */
    private fun loadConfig() {
        val assets = context.assets
        try {
            assets.open(CONFIG_FILE_NAME)
        } catch (e: FileNotFoundException) {
            Logger.getInstance().w(TAG, "Config file $CONFIG_FILE_NAME not exits")
            initializedProperly = false
            // A null stream skips the use block, so records stay empty.
            null
        }?.use {
            try {
                val reader = JsonReader(InputStreamReader(it))
                reader.beginObject()
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "experimental" -> {
                            experimental = reader.nextBoolean()
                        }
                        "records" -> {
                            reader.beginArray()
                            while (reader.hasNext()) {
                                // Defaults to MODE_FALLBACK when the record has no "mode".
                                var mode = 1
                                var name: String? = null
                                var url: String? = null
                                var md5: String? = null
                                reader.beginObject()
                                while (reader.hasNext()) {
                                    when (reader.nextName()) {
                                        "md5" -> md5 = reader.nextString()
                                        "url" -> url = reader.nextString()
                                        "mode" -> mode = reader.nextInt()
                                        "name" -> name = reader.nextString()
                                        else -> reader.skipValue()
                                    }
                                }
                                // name, url and md5 are required; a missing one throws an NPE,
                                // which the catch below wraps into an IllegalStateException.
                                records.add(SoRecord(name!!, url!!, md5!!, mode))
                                reader.endObject()
                            }
                            reader.endArray()
                        }
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
            } catch (e: Exception) {
                throw IllegalStateException("Failed to parse config", e)
            }
        }
    }

    /**
     * Each report is launched on GlobalScope and not awaited; "info" holds the message, or
     * toString when the message is null.
     */
    private fun reportLoadFailure(libraryName: String, throwable: Throwable, processTime: Long) {
        reporter?.let {
            GlobalScope.launch {
                it.report(
                    eventKey,
                    mapOf(
                        "event" to "failure",
                        "lib" to libraryName,
                        "start" to processTime.toString(),
                        "info" to (throwable.message ?: throwable.toString())
                    )
                )
            }
        }
    }

    private fun reportLoadStart(libraryName: String, processTime: Long) {
        reporter?.let {
            GlobalScope.launch {
                it.report(
                    eventKey,
                    mapOf(
                        "event" to "start",
                        "lib" to libraryName,
                        "start" to processTime.toString()
                    )
                )
            }
        }
    }

    /**
     * "time" is elapsed wall time, e.g. start 1000 and now 1250 give "250".
     */
    private fun reportLoadSuccess(libraryName: String, processTime: Long, startTime: Long) {
        reporter?.let {
            GlobalScope.launch {
                it.report(
                    eventKey,
                    mapOf(
                        "event" to "success",
                        "lib" to libraryName,
                        "start" to processTime.toString(),
                        "time" to (System.currentTimeMillis() - startTime).toString()
                    )
                )
            }
        }
    }

    /**
     * A null callback makes this a no-op; otherwise the call switches to the main dispatcher.
     */
    suspend fun notifySuccess(callback: Callback?) {
        callback ?: return
        withContext(Dispatchers.Main) {
            callback.onSuccess()
        }
    }

    suspend fun notifyFailure(callback: Callback?, throwable: Throwable) {
        callback ?: return
        withContext(Dispatchers.Main) {
            callback.onFailure(throwable)
        }
    }

    private fun isContextSet(): Boolean {
        return ::context.isInitialized
    }

    /**
     * Assumes a three-character "lib" prefix and ".so" suffix: "libz.so" gives "z".
     */
    private fun extractLibraryName(mappedLibraryName: String): String {
        return mappedLibraryName.substring(3, mappedLibraryName.length - 3)
    }

    /**
     * Returns success(false) when the mapped file is absent, so the caller moves on to its next
     * strategy; load errors come back as a failure, not as an exception.
     */
    private fun loadFromNativeDir(context: Context, libraryName: String): Result<Boolean> {
        val file = File(context.applicationInfo.nativeLibraryDir, normalizeLibraryName(libraryName))
        if (!file.exists()) {
            return Result.success(false)
        }
        // Strips the prefix for the loader, e.g. "libfoo" becomes "foo".
        val realName = if (libraryName.startsWith("lib")) {
            libraryName.substring(3, libraryName.length)
        } else {
            libraryName
        }
        return runCatching { loadLibraryFromFile(file, realName) }.map { true }
    }

    private fun loadWithFallback(libraryName: String, relinker: Boolean = true): Result<Unit> {
        return runCatching {
            // Without a context, ReLinker cannot be used, so even a relinker request falls back to
            // System.loadLibrary.
            if (isContextSet() && relinker) {
                Logger.getInstance().d(TAG, "Fallback load '$libraryName' with ReLinker")
                ReLinker.loadLibrary(context, libraryName)
            } else {
                Logger.getInstance().d(TAG, "Fallback load '$libraryName' with System")
                System.loadLibrary(libraryName)
            }
        }
    }

    suspend fun doLoadLibrary(libraryName: String): Result<Unit> {
        return runCatching {
            if (loadedLibraries.contains(libraryName)) {
                Logger.getInstance().w(TAG, "Library '$libraryName' already loaded")
                return@runCatching
            }
            // The join is guarded because initJob is lateinit and exists only after preInit.
            if (::initJob.isInitialized) initJob.join()
            val workarounds = SoInstaller.getLibraryFile(libraryName)
            val entryPath = normalizeLibraryName(libraryName).let { SoInstaller.getLibraryEntryPath(it) }
            // The lookup compares the configured name with SoInstaller's entry path for the mapped
            // file name, so config names must use that form.
            val record = records.firstOrNull { it.name == entryPath }
                ?: throw LibraryLoadException(libraryName, "Couldn't find record")
            val exists = workarounds.exists()
            // A missing file gives a null MD5, which never matches, so the record is installed.
            val md5 = if (exists) workarounds.fileMd5() else null
            if (!exists || record.md5 != md5) {
                Logger.getInstance().d(TAG, "Invalid $libraryName file exits=$exists md5=$md5")
                // An install failure becomes a LibraryLoadException carrying the original message.
                SoInstaller.install(record).exceptionOrNull()?.let {
                    throw LibraryLoadException(libraryName, "Couldn't download library file:${it.message}")
                }
            }
            Logger.getInstance().d(TAG, "Trying load library '$libraryName' with file $workarounds")
            loadLibraryFromFile(workarounds, libraryName)
        }
    }
}
