/*
 * Decides whether a request URL should be traced, using remote config that is read once when the
 * singleton is first built. The constructor reads a config key and an enabled flag, then parses
 * the JSON "conf" parameter into either a list of URLs with sample rates or a list of excluded
 * URLs. shouldTrace strips the query and then either samples by the matching URL's rate or accepts
 * any URL not excluded. When tracing is disabled, the answer is always false.
 */
package fensalia.internal.trace;

import android.text.TextUtils;

import didinet.ApolloAPI;
import didinet.ApolloKeySwitcher;
import didinet.NetEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 日志策略
 */

public class LogStrategy {

    // 0:采样（默认），1:过滤指定域名
    private static final int TYPE_SAMPLE = 0;
    private static final int TYPE_EXCLUDE = 1;

    /**
     * Stays false when the config key is empty, so shouldTrace then returns false for every URL.
     */
    private boolean enabled;
    /**
     * Defaults to 0, so an unparsed config means sample mode with an empty list, which traces
     * nothing.
     */
    private int type;

    // 精確到路徑(不含query)
    private List<URLItem> urls = new ArrayList<>();
    private List<String> excludedUrls = new ArrayList<>();


    /**
     * A URL (without scheme) and a rate compared against a uniform float in [0,1): rate 1 always
     * passes, 0 never does, and 0.25 passes about a quarter of the time.
     */
    public static class URLItem {
        public String url;
        public float rate;

        public URLItem(String url, float rate) {
            this.url = url;
            this.rate = rate;
        }

        public URLItem(String url) {
            this.url = url;
            this.rate = 1f;
        }
    }

    /**
     * The instance is created when this holder class is first initialized, so loadConfig runs only
     * once and the config is never reloaded.
     */
    public static class SingletonHolder {
        private static LogStrategy instance = new LogStrategy();

        private SingletonHolder() {
        }

        public static LogStrategy getInstance() {
            return instance;
        }
    }

    public static String stripQuery(String url) {
        int index = url.indexOf('?');
        if (index >= 0) {
            return url.substring(0, index);
        }
        return url;
    }

    public static LogStrategy getInstance() {
        return SingletonHolder.getInstance();
    }

    public boolean shouldTrace(String url) {
        if (enabled) {
            url = stripQuery(url);
            if (type == TYPE_SAMPLE) {
                return shouldSampleUrl(url);
            } else if (type == TYPE_EXCLUDE) {
                return isNotExcluded(url);
            }
        }
        return false;
    }

    private LogStrategy() {
        loadConfig();
    }

    private void loadConfig() {
        ApolloAPI apolloAPI = NetEngine.h().f();
        String configKey = ApolloKeySwitcher.d().b();
        if (TextUtils.isEmpty(configKey)) {
            return;
        }
        enabled = apolloAPI.a(configKey).a();
        if (enabled) {
            String conf = apolloAPI.a(configKey).b().getParam("conf", "");
            parseConfig(conf);
        }
    }

    /**
     * Expects a shape like {"v":1,"type":0,"l":[...]}; any exception is swallowed, leaving the
     * fields as set before the failure.
     */
    private void parseConfig(String config) {
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(config);
            int version = jsonObject.optInt("v");
            if (!isVersionSupported(version)) {
                return;
            }
            type = jsonObject.optInt("type");
            switch (type) {
                case TYPE_SAMPLE:
                    parseSampleList(jsonObject);
                    break;
                case TYPE_EXCLUDE:
                    parseExcludeList(jsonObject);
                    break;
                default:
                    break;
            }
        } catch (Throwable ignore) {
        }
    }

    private boolean isNotExcluded(String url) {
        for (String excludedUrl : excludedUrls) {
            if (isSameUrl(url, excludedUrl)) {
                return false;
            }
        }
        return true;
    }

    private boolean shouldSampleUrl(String url) {
        for (URLItem item : urls) {
            if (isSameUrl(url, item.url)) {
                return sampleByRate(item.rate);
            }
        }
        return false;
    }

    private static boolean sampleByRate(float rate) {
        return new Random().nextFloat() < rate;
    }

    private static boolean isSameUrl(String url, String pattern) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(pattern)) {
            return false;
        }
        return url.equals("https://" + pattern) || url.equals("http://" + pattern);
    }

    /**
     * A missing "l" array keeps the previous list; empty entries are skipped.
     */
    private void parseExcludeList(JSONObject jsonObject) {
        JSONArray array = jsonObject.optJSONArray("l");
        if (array != null) {
            excludedUrls.clear();
            for (int i = 0; i < array.length(); i++) {
                String excludeItem = array.optString(i);
                if (TextUtils.isEmpty(excludeItem)) {
                    continue;
                }
                excludedUrls.add(excludeItem);
            }
        }

    }

    /**
     * Each entry is "url,rate" or just "url": "h/a,0.1" gives rate 0.1 and "h/a" gives rate 1. An
     * unparsable rate drops the entry, and fields past the second are ignored.
     */
    private void parseSampleList(JSONObject jsonObject) {
        JSONArray array = jsonObject.optJSONArray("l");
        if (array != null) {
            urls.clear();
            for (int i = 0; i < array.length(); i++) {
                String item = array.optString(i);
                if (TextUtils.isEmpty(item)) {
                    continue;
                }
                String[] strs = item.split(",");
                if (strs.length > 1) {
                    String url = strs[0];
                    try {
                        float rate = Float.parseFloat(strs[1]);
                        urls.add(new URLItem(url, rate));
                    } catch (NumberFormatException ignore) {
                    }
                } else {
                    urls.add(new URLItem(item));
                }
            }
        }

    }

    /**
     * Only version 1 is accepted; any other value leaves the config unparsed.
     */
    private boolean isVersionSupported(int version) {
        switch (version) {
            case 1:
                return true;
        }
        return false;
    }
}
