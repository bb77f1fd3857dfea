/*
 * Runs downloads in the background for OneDownload callers. Each start intent for a new URL gets a
 * Downloader, a StopDownReceiver for the stop action, and a task on a two-thread pool. The task
 * records a start event, runs the Downloader, and turns its progress, success and error callbacks
 * into local update broadcasts that carry the URL. runningCount and downloadingUrls track the live
 * downloads. Success, error, a stop request and a thrown failure each lower the count, and the
 * service stops itself when the count reaches zero.
 */
package com.didi.sdk.download.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.download.Downloader;
import com.didi.sdk.download.listener.DownloadListener;
import com.didi.sdk.download.util.DeBugLog;
import com.didichuxing.omega.sdk.Omega;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 下载服务
 */

public class OneDownLoadService extends Service {

    private static final String TAG = "OneDownLoadService";

    /**
     * Public so that clients can match them. OneDownload keeps its own equal copies, and
     * broadcasts reach each other only when the strings are identical.
     */
    public static String updateAction = "com.didi.sdk.theonedownload.UPDATE";
    public static String stopAction = "com.didi.sdk.theonedownload.stop";

    /**
     * Counts downloads that have been accepted and have not yet ended. It is incremented once per
     * accepted start and decremented on the end paths. Reaching zero stops the service.
     */
    public static AtomicInteger runningCount = new AtomicInteger(0);
    /**
     * A separate list from OneDownload's. It makes onStartCommand reject a second start of a URL
     * that this service is still downloading.
     */
    private static List<String> downloadingUrls = Collections.synchronizedList(new ArrayList<String>());

    public static List getDownloadingUrls() {
        return downloadingUrls;
    }

    /**
     * Unregisters only while the flag is true and then clears it. The several end paths that call
     * this can therefore unregister a receiver at most once. Exceptions are printed, not rethrown.
     */
    public void unregisterStopReceiver(StopDownReceiver stopDownReceiver) {
        try {
            if (stopDownReceiver != null && stopDownReceiver.isStopped()) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(stopDownReceiver);
                stopDownReceiver.setStopped(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * There is one receiver per accepted download, bound to its URL and Downloader. Its stopped
     * flag is true while it is registered.
     */
    public class StopDownReceiver extends BroadcastReceiver {

        private String url;
        private Downloader downloader;
        private AtomicBoolean stopped = new AtomicBoolean(false);

        public StopDownReceiver(String url, Downloader downloader) {
            this.url = url;
            this.downloader = downloader;
        }

        public boolean isStopped() {
            return stopped.get();
        }

        public void setStopped(boolean stopped) {
            this.stopped.set(stopped);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String url = intent.getStringExtra("downloadUrl");
            // Every StopDownReceiver hears every stop broadcast, so each one ignores empty URLs
            // and URLs that are not its own.
            if (TextUtils.isEmpty(url) || !url.equals(this.url)) {
                return;
            }

            // Stops the downloader and does the same cleanup as a normal end. It then sends an
            // update with stop set, which the client's receiver uses to unregister and remove the
            // URL from its own list.
            if (downloader != null) {
                downloader.stop();
                getDownloadingUrls().remove(this.url);
                unregisterStopReceiver(this);
                // Stops the whole service once no other download is counted as running.
                if (runningCount.addAndGet(-1) == 0) {
                    // 停止服务
                    Intent intent2 = new Intent(getApplicationContext(), OneDownLoadService.class);
                    stopService(intent2);
                }
                Intent intent2 = new Intent(updateAction);
                intent2.putExtra("downloadUrl", this.url);
                intent2.putExtra("stop", true);
                LocalBroadcastManager.getInstance(OneDownLoadService.this).sendBroadcast(intent2);
            }
        }
    }

    /**
     * Two worker threads run the download tasks. The pool is shut down in onDestroy.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(2);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Every path returns START_NOT_STICKY, so the system does not recreate the service with a
        // null intent after killing it.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        final String downloadUrl = intent.getStringExtra("downloadUrl");
        String saveFolder = intent.getStringExtra("saveFolder");
        String fileName = intent.getStringExtra("fileName");
        // These defaults (no resume, two threads) apply only when the extras are missing.
        // OneDownload always sends both extras.
        boolean breakPointSupported = intent.getBooleanExtra("breakPointSupported", false);
        final int threadNum = intent.getIntExtra("threadNum", 2);

        // Invalid and duplicate requests return before the count and the list change, so they need
        // no cleanup.
        if (TextUtils.isEmpty(downloadUrl) || saveFolder == null || TextUtils.isEmpty(fileName)) {
            DeBugLog.log(TAG, "onStartCommand()", "参数错误", null);
            return START_NOT_STICKY;
        }

        if (downloadingUrls.contains(downloadUrl)) {
            //不重复下载
            DeBugLog.log(TAG, "onStartCommand()", "不重复下载"+downloadUrl, null);
            return START_NOT_STICKY;
        }

        // The count and the URL list are updated before the task is queued. A second start for the
        // same URL that arrives before the task runs is therefore rejected.
        runningCount.addAndGet(1);
        downloadingUrls.add(downloadUrl);

        final Downloader downloader = new Downloader(this, downloadUrl, new File(saveFolder), fileName, threadNum, breakPointSupported);

        final StopDownReceiver stopDownReceiver = new StopDownReceiver(downloadUrl, downloader);
        LocalBroadcastManager.getInstance(this).registerReceiver(stopDownReceiver, new IntentFilter(stopAction));
        // Marks the receiver as registered so that unregisterStopReceiver will remove it.
        stopDownReceiver.setStopped(true);

        // 开始下载
        DeBugLog.log(TAG, "onStartCommand()", "加入下载队列" + downloadUrl, downloader.toString());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Failures while recording the start event are caught and printed, so they
                    // cannot prevent the download call below.
                    NetworkInfo netInfo = ((ConnectivityManager) getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                    Map<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("url", downloadUrl);
                    if (netInfo != null) {
                        paramsMap.put("netType", netInfo.getType());
                    }
                    Omega.trackEvent("onr_start_download", paramsMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The anonymous listener turns Downloader results into update broadcasts
                    // carrying the URL. Success and error also end this download.
                    downloader.download(new DownloadListener() {
                        @Override
                        public void onProgress(int total, int downloaded) {
                            Intent intent = new Intent(updateAction);
                            intent.putExtra("downloadUrl", downloadUrl);
                            intent.putExtra("downloadedSize", downloaded);
                            intent.putExtra("totalSize", total);
                            LocalBroadcastManager.getInstance(OneDownLoadService.this).sendBroadcast(intent);
                        }

                        @Override
                        public void onSuccess(String dir, String md5) {
                            Intent intent = new Intent(updateAction);
                            intent.putExtra("downloadUrl", downloadUrl);
                            intent.putExtra("fileDir", dir);
                            intent.putExtra("fileMd5", md5);
                            // The result is broadcast first. Then the stop receiver is
                            // unregistered, the URL is removed and the count is lowered; a
                            // remaining count of 0 stops the service.
                            LocalBroadcastManager.getInstance(OneDownLoadService.this).sendBroadcast(intent);

                            // 注销广播
                            unregisterStopReceiver(stopDownReceiver);

                            getDownloadingUrls().remove(downloadUrl);
                            int left = runningCount.addAndGet(-1);
                            if (left == 0) {
                                // 停止服务
                                Intent intent2 = new Intent(getApplicationContext(), OneDownLoadService.class);
                                stopService(intent2);
                            }

                            try {
                                NetworkInfo netInfo = ((ConnectivityManager) getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                                Map<String, Object> paramsMap = new HashMap<>();
                                paramsMap.put("url", downloadUrl);
                                if (netInfo != null) {
                                    paramsMap.put("netType", netInfo.getType());
                                }
                                Omega.trackEvent("one_complete_download", paramsMap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String error) {
                            // The same end sequence as success, except that the broadcast and the
                            // recorded event carry the error text instead of the file.
                            Intent intent = new Intent(updateAction);
                            intent.putExtra("downloadUrl", downloadUrl);
                            intent.putExtra("error", error);
                            LocalBroadcastManager.getInstance(OneDownLoadService.this).sendBroadcast(intent);

                            // 注销广播
                            unregisterStopReceiver(stopDownReceiver);

                            getDownloadingUrls().remove(downloadUrl);
                            int left = runningCount.addAndGet(-1);
                            if (left == 0) {
                                // 停止服务
                                Intent intent2 = new Intent(getApplicationContext(), OneDownLoadService.class);
                                stopService(intent2);
                            }

                            try {
                                Map<String, Object> paramsMap = new HashMap<>();
                                paramsMap.put("url", downloadUrl);
                                paramsMap.put("error", error);
                                Omega.trackEvent("one_wrong_download", paramsMap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    unregisterStopReceiver(stopDownReceiver);
                    // The count is lowered only when remove finds the URL still listed. A path
                    // that has already removed the URL is therefore not counted a second time.
                    if (getDownloadingUrls().remove(downloadUrl) && runningCount.addAndGet(-1) == 0) {
                        // 停止服务
                        stopService(new Intent(getApplicationContext(), OneDownLoadService.class));
                    }
                }
            }
        });
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the pool from accepting new tasks. Tasks already submitted still run.
        executor.shutdown();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so no binder is returned.
        return null;
    }
}
