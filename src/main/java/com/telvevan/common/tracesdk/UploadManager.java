package com.telvevan.common.tracesdk;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the newest trace records as one TraceData to the trace server (URL from the setting
 * "tracesdk.upload.url"), one upload at a time; records a failed upload took are stored again.
 */
public class UploadManager {
    public static final String URL_SETTING = "tracesdk.upload.url";
    private static final int BATCH = 1000;
    private static volatile UploadManager instance;

    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();
    private volatile boolean uploading;

    private UploadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UploadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager(context);
                }
            }
        }
        return instance;
    }

    public void tryUpload() {
        final String url = System.getProperty(URL_SETTING);
        if (uploading || url == null || url.isEmpty()) {
            return;
        }
        uploading = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                DBHandler db = DBHandler.getInstance(context);
                ArrayList<DBHandler.DataWraper> records = db.pollRecent(BATCH);
                byte[] body = records == null || records.isEmpty() ? null : db.toTraceBytes(records);
                try {
                    if (body != null) {
                        Request request = new Request.Builder().url(url)
                                .post(RequestBody.create(MediaType.parse("application/x-protobuf"), body)).build();
                        Response response = client.newCall(request).execute();
                        response.close();
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                    }
                } catch (IOException | RuntimeException e) {
                    LogHelper.log("trace upload failed: " + e.getMessage());
                    db.insertBatch(records);
                } finally {
                    uploading = false;
                }
            }
        });
    }
}
