// Stand-in for the Apollo toggle SDK: toggles and their parameters from a local setting (a JSON file).
package com.didichuxing.apollo.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didichuxing.apollo.sdk.net.RequestHandler;
import com.didichuxing.apollo.sdk.net.RequestParams;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The setting is a JSON object {"toggle_name": {"allow": true, "params": {"key": value}}} read from
 * the file named by the system property "apollo.config", else from apollo.json in the app's files
 * directory, else from the asset apollo.json. A toggle it does not name is off.
 */
public final class Apollo {

    public static final class ToggleResult {
        private final IToggle toggle;

        ToggleResult(IToggle toggle) {
            this.toggle = toggle;
        }

        public IToggle getToggle() {
            return toggle;
        }
    }

    public interface IToggleCallback {
        void onResult(ToggleResult result);
    }

    private static Context context;
    private static String appKey;
    private static IUserInfoDelegate userInfoDelegate;
    private static RequestHandler requestHandler;
    private static boolean autoRefresh;
    private static long refreshInterval;
    private static long loadedAt;
    private static Map<String, Toggle> toggles;

    private Apollo() {
    }

    public static synchronized void p(Context ctx) {
        context = ctx == null ? null : (ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx);
    }

    public static synchronized void z(String key) {
        appKey = key;
    }

    public static synchronized void D(IUserInfoDelegate delegate) {
        userInfoDelegate = delegate;
    }

    public static synchronized void A(RequestHandler handler) {
        requestHandler = handler;
    }

    /** Reload the setting when it is older than the interval (ms). */
    public static synchronized void e(boolean refresh, long intervalMillis) {
        autoRefresh = refresh;
        refreshInterval = intervalMillis;
    }

    /** Loads the setting now. */
    public static synchronized void F() {
        toggles = load();
        loadedAt = System.currentTimeMillis();
    }

    /** Loads the setting if it was not yet loaded. */
    public static synchronized void c() {
        if (toggles == null) {
            F();
        }
    }

    public static String getAppKey() {
        return appKey;
    }

    public static IUserInfoDelegate getUserInfoDelegate() {
        return userInfoDelegate;
    }

    /** The parameters a toggle request would carry. */
    public static Map<String, String> getRequestParams() {
        RequestParams params = new RequestParams();
        if (requestHandler != null) {
            requestHandler.handleRequestParams(params);
        }
        return params.getParams();
    }

    public static synchronized IToggle getToggle(String name) {
        if (toggles == null || (autoRefresh && refreshInterval > 0
                && System.currentTimeMillis() - loadedAt > refreshInterval)) {
            F();
        }
        Toggle t = toggles.get(name);
        return t != null ? t : new Toggle(name, false, null);
    }

    public static IToggle getToggle(String name, boolean useCache) {
        return getToggle(name);
    }

    public static IToggle n(String name) {
        return getToggle(name);
    }

    public static IToggle m(String name) {
        return getToggle(name);
    }

    public static IToggle o(String name, boolean useCache) {
        return getToggle(name);
    }

    /** Reads the toggle on a worker thread and reports it on the main thread. */
    public static void getToggleAsync(final String name, final Map<String, String> extra, long connectTimeout,
                                      long readTimeout, final IToggleCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final IToggle toggle = getToggle(name);
                if (callback == null) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(new ToggleResult(toggle));
                    }
                });
            }
        }, "apollo-toggle").start();
    }

    private static Map<String, Toggle> load() {
        Map<String, Toggle> map = new HashMap<String, Toggle>();
        String text = readSetting();
        if (text == null) {
            return map;
        }
        try {
            JSONObject root = new JSONObject(text);
            for (Iterator<String> it = root.keys(); it.hasNext(); ) {
                String name = it.next();
                JSONObject o = root.optJSONObject(name);
                if (o == null) {
                    map.put(name, new Toggle(name, root.optBoolean(name), null));
                } else {
                    map.put(name, new Toggle(name, o.optBoolean("allow", true), o.optJSONObject("params")));
                }
            }
        } catch (Exception ignored) {
            // a setting that does not parse turns every toggle off
        }
        return map;
    }

    private static String readSetting() {
        String path = System.getProperty("apollo.config");
        try {
            if (path != null && new File(path).isFile()) {
                return read(new FileInputStream(path));
            }
            if (context != null) {
                File f = new File(context.getFilesDir(), "apollo.json");
                if (f.isFile()) {
                    return read(new FileInputStream(f));
                }
                try {
                    return read(context.getAssets().open("apollo.json"));
                } catch (IOException noAsset) {
                    return null;
                }
            }
        } catch (IOException ignored) {
        }
        return null;
    }

    private static String read(InputStream in) throws IOException {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    static final class Toggle implements IToggle {
        private final String name;
        private final boolean allow;
        private final IExperiment experiment;

        Toggle(String name, boolean allow, final JSONObject params) {
            this.name = name;
            this.allow = allow;
            this.experiment = params == null ? new EmptyExperiment() : new IExperiment() {
                @SuppressWarnings("unchecked")
                @Override
                public <T> T getParam(String key, T defaultValue) {
                    Object v = params.opt(key);
                    if (v == null || v == JSONObject.NULL) {
                        return defaultValue;
                    }
                    if (defaultValue == null || defaultValue.getClass().isInstance(v)) {
                        return (T) v;
                    }
                    String s = String.valueOf(v);
                    try {
                        if (defaultValue instanceof String) {
                            return (T) s;
                        } else if (defaultValue instanceof Integer) {
                            return (T) Integer.valueOf((int) Double.parseDouble(s));
                        } else if (defaultValue instanceof Long) {
                            return (T) Long.valueOf((long) Double.parseDouble(s));
                        } else if (defaultValue instanceof Float) {
                            return (T) Float.valueOf(s);
                        } else if (defaultValue instanceof Double) {
                            return (T) Double.valueOf(s);
                        } else if (defaultValue instanceof Boolean) {
                            return (T) Boolean.valueOf(s);
                        }
                    } catch (NumberFormatException e) {
                        return defaultValue;
                    }
                    return defaultValue;
                }
            };
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean allow() {
            return allow;
        }

        @Override
        public IExperiment getExperiment() {
            return experiment;
        }

        @Override
        public boolean a() {
            return allow;
        }

        @Override
        public IExperiment b() {
            return experiment;
        }
    }
}
