package com.didi.sdk.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseIntArray;

import com.didi.sdk.download.db.DownloadDBHelper;
import com.didi.sdk.download.listener.DownloadListener;
import com.didi.sdk.download.util.DeBugLog;
import com.didi.sdk.download.util.DownHttpUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads one URL into saveDir/fileName in blocks, one {@link DownloadThread} per block. With
 * break points supported the progress of each block is kept in the download_log table, so a later
 * download of the same URL resumes; a finished download moves to download_history.
 */
public class Downloader {
    private static final String TAG = "Downloader";
    private static final long PROGRESS_INTERVAL_MS = 300;

    private final Context context;
    private final String downloadUrl;
    private final File saveDir;
    private final String fileName;
    private final int threadNum;
    private final boolean breakPointSupported;
    private final AtomicBoolean paused = new AtomicBoolean(false);
    private final AtomicInteger downloadedSize = new AtomicInteger(0);
    private final SparseIntArray threadProgress = new SparseIntArray();
    private int fileSize;

    public Downloader(Context context, String downloadUrl, File saveDir, String fileName, int threadNum,
                      boolean breakPointSupported) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.downloadUrl = downloadUrl;
        this.saveDir = saveDir;
        this.fileName = fileName;
        this.threadNum = breakPointSupported ? Math.max(1, threadNum) : 1;
        this.breakPointSupported = breakPointSupported;
    }

    public boolean isPaused() {
        return paused.get();
    }

    public void stop() {
        paused.set(true);
    }

    public void addDownloadedSize(int size) {
        downloadedSize.addAndGet(size);
    }

    public void updateThreadProgress(int threadId, int downloaded) {
        synchronized (threadProgress) {
            threadProgress.put(threadId, downloaded);
        }
        if (breakPointSupported) {
            SQLiteDatabase db = DownloadDBHelper.openWritableDatabase(context);
            ContentValues values = new ContentValues();
            values.put("downloaded_size", downloaded);
            db.update("download_log", values, "url = ? AND thread_id = ?",
                    new String[]{downloadUrl, String.valueOf(threadId)});
        }
    }

    /**
     * Runs the download on the calling thread, telling progress, and success with the file's path
     * and MD5, or the error.
     */
    public void download(DownloadListener listener) {
        paused.set(false);
        File target = new File(saveDir, fileName);
        try {
            fileSize = contentLength();
            if (fileSize <= 0) {
                listener.onError("unknown file size: " + downloadUrl);
                return;
            }
            if (!saveDir.isDirectory() && !saveDir.mkdirs()) {
                listener.onError("cannot create " + saveDir);
                return;
            }
            try (RandomAccessFile file = new RandomAccessFile(target, "rwd")) {
                file.setLength(fileSize);
            }
        } catch (IOException e) {
            DeBugLog.error(TAG, "download()", String.valueOf(e), toString());
            listener.onError(String.valueOf(e.getMessage()));
            return;
        }

        SparseIntArray saved = loadProgress();
        int blockSize = (fileSize + threadNum - 1) / threadNum;
        downloadedSize.set(0);
        List<DownloadThread> threads = new ArrayList<>();
        URL url;
        try {
            url = new URL(downloadUrl);
        } catch (IOException e) {
            listener.onError(String.valueOf(e.getMessage()));
            return;
        }
        for (int i = 1; i <= threadNum; i++) {
            int done = saved.get(i, 0);
            downloadedSize.addAndGet(done);
            int thisBlock = Math.min(blockSize, fileSize - blockSize * (i - 1));
            DownloadThread thread = new DownloadThread(context, this, url, target, blockSize, Math.min(done, thisBlock), i);
            threads.add(thread);
            thread.start();
        }

        boolean alive = true;
        while (alive) {
            alive = false;
            for (DownloadThread t : threads) {
                if (t.isAlive()) {
                    alive = true;
                    break;
                }
            }
            listener.onProgress(fileSize, Math.min(downloadedSize.get(), fileSize));
            if (alive) {
                try {
                    Thread.sleep(PROGRESS_INTERVAL_MS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    stop();
                }
            }
        }

        if (isPaused()) {
            listener.onError("download stopped: " + downloadUrl);
            return;
        }
        for (DownloadThread t : threads) {
            if (!t.isFinished()) {
                listener.onError("download incomplete: " + downloadUrl);
                return;
            }
        }
        finish(target);
        listener.onSuccess(target.getAbsolutePath(), md5(target));
    }

    private int contentLength() throws IOException {
        HttpURLConnection http = DownHttpUtil.openConnection(downloadUrl);
        try {
            http.setConnectTimeout(6000);
            http.setReadTimeout(6000);
            http.setRequestMethod("GET");
            int code = http.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code + " for " + downloadUrl);
            }
            return http.getContentLength();
        } finally {
            http.disconnect();
        }
    }

    private SparseIntArray loadProgress() {
        SparseIntArray result = new SparseIntArray();
        SQLiteDatabase db = DownloadDBHelper.openWritableDatabase(context);
        if (!breakPointSupported) {
            db.delete("download_log", "url = ?", new String[]{downloadUrl});
            return result;
        }
        try (Cursor c = db.query("download_log", new String[]{"thread_id", "downloaded_size"},
                "url = ?", new String[]{downloadUrl}, null, null, null)) {
            while (c.moveToNext()) {
                result.put(c.getInt(0), c.getInt(1));
            }
        }
        if (result.size() == 0) {
            for (int i = 1; i <= threadNum; i++) {
                ContentValues values = new ContentValues();
                values.put("url", downloadUrl);
                values.put("thread_id", i);
                values.put("downloaded_size", 0);
                values.put("file", new File(saveDir, fileName).getAbsolutePath());
                db.insert("download_log", null, values);
            }
        }
        return result;
    }

    private void finish(File target) {
        SQLiteDatabase db = DownloadDBHelper.openWritableDatabase(context);
        db.delete("download_log", "url = ?", new String[]{downloadUrl});
        ContentValues values = new ContentValues();
        values.put("url", downloadUrl);
        values.put("finish_time", System.currentTimeMillis());
        values.put("file", target.getAbsolutePath());
        db.insert("download_history", null, values);
    }

    private static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String toString() {
        return "Downloader{url=" + downloadUrl + ", file=" + fileName + ", size=" + fileSize
                + ", downloaded=" + downloadedSize.get() + ", paused=" + paused.get() + "}";
    }
}
