package com.didi.sdk.onehotpatch.commonstatic.report;

import android.content.Context;

import com.didi.sdk.onehotpatch.commonstatic.bean.PatchModule;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a patch load, success with its time or failure with the error.
 */
public class Report {
    private static final String EVENT = "onehotpatch_load";

    public static class ReportModule {
        public boolean isLoadSuccess;
        public long loadTime;
        public String errorMsg;
    }

    public static void report(Context context, PatchModule patch, ReportModule module) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("patch_version", patch.version);
        attrs.put("success", module.isLoadSuccess ? 1 : 0);
        attrs.put("load_time", module.loadTime);
        if (module.errorMsg != null) {
            attrs.put("error", module.errorMsg);
        }
        Omega.trackEvent(EVENT, attrs);
    }
}
