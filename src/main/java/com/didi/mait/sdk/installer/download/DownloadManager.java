/*
 * Runs a named group of DownloadTask downloads as one job and reports a single pass or fail result
 * through a Callback once every task has finished. download registers a TaskGroup in the shared
 * map and starts each task with its own retrying DownloadCallback. Those callbacks feed a shared
 * pair of counters into checkDownloadResult, which reports the result and sets the group's final
 * status. isDownloading reads that status, so a repeat call for a groupId that is still running is
 * ignored, while a finished id can be started again and replaces its stored group.
 */
package com.didi.mait.sdk.installer.download;

import android.text.TextUtils;

import com.didi.mait.sdk.common.Callback;
import com.didi.mait.sdk.http.DownloadCallback;
import com.didi.mait.sdk.utils.LogUtil;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager {

    public static final String TAG = "DownloadManager";
    /**
     * Keyed by groupId and holding the latest group started under each id; entries are replaced,
     * never removed.
     */
    private Map<String, TaskGroup> taskGroups = new ConcurrentHashMap<>();

    /**
     * Extra attempts after a task's first failure, so each task gets at most three tries before it
     * counts as failed.
     */
    private static final int MAX_RETRY_COUNT = 2;

    private static volatile DownloadManager instance;

    private DownloadManager() {
    }

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once the instance
     * exists, and the inner check stops two threads that both saw null from each creating one.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * synchronized makes the isDownloading check and the put into taskGroups one step, so two
     * calls with the same groupId cannot both start the group.
     */
    public synchronized void download(final String groupId,
                                      final List<DownloadTask> tasks,
                                      final Callback<Boolean> callback) {
        LogUtil.d(TAG, "download, groupId: " + groupId);

        // Invalid input returns without ever calling callback.
        if (TextUtils.isEmpty(groupId) || tasks == null || tasks.isEmpty()) {
            return;
        }

        if (isDownloading(groupId)) {
            //如果正在下载则忽略
            LogUtil.d(TAG, "download, isDownloading... ignore");
            return;
        }

        final TaskGroup group = new TaskGroup(groupId, tasks);
        // Status is set before the put so isDownloading sees the group as running as soon as it is
        // visible in the map.
        group.status = TaskGroup.STATUS_DOWNLOADING;
        taskGroups.put(groupId, group);

        // [0] = succeeded tasks, [1] = failed tasks
        final int[] resultCounts = new int[]{0, 0};
        // The shared array lets every task's callback add to the same success and failure counters
        // for this group.
        for (final DownloadTask task : tasks) {
            startTask(task, new DownloadCallback() {
                private int retryCount = 0;

                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(float progress) {

                }

                @Override
                public void onFailed(Exception e) {
                    LogUtil.d(TAG, "download, onFailed: retryCount = "
                            + retryCount + ", e = " + e);
                    // Trace: the first failure retries with retryCount 1, the second with 2, and
                    // the third is counted as failed.
                    if (retryCount >= MAX_RETRY_COUNT) {
                        resultCounts[1] += 1;
                        checkDownloadResult(group, resultCounts, callback);
                    } else {
                        retryCount += 1;
                        // Null is passed because this callback is still registered on the task, so
                        // the retry's outcome comes back here; adding it again would report each
                        // later result twice.
                        startTask(task, null);
                    }
                }

                @Override
                public void onSucceed(File file) {
                    resultCounts[0] += 1;
                    checkDownloadResult(group, resultCounts, callback);
                }
            });
        }
    }

    private void checkDownloadResult(TaskGroup group, int[] resultCounts,
                                     Callback<Boolean> callback) {
        // Acts only when successes plus failures reach the task count. For example, with 3 tasks,
        // 2 successes and 1 failure give false.
        if (resultCounts[0] + resultCounts[1] >= group.tasks.size()) {
            boolean success = resultCounts[1] == 0;
            if (callback != null) {
                LogUtil.d(TAG, "** checkDownloadResult, isSuccess: " + success);
                callback.onResult(success);
            }

            // Status changes only after callback.onResult, so a download call for this groupId
            // made from inside the callback is still ignored.
            group.status = success ? TaskGroup.STATUS_SUCCESS
                    : TaskGroup.STATUS_FAILED;
        }
    }

    private void startTask(DownloadTask task, DownloadCallback callback) {
        if (callback != null) {
            task.addCallback(callback);
        }

        task.start();
    }

    public boolean isDownloading(String groupId) {
        TaskGroup group = taskGroups.get(groupId);
        return group != null
                && group.status == TaskGroup.STATUS_DOWNLOADING;
    }

    /**
     * volatile status lets isDownloading see a change made on another thread.
     */
    public class TaskGroup {
        public static final int STATUS_IDLE = 0;
        public static final int STATUS_DOWNLOADING = 1;
        public static final int STATUS_SUCCESS = 2;
        public static final int STATUS_FAILED = 3;

        public String groupId;
        public List<DownloadTask> tasks;
        public volatile int status = STATUS_IDLE;

        public TaskGroup(String groupId, List<DownloadTask> tasks) {
            this.groupId = groupId;
            this.tasks = tasks;
        }
    }

}
