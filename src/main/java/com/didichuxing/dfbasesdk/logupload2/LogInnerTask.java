package com.didichuxing.dfbasesdk.logupload2;

import com.didichuxing.dfbasesdk.logupload.LogRecord;
import com.didichuxing.dfbasesdk.logupload.UploadObj;
import com.didichuxing.dfbasesdk.utils.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The log uploader: records wait per URL and go up in batches of MAX_COUNT, SHORT_INTERVAL after
 * the first of a batch arrives or at once when a batch is full; a failed upload keeps them.
 */
public class LogInnerTask extends BaseLogTask {
    private static final LogInnerTask INSTANCE = new LogInnerTask();
    private final Map<String, List<LogRecord>> pending = new LinkedHashMap<>();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
    private long nextId;

    public static LogInnerTask getInstance() {
        return INSTANCE;
    }

    public synchronized void add(String url, String json, String publicParams) {
        List<LogRecord> list = pending.get(url);
        if (list == null) {
            list = new ArrayList<>();
            pending.put(url, list);
        }
        list.add(new LogRecord(++nextId, json, publicParams));
        if (list.size() >= MAX_COUNT) {
            executor.execute(this::flush);
        } else if (list.size() == 1) {
            executor.schedule(this::flush, SHORT_INTERVAL, TimeUnit.MILLISECONDS);
        }
    }

    /** Uploads everything waiting, on the calling thread. */
    public void flush() {
        Map<String, List<LogRecord>> batch;
        synchronized (this) {
            batch = new LinkedHashMap<>(pending);
            pending.clear();
        }
        boolean requeued = false;
        for (Map.Entry<String, List<LogRecord>> e : batch.entrySet()) {
            String url = e.getKey();
            UploadObj obj = buildUploadObj(e.getValue(), url, getPostKey(url));
            try {
                Request request = new Request.Builder().url(url)
                        .post(RequestBody.create(MediaType.parse("application/json"), obj.body == null ? "{}" : obj.body)).build();
                Response response = client.newCall(request).execute();
                response.close();
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
            } catch (IOException | RuntimeException ex) {
                LogUtils.k(ex);
                synchronized (this) {
                    List<LogRecord> list = pending.get(url);
                    if (list == null) {
                        pending.put(url, new ArrayList<>(e.getValue()));
                        requeued = true;
                    } else {
                        list.addAll(0, e.getValue());
                    }
                }
            }
        }
        if (requeued) {
            executor.schedule(this::flush, SHORT_INTERVAL, TimeUnit.MILLISECONDS);
        }
    }
}
