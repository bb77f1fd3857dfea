/*
 * Gives page script key-value storage in the app's shared storage, kept apart by a
 * "bundleName-namespace:" prefix on every key. Each write also records the full key in one shared
 * "BeatlesKeys" list. clearStorage reads that list to find and remove this bundle's entries, then
 * rewrites it without them.
 */
package com.didi.bike.beatles.container.jsbridge;

import com.didi.bike.ammox.tech.AmmoxTechService;
import com.didi.bike.beatles.container.ui.webview.BeatlesWebView;
import com.didi.bike.beatles.container.util.JSONUtil;
import com.didi.bike.beatles.container.util.LogUtil;
import com.didi.onehybrid.jsbridge.CallbackFunction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StorageSubJSBridge {
    /**
     * Read once from the mina's config at construction and used only to build key prefixes.
     */
    private String bundleName;
    private String namespace;

    public StorageSubJSBridge(BeatlesWebView webView) {
        this.bundleName = webView.getBeatlesMina().getConfig().getBundleName();
        this.namespace = webView.getBeatlesMina().getConfig().getNamespace();
        LogUtil.info("StorageSubJSBridge init");
    }

    // Stored keys are tracked under "BeatlesKeys" so clearStorage can remove those of this bundle.
    private void addKey(String key) {
        List<String> keys = AmmoxTechService.getStorage().getList("BeatlesKeys", String.class);
        if (keys == null) {
            keys = new ArrayList<>();
        }
        // There is no duplicate check, so writing the same key twice records it twice; removeKey's
        // List.remove drops one occurrence per call.
        keys.add(key);
        AmmoxTechService.getStorage().putList("BeatlesKeys", keys);
    }

    /**
     * "BeatlesKeys" is one fixed storage entry with no bundle or namespace prefix, so only keys
     * carrying this instance's prefix are dropped from it.
     */
    private void clearKeys() {
        List<String> others = new ArrayList<>();
        for (String key : getKeys()) {
            // buildStorageKey("") gives the bare prefix, for example "app-ns:" for bundle "app"
            // and namespace "ns".
            if (!key.startsWith(buildStorageKey(""))) {
                others.add(key);
            }
        }
        AmmoxTechService.getStorage().putList("BeatlesKeys", others);
    }

    private List<String> getKeys() {
        List<String> keys = AmmoxTechService.getStorage().getList("BeatlesKeys", String.class);
        if (keys == null) {
            return new ArrayList<>();
        }
        return keys;
    }

    private void removeKey(String key) {
        List<String> keys = AmmoxTechService.getStorage().getList("BeatlesKeys", String.class);
        if (keys == null) {
            keys = new ArrayList<>();
        }
        keys.remove(key);
        AmmoxTechService.getStorage().putList("BeatlesKeys", keys);
    }

    private String buildStorageKey(String key) {
        // For bundle "app", namespace "ns" and key "token" the result is "app-ns:token".
        return bundleName + "-" + namespace + ":" + key;
    }

    public void clearStorage(JSONObject args, CallbackFunction callback) {
        LogUtil.info("StorageSubJSBridge clearStorage: " + args);
        List<String> keys = getKeys();
        for (String key : keys) {
            // Only entries recorded in "BeatlesKeys" are found here, so values never written
            // through setStorage are left alone.
            if (key.startsWith(buildStorageKey(""))) {
                AmmoxTechService.getStorage().remove(key);
            }
        }
        // Re-reads the list and keeps only keys with other prefixes.
        clearKeys();
        callback.onCallBack();
    }

    public void getStorage(JSONObject args, CallbackFunction callback) {
        LogUtil.info("StorageSubJSBridge getStorage: " + args);
        if (args.has("key")) {
            String key = args.optString("key");
            key = buildStorageKey(key);
            // A missing key replies with "" as data, which cannot be told apart from a stored
            // empty string.
            String value = AmmoxTechService.getStorage().getString(key, "");
            JSONObject reply = new JSONObject();
            JSONUtil.putString(reply, "data", value);
            callback.onCallBack(reply);
        }
    }

    public void removeStorage(JSONObject args, CallbackFunction callback) {
        LogUtil.info("StorageSubJSBridge removeStorage: " + args);
        if (args.has("key")) {
            String key = args.optString("key");
            key = buildStorageKey(key);
            removeKey(key);
            AmmoxTechService.getStorage().remove(key);
            callback.onCallBack();
        }
    }

    public void setStorage(JSONObject args, CallbackFunction callback) {
        LogUtil.info("StorageSubJSBridge setStorage: " + args);
        // Both keys must be present, otherwise nothing is written and no reply is sent; "data" is
        // stored as text.
        if (args.has("key") && args.has("data")) {
            String key = args.optString("key");
            key = buildStorageKey(key);
            String data = args.optString("data");
            // The key is recorded in the tracking list before the value is written.
            addKey(key);
            AmmoxTechService.getStorage().putString(key, data);
            callback.onCallBack();
        }
    }
}
