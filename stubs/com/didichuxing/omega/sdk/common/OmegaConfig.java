// Stand-in for the Omega SDK's common.OmegaConfig: its settings.
package com.didichuxing.omega.sdk.common;

public final class OmegaConfig {
    public static volatile boolean DEBUG_MODEL = false;
    public static long SEND_EVENT_BACKEND_THREAD_RUN_INTERVAL = 60 * 1000L;
    public static int EVENT_SEND_QUEUE_MAX_NUMBER = 20;
    /** Where records are posted; none by default (records stay on the device). */
    public static volatile String UPLOAD_URL = System.getProperty("omega.upload.url");

    private OmegaConfig() {
    }
}
