/*
 * Starts the download of one URL in OneDownLoadService and passes the service's local broadcasts
 * back to a DownloadListener. download() checks for a duplicate URL, a Wi-Fi connection and valid
 * parameters. It then registers a DownLoadReceiver for the update action and starts the service,
 * passing the URL, folder, file name, resume flag and thread count as extras. The receiver ignores
 * broadcasts for other URLs, forwards progress, and checks a finished file against the comparator
 * or the expected MD5. It unregisters itself on success, error or stop. The static downloadingUrls
 * list is shared by every instance, so download() refuses a URL that is already listed.
 */
package com.didi.sdk.download.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.download.listener.DownloadListener;
import com.didi.sdk.download.service.OneDownLoadService;
import com.didi.sdk.download.util.DeBugLog;
import com.didi.sdk.download.util.DownloadComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OneDownload {

    private static final String TAG = "OneDownload";

    /**
     * These values must equal OneDownLoadService.updateAction and stopAction, because the receiver
     * and the service find each other only through these action strings.
     */
    private static String updateAction = "com.didi.sdk.theonedownload.UPDATE";
    private static String stopAction = "com.didi.sdk.theonedownload.stop";

    /**
     * Lists the URLs this class has handed to the service. A URL is added after startService
     * returns and removed by the receiver on finish, error or stop. The synchronized wrapper makes
     * each single add, remove or contains call atomic.
     */
    private static List<String> downloadingUrls = Collections.synchronizedList(new ArrayList<String>());

    public Context context;
    public DownLoadReceiver downLoadReceiver;
    public String downloadUrl;
    public String saveFolder;
    public String fileName;
    public String fileMd5;
    public DownloadListener downloadListener;
    public ConnectivityManager connectivityManager;
    public boolean breakPointSupported;
    public int threadNum;
    /**
     * This retry limit applies to every instance. With a value of 2, a file that fails its check
     * is downloaded again at most twice, because retryCount is compared before it is incremented.
     */
    private static int maxRetryCount=2;
    public int retryCount=0;
    /**
     * When set, this decides whether a file is valid, and the MD5 comparison is skipped.
     */
    public DownloadComparator comparator;

    /**
     * Delegates with resume support turned on.
     */
    public OneDownload(Context context, String downloadUrl, String saveFolder, String fileName) {
        this(context, downloadUrl, saveFolder, fileName, true);
    }

    public OneDownload(Context context, String downloadUrl, String saveFolder, String fileName, boolean breakPointSupported) {
        // Keeps the application context rather than the caller's context.
        this.context = context.getApplicationContext();
        this.downloadUrl = downloadUrl;
        this.saveFolder = saveFolder;
        this.fileName = fileName;
        this.breakPointSupported = breakPointSupported;
        // The thread count is fixed at 2 and sent to the service as the threadNum extra. There is
        // no setter for it.
        this.threadNum = 2;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Returns the shared list itself rather than a copy, so the receiver's removals act on it.
     */
    public static List getDownloadingUrls() {
        return downloadingUrls;
    }

    public static int getMaxRetryCount() {
        return maxRetryCount;
    }

    /**
     * 仅允许wifi下载
     */
    public void download() {
        // Every early return happens before the receiver is registered, so a rejected call leaves
        // no receiver behind. Only the Wi-Fi rejection and a failure to read the network state
        // reach the listener. A null context, a duplicate URL or bad parameters are only logged.
        if (context == null) {
            return;
        }

        // A retry started by the receiver gets past this check only because the receiver removes
        // the URL from the list before calling download() again.
        if (downloadingUrls.contains(downloadUrl)) {
            // 不重复下载
            DeBugLog.log(TAG, "downLoad()", "不重复下载"+downloadUrl, null);
            return;
        }

        try {
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            // A null NetworkInfo means there is no active network, and it is handled the same way
            // as a non-Wi-Fi network.
            if (netInfo == null || netInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                //不是wifi
                DownloadListener tempListener = downloadListener;
                if (tempListener != null) {
                    tempListener.onError("netType is not wifi");
                }

                // 非wifi不下载
                DeBugLog.log(TAG, "downLoad()", "非wifi不下载", null);
                return;
            }
        } catch (Exception e) {
            if (downloadListener != null) {
                downloadListener.onError(e.toString());
            }
            return;
        }

        Intent intent = new Intent(context, OneDownLoadService.class);

        // Parameters are checked after the network check, so an empty URL on mobile data reports
        // the Wi-Fi error. saveFolder may be an empty string but not null, which matches the
        // service's own check.
        if (TextUtils.isEmpty(downloadUrl) || saveFolder == null || TextUtils.isEmpty(fileName)) {
            DeBugLog.log(TAG, "downLoad()", "下载参数错误", null);
            return;
        }

        try {
            // 注册receiver
            downLoadReceiver = new DownLoadReceiver();
            // Registered before startService so that every update broadcast the service sends for
            // this URL has a receiver.
            LocalBroadcastManager.getInstance(context).registerReceiver(downLoadReceiver, new IntentFilter(updateAction));

            // 启动service
            intent.putExtra("downloadUrl", downloadUrl);
            intent.putExtra("saveFolder", saveFolder);
            intent.putExtra("fileName", fileName);
            intent.putExtra("breakPointSupported", breakPointSupported);
            intent.putExtra("threadNum", threadNum);
            context.startService(intent);
            DeBugLog.log(TAG, "downLoad()", "启动service", null);
            // The URL is added only after startService returns, so an exception in this block
            // leaves the shared list unchanged.
            downloadingUrls.add(downloadUrl);
        } catch (Exception e) {
            e.printStackTrace();
            // Undoes the registration so a failed start leaves no receiver listening. The listener
            // is then given the exception text.
            if (downLoadReceiver != null) {
                try {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(downLoadReceiver);
                } catch (Exception ignored) {
                }
                downLoadReceiver = null;
            }
            DownloadListener tempListener = downloadListener;
            if (tempListener != null) {
                tempListener.onError(e.toString());
            }
        }
    }

    public void setComparator(DownloadComparator comparator) {
        this.comparator = comparator;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    /**
     * Asks the service by local broadcast to stop this URL. The service replies with a stop
     * update, and the receiver then unregisters and removes the URL from the shared list.
     */
    public void stop2() {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(stopAction);
        intent.putExtra("downloadUrl", downloadUrl);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        DeBugLog.log(TAG, "stop()", "发送停止信息", null);
    }

    /**
     * Every registered receiver hears every update, so broadcasts for other URLs are dropped
     * first. A missing extra reads as -1, null or false, and that decides which branches below
     * run.
     */
    public class DownLoadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int downloadedSize = intent.getIntExtra("downloadedSize", -1);
            int totalSize = intent.getIntExtra("totalSize", -1);
            String fileDir = intent.getStringExtra("fileDir");
            String fileMd5 = intent.getStringExtra("fileMd5");
            String error = intent.getStringExtra("error");
            String url = intent.getStringExtra("downloadUrl");
            boolean stop = intent.getBooleanExtra("stop", false);

            if (!downloadUrl.equals(url)) {
                return;
            }
            // Progress is forwarded only when both sizes are present. An intent without them reads
            // -1 and is skipped.
            if (downloadedSize != -1 && totalSize != -1 && downloadListener != null) {
                downloadListener.onProgress(totalSize, downloadedSize);
            }
            // A non-empty fileDir means the download has finished. The URL is removed before
            // validation so that a retrying download() call is not rejected as a duplicate.
            if (!TextUtils.isEmpty(fileDir)) {
                // 需要移除
                getDownloadingUrls().remove(downloadUrl);

                // 已经下载完毕
                if (downLoadReceiver != null) {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(downLoadReceiver);
                    downLoadReceiver = null;
                }

                // The comparator takes priority when set. Otherwise an unset expected MD5 accepts
                // any file, and a set one must equal the MD5 sent by the service. For example, a
                // set expected MD5 with no comparator and a null reported MD5 fails the check.
                boolean isValidate = comparator != null ? comparator.isValid(fileDir) :
                        TextUtils.isEmpty(OneDownload.this.fileMd5) || OneDownload.this.fileMd5.equals(fileMd5);

                if (!isValidate) {
                    // 校验不通过，删除文件并回调失败
                    try {
                        File file = new File(fileDir);
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (downloadListener != null) {
                        downloadListener.onError("File check fails");
                    }
                    // The post-increment compares the old count. With a limit of 2, counts 0 and 1
                    // retry and count 2 stops. download() registers a new receiver, because this
                    // one was unregistered above.
                    if (retryCount++ < getMaxRetryCount()) {
                        download();
                    }
                    return;
                }

                if (downloadListener != null) {
                    downloadListener.onSuccess(fileDir, fileMd5);
                }
            }
            // An error ends the download the same way success does: the URL is removed from the
            // shared list and the receiver is unregistered, here after the listener is told.
            if (!TextUtils.isEmpty(error)) {
                // 需要移除
                getDownloadingUrls().remove(downloadUrl);

                // 下载错误
                if (downloadListener != null) {
                    downloadListener.onError(error);
                }
                if (downLoadReceiver != null) {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(downLoadReceiver);
                    downLoadReceiver = null;
                }
            }
            // A stop update carries no result, so the listener is not called; only cleanup
            // happens.
            if (stop) {
                if (downLoadReceiver != null) {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(downLoadReceiver);
                    downLoadReceiver = null;
                }
                getDownloadingUrls().remove(downloadUrl);
            }
        }
    }
}
