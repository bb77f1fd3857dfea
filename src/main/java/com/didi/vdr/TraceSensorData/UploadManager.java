package com.didi.vdr.TraceSensorData;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the newest trace records to the trace server (URL from the setting "vdr.trace.upload.url")
 * at most once per upload interval; records a failed upload took are stored again.
 */
public class UploadManager {
    public static final String URL_SETTING = "vdr.trace.upload.url";
    private static final int BATCH = 2000;
    private static volatile UploadManager instance;

    private final Context context;
    private final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();
    private Handler handler;
    private long uploadInterval = 24 * 3600 * 1000L;
    private long lastUploadTime;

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

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setUploadInterval(long ms) {
        this.uploadInterval = ms;
    }

    public void tryUpload() {
        final String url = System.getProperty(URL_SETTING);
        final Handler h = handler;
        long now = System.currentTimeMillis();
        if (h == null || url == null || url.isEmpty() || now - lastUploadTime < uploadInterval) {
            return;
        }
        lastUploadTime = now;
        h.post(new Runnable() {
            @Override
            public void run() {
                DBHandler db = DBHandler.getInstance(context);
                ArrayList<DBHandler.DataWrapper> records = db.popRecentRecords(BATCH);
                if (records.isEmpty()) {
                    return;
                }
                try {
                    Request request = new Request.Builder().url(url)
                            .post(RequestBody.create(MediaType.parse("application/x-protobuf"), db.toProtoBytes(records))).build();
                    Response response = client.newCall(request).execute();
                    response.close();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                } catch (IOException | IllegalArgumentException e) {
                    db.insertBatch(records);
                }
            }
        });
    }
}
