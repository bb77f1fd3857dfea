/*
 * Queues download tasks and downloads them itself when network callbacks show a connection the
 * platform has not validated. On API 23 and above, a HEAD request to the check URL must also
 * succeed; then one coroutine is started that drains the queue through
 * FileDownloader.downloadWithRetry. Tasks that still fail go into a synchronized list. On a later
 * callback that reports a network, that list is retried if the check succeeds again. initialize
 * must run first, because the check URL is lateinit and is read on every recheck.
 */
package com.didi.tools.ultron.loader.download

import android.content.Context
import android.os.Build
import androidx.annotation.RestrictTo
import androidx.work.WorkManager
import com.didi.tools.ultron.loader.Logger
import com.didi.tools.ultron.loader.download.FileDownloader.TaskInfo
import com.didi.tools.ultron.loader.download.NetworkStateTracker.NetworkState
import com.didi.tools.ultron.loader.download.NetworkStateTracker.StateListener
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@RestrictTo(RestrictTo.Scope.LIBRARY)
object WorkManagerWorkaround : StateListener<NetworkState> {

    /**
     * Set only under the object's lock, so at most one draining coroutine is ever started, even
     * when several callbacks pass the check at once.
     */
    private var workaroundStarted = false
    private lateinit var networkCheckUrl: String
    private lateinit var workManager: WorkManager
    /**
     * Unlimited capacity means send never suspends. Tasks queued before the drain starts wait
     * here.
     */
    private val taskChannel = Channel<TaskInfo>(Channel.UNLIMITED)
    private val failedTasks = Collections.synchronizedList(ArrayList<TaskInfo>())
    private val TAG = Logger.createTag("WorkManagerWorkaround")

    /**
     * queue [tasks] for the workaround download
     */
    fun downloadIfNeed(tasks: List<TaskInfo>): Job {
        // Each call launches its own coroutine, so the queue order of tasks from separate calls is
        // not fixed.
        return GlobalScope.launch {
            tasks.forEach {
                taskChannel.send(it)
            }
        }
    }

    fun initialize(context: Context, workManager: WorkManager, networkCheckUrl: String) {
        this.workManager = workManager
        this.networkCheckUrl = networkCheckUrl
        // Any exception while creating the tracker is swallowed. No state callbacks then arrive,
        // and nothing starts the drain.
        try {
            NetworkStateTracker(context).apply {
                addListener(this@WorkManagerWorkaround)
            }
        } catch (e: Exception) {
        }
    }

    override fun onStateChanged(state: NetworkState?) {
        state ?: return
        GlobalScope.launch {
            // 有网络但 validated = false 时，重新检测网络是否可用
            if (state.hasNetwork() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !state.isValidated()
            ) {
                if (recheckNetworkValidated()) {
                    synchronized(this@WorkManagerWorkaround) {
                        if (!workaroundStarted) {
                            workaroundStarted = true
                            startWorkaroundDownload()
                        }
                    }
                }
            }

            // The failed-task retry runs on any callback that has a network, whether validated or
            // not.
            if (!state.hasNetwork()) return@launch

            if (failedTasks.isEmpty()) return@launch
            // 下载失败情况，重新检测网络是否可用
            if (recheckNetworkValidated()) {
                retryFailedTasks()
            }
        }
    }

    suspend fun recheckNetworkValidated(): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                // Any exception, such as a malformed URL, a timeout or a refused connection, gives
                // false. A completed connect gives true without reading the HTTP status.
                val conn = URL(networkCheckUrl).openConnection() as HttpURLConnection
                try {
                    conn.connectTimeout = 15 * 1000
                    conn.readTimeout = 15 * 1000
                    conn.requestMethod = "HEAD"
                    conn.connect()
                } finally {
                    conn.disconnect()
                }
                Logger.getInstance().d(TAG, "Recheck network state validated=true")
                true
            } catch (e: Exception) {
                Logger.getInstance().d(TAG, "Recheck network state validated=false")
                false
            }
        }
    }

    private fun retryFailedTasks() = GlobalScope.launch {
        Logger.getInstance().d(TAG, "Retry failed tasks")
        // Copy then clear, so tasks that fail again are added back for the next retry instead of
        // being revisited in this pass.
        val tasks = ArrayList(failedTasks)
        failedTasks.clear()
        for (task in tasks) {
            withContext(Dispatchers.IO) {
                val result = FileDownloader.downloadWithRetry(task)
                result.onFailure {
                    failedTasks.add(task)
                }
            }
        }
    }

    private fun startWorkaroundDownload() = GlobalScope.launch {
        Logger.getInstance().d(TAG, "Start workaround download")
        // Never ends. receive suspends while the queue is empty, and tasks download one at a time
        // in queue order.
        while (true) {
            val task = taskChannel.receive()
            withContext(Dispatchers.IO) {
                val result = FileDownloader.downloadWithRetry(task)
                result.onFailure {
                    failedTasks.add(task)
                }
            }
        }
    }
}
