package com.didi.raven;

import android.content.Context;
import android.util.Log;

import com.didi.raven.utils.DeviceUtils;
import com.didi.raven.utils.RavenUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Event and error tracking per app id (aid). Each record carries the app's config and attrs, the
 * device id and the time, and is appended as one JSON line to files/raven/&lt;aid&gt;.log on a
 * background thread.
 */
public class RavenSdk {
    private static final String TAG = "RavenSdk";
    private static final RavenSdk INSTANCE = new RavenSdk();
    private static volatile boolean sInit;

    private final Map<String, Map<String, Object>> configs = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> attrs = new ConcurrentHashMap<>();
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private volatile File dir;

    public static synchronized void init(Context context) {
        if (sInit) {
            return;
        }
        DeviceUtils.init(context);
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        INSTANCE.dir = new File(app.getFilesDir(), "raven");
        sInit = true;
    }

    public static boolean isInit() {
        return sInit;
    }

    public static RavenSdk getInstance() {
        return INSTANCE;
    }

    public void setConfig(String aid, Map<String, String> config) {
        Map<String, Object> copy = new HashMap<>();
        if (config != null) {
            copy.putAll(config);
        }
        configs.put(aid, copy);
    }

    public Map<String, Object> getConfig(String aid) {
        return configs.get(aid);
    }

    public void setAttrs(String aid, Map<String, Object> values) {
        Map<String, Object> copy = new HashMap<>();
        if (values != null) {
            copy.putAll(values);
        }
        attrs.put(aid, copy);
    }

    public void trackEvent(String aid, String name, Map<String, Object> values) {
        track(aid, "event", name, null, values);
    }

    public void trackError(String aid, String name, String message) {
        track(aid, "error", name, message, null);
    }

    public void trackError(String aid, String name, String message, String extra) {
        Map<String, Object> values = new HashMap<>();
        values.put("extra", extra);
        track(aid, "error", name, message, values);
    }

    public void trackError(String aid, String name, String message, Map<String, Object> values) {
        track(aid, "error", name, message, values);
    }

    private void track(String aid, String type, String name, String message, Map<String, Object> values) {
        final Map<String, Object> record = new LinkedHashMap<>();
        record.put("aid", aid);
        record.put("type", type);
        record.put("name", name);
        if (message != null) {
            record.put("msg", message);
        }
        record.put("time", System.currentTimeMillis());
        record.put("did", DeviceUtils.getDeviceId());
        Map<String, Object> config = configs.get(aid);
        if (config != null) {
            record.put("config", config);
        }
        Map<String, Object> appAttrs = attrs.get(aid);
        if (appAttrs != null) {
            record.put("attrs", appAttrs);
        }
        if (values != null) {
            Map<String, Object> copy = new HashMap<>(values);
            RavenUtils.fillNullValues(copy);
            record.put("values", copy);
        }
        final String line = RavenUtils.toJson(record);
        Log.d(TAG, line);
        final File target = dir;
        if (!sInit || target == null) {
            return;
        }
        writer.execute(new Runnable() {
            @Override
            public void run() {
                if (!target.isDirectory() && !target.mkdirs()) {
                    return;
                }
                try (Writer out = new FileWriter(new File(target, record.get("aid") + ".log"), true)) {
                    out.write(line);
                    out.write('\n');
                } catch (IOException e) {
                    Log.w(TAG, "write failed", e);
                }
            }
        });
    }
}
