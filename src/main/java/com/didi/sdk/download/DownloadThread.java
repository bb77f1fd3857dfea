/*
 * Downloads one fixed-size byte range of a remote file over HTTP and writes it into the shared
 * target file at the matching offset, resuming after the bytes already saved. Several instances
 * can write the same file, so each buffer is written under a file lock. Progress is kept in an
 * atomic counter and pushed to the owning Downloader after every write. The Downloader also
 * supplies the pause flag checked on each pass. Work runs only on Wi-Fi and stops once the active
 * network is no longer Wi-Fi.
 */
package com.didi.sdk.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.didi.sdk.download.util.DeBugLog;
import com.didi.sdk.download.util.DownHttpUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 下载线程类， 负责下载下载任务 。
 */
public class DownloadThread extends Thread {
    private static final String TAG = "DownloadThread";

    private static final int BUFFER_SIZE = 10240;

    private URL url; // 下载的url

    private File targetFile; // 保存到磁盘的目标文件

    /**
     * Length of each thread's range: thread n covers bytes blockSize*(n-1) through blockSize*n-1.
     */
    private int blockSize; // 块大小

    /**
     * Numbered from 1, since the first range starts at blockSize*(threadId-1).
     */
    private int threadId = -1; // 下载线程id

    /**
     * Bytes of this thread's range already saved. This sets the resume point and is read from
     * other threads through getDownloadedBytes.
     */
    private AtomicInteger downloaded; // 保存已下载的大小

    private Downloader downloader; // 负责下载的downloader

    /**
     * Set when the read loop ends without an exception, including on pause or loss of Wi-Fi.
     */
    private AtomicBoolean finished = new AtomicBoolean(false); // 是否完成


    private Context context;

    public ConnectivityManager connectivityManager;

    public DownloadThread(Context context, Downloader downloader, URL url, File outputFile, int blockSize,
                          int downloaded, int threadId) {
        this.url = url;
        this.targetFile = outputFile;
        this.blockSize = blockSize;
        this.downloader = downloader;
        this.threadId = threadId;
        this.downloaded = new AtomicInteger(downloaded);

        this.context = context;
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    }

    public long getDownloadedBytes() {
        return downloaded.get();
    }

    /**
     * Returns -1 when there is no ConnectivityManager or no active network, and -1 never equals
     * TYPE_WIFI.
     */
    public int getNetworkType() {
        if (connectivityManager != null) {
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo != null) {
                return activeNetInfo.getType();
            }
        }
        return -1;
    }


    public boolean isFinished() {
        return finished.get();
    }

    /**
     * 分块下载具体实现
     */
    @Override
    public void run() {

        // Off Wi-Fi the thread ends at once, without touching finished.
        if (getNetworkType() != ConnectivityManager.TYPE_WIFI) {
            return;
        }

        // A range whose saved bytes already reach blockSize sends no request.
        if (downloaded.get() < blockSize) {
            HttpURLConnection http = null;

            InputStream inStream = null;
            RandomAccessFile threadFile = null;
            FileChannel fileChannel = null;
            FileLock fileLock = null;

            try {
                DeBugLog.info(TAG, "run()", threadId + "建立连接", downloader.toString());
                http = DownHttpUtil.openConnection(url.toString());
                http.setConnectTimeout(6000);
                http.setReadTimeout(6000);
                http.setRequestMethod("GET");

                http.setRequestProperty("Accept", "*/*");
                http.setRequestProperty("Accept-Language", "zh-CN");
                http.setRequestProperty("Referer", url.toString());
                http.setRequestProperty("Charset", "UTF-8");
                // Example: blockSize 1000, threadId 2 and downloaded 300 give startPos 1300 and
                // endPos 1999. The HTTP Range end is inclusive, so this requests the 700 bytes
                // still missing.
                int startPos = blockSize * (threadId - 1) + downloaded.get();// 开始位置
                int endPos = blockSize * threadId - 1;// 结束位置
                http.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);// 设置获取实体数据的范围
                http.setRequestProperty(
                        "User-Agent",
                        "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
                http.setRequestProperty("Connection", "Keep-Alive");

                inStream = http.getInputStream();
                byte[] buffer = new byte[BUFFER_SIZE];
                int offset = 0;

                DeBugLog.info(TAG, "run()", threadId + " starts to download from position " + startPos,
                        downloader.toString());

                // Mode rwd writes each change to the file's content synchronously to the storage
                // device.
                threadFile = new RandomAccessFile(this.targetFile, "rwd");
                fileChannel = threadFile.getChannel();
                threadFile.seek(startPos);

                DeBugLog.info(TAG, "run()", threadId + "进入循环", downloader.toString());
                // The read is the last condition, so nothing more is read once the download is
                // paused or off Wi-Fi.
                while (!downloader.isPaused() && (getNetworkType() == ConnectivityManager.TYPE_WIFI) &&
                        (offset = inStream.read(buffer)) != -1) {

                    // Tries up to 20 times, 50 ms apart, to get the lock. tryLock returns null
                    // when another process holds it and throws OverlappingFileLockException when
                    // another channel in this process does; both cases retry, and the last failure
                    // is rethrown to the outer catch.
                    for (int i = 0; i < 20; i++) {
                        if (getNetworkType() != ConnectivityManager.TYPE_WIFI || downloader.isPaused()) {
                            break;
                        }
                        try {
                            fileLock = fileChannel.tryLock(); // 尝试获取文件锁，失败则稍后重试
                            if (fileLock == null) {
                                throw new IOException("file lock held by another process");
                            }
                            break; // 拿到锁，跳出等待循环
                        } catch (Exception ex) {
                            if (i >= 19) {
                                DeBugLog.error(TAG, "run() 文件被强制占用", threadId + ":" + ex, downloader.toString());
                                throw ex;
                            }
                            Thread.sleep(50);
                        }
                    }

                    // If waiting stopped early for pause or loss of Wi-Fi, no valid lock is held,
                    // because any earlier lock was already released. The buffer just read is then
                    // dropped and not counted, so a later resume requests those bytes again.
                    if (fileLock == null || !fileLock.isValid()) {
                        break;
                    }
                    threadFile.write(buffer, 0, offset);
                    fileLock.release(); // 释放锁

                    // The counter grows only after the write, so the resume point counts only
                    // bytes already in the file.
                    this.downloaded.addAndGet(offset);
                    downloader.updateThreadProgress(threadId, this.downloaded.get());
                    downloader.addDownloadedSize(offset);
                }

                DeBugLog.info(TAG, "run()", threadId + "跳出循环", downloader.toString());
                if (downloader.isPaused()) {
                    DeBugLog.info(TAG, "run()", "thread " + this.threadId + "  暂停  " + startPos, downloader.toString());
                } else {
                    DeBugLog.info(TAG, "run()", "thread " + this.threadId + "  结束  " + startPos, downloader.toString());
                }
                this.finished.set(true);
            } catch (Exception e) {
                e.printStackTrace();
                DeBugLog.error(TAG, "run() 异常", threadId + ":" + e, downloader.toString());
            } finally {
                // This block runs on success and failure alike, and a lock still held after an
                // exception is released before its channel is closed.
                if (http != null) {
                    http.disconnect();
                }

                try {
                    if (fileLock != null && fileLock.isValid()) {
                        fileLock.release();
                    }
                    if (fileChannel != null) {
                        fileChannel.close();
                    }
                    if (threadFile != null) {
                        threadFile.close();
                    }
                    if (inStream != null) {
                        inStream.close();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
