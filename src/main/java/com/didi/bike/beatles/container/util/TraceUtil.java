package com.didi.bike.beatles.container.util;

import com.didi.bike.ammox.biz.AmmoxBizService;

import java.util.HashMap;
import java.util.Map;

/**
 * Bundle and page events, sent through the app's analysis service.
 */
public class TraceUtil {

    public static void trackError(String url, String version, String message) {
        track("beatles_page_error", "url", url, "version", version, "message", message);
    }

    public static void traceUnzipFailed(String path) {
        track("beatles_unzip_failed", "path", path);
    }

    public static void traceInstall(String bundleName, String versionName) {
        track("beatles_install", "bundle", bundleName, "version", versionName);
    }

    public static void traceUpdate(String bundleName, String fromVersion, String toVersion) {
        track("beatles_update", "bundle", bundleName, "from", fromVersion, "to", toVersion);
    }

    public static void traceMd5Mismatch(String versionName, String bundleName) {
        track("beatles_md5_mismatch", "version", versionName, "bundle", bundleName);
    }

    public static void traceVersionMismatch(String remoteVersion, String lastVersion, String minSdkVersion, String sdkVersion) {
        track("beatles_version_mismatch", "remote", remoteVersion, "last", lastVersion, "min_sdk", minSdkVersion, "sdk", sdkVersion);
    }

    public static void traceInvalidLayout() {
        track("beatles_invalid_layout");
    }

    private static void track(String eventId, String... keyValues) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        AmmoxBizService.getInstance().trackEvent(eventId, params);
    }
}
