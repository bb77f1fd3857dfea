/*
 * Sends LogParam events to one of two report endpoints, chosen per channel by a flag stored in the
 * "diface_prefs" preferences. The flag takes effect only when the host package matches one of two
 * fixed names. The constructor opens the preferences, registers a public key for the digital
 * endpoint and creates a LogReporter2. setDigitalEnabled later switches that reporter's URL in
 * place, and report fills in session and package fields before sending.
 */
package com.didichuxing.diface.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didichuxing.dfbasesdk.logupload2.LogReporter2;
import com.didichuxing.dfbasesdk.utils.SPHelper;
import com.didichuxing.diface.logger.LogParam;
import com.didichuxing.diface.utils.HttpUtils;
import com.didichuxing.security.safecollector.WsgSecInfo;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DfReportHelper {

    /**
     * Preference key for the collection flag; it defaults to true when unset.
     */
    private static final String collectWsgKey = "df_collect_wsg";

    /**
     * Prefix for the per-channel digital-mode flag; the channel name is appended in
     * getDigitalPrefKey.
     */
    private static final String digitalPrefKey = "df_report_digital";

    private static ExecutorService executor = Executors.newSingleThreadExecutor();
    private static String cachedId = null;
    private static long elapsedMark = 0;
    private static long lastTimestamp = 0;

    /**
     * Stores the time in a static field, so the mark is shared by every instance.
     */
    public static void markTime() {
        elapsedMark = System.nanoTime();
    }

    private Context appContext;
    private LogReporter2 reporter;
    private SPHelper prefs;
    private String channel;
    private boolean useDigital;

    /**
     * The order matters here: prefs must be created before createReporter, because the choice of
     * endpoint reads the digital flag from them.
     */
    public DfReportHelper(@NonNull Context context, @Nullable Map<String, Object> commonParams, String channel) {
        this.appContext = Objects.requireNonNull(context, "context is null").getApplicationContext();

        this.channel = channel;

        prefs = new SPHelper(appContext, "diface_prefs");
        LogReporter2.registerPublicKey(HttpUtils.getReportUrl(digitalReportKey), publicKey);

        reporter = createReporter(commonParams);
    }

    /**
     * Uses the digital endpoint only when the stored channel flag is true and the package is
     * allowed; otherwise it uses the data endpoint. useDigital is set to match, and report relies
     * on it.
     */
    private LogReporter2 createReporter(Map<String, Object> commonParams) {
        if (isDigitalEnabled()) {
            useDigital = true;
            return new LogReporter2(HttpUtils.getReportUrl(digitalReportKey), commonParams);
        }

        useDigital = false;
        return new LogReporter2(HttpUtils.getReportUrl(dataReportKey), commonParams);
    }


    public void setCollectWsg(boolean collect) {
        // Writes only when the value changes, which avoids a needless apply.
        if (collect != (boolean) prefs.get(collectWsgKey, true)) {
            prefs.put(collectWsgKey, collect).apply();
        }
    }

    public boolean isCollectWsg() {
        return (boolean) prefs.get(collectWsgKey, true) && isAllowedApp(appContext);
    }

    /**
     * Ignored for packages other than the two allowed ones. On a change, it updates the existing
     * reporter's URL instead of creating a new reporter.
     */
    public void setDigitalEnabled(boolean enabled) {
        if (!isAllowedApp(appContext)) {
            return;
        }

        if (enabled != (boolean) prefs.get(getDigitalPrefKey(), false)) {
            prefs.put(getDigitalPrefKey(), enabled).apply();
            if (reporter != null) {
                if (enabled) {
                    useDigital = true;
                    this.reporter.setUrl(HttpUtils.getReportUrl(digitalReportKey));
                } else {
                    useDigital = false;
                    this.reporter.setUrl(HttpUtils.getReportUrl(dataReportKey));
                }
            }
        }
    }

    private String getDigitalPrefKey() {
        // The key is plain concatenation: channel "a" gives "df_report_digitala", and a null
        // channel gives "df_report_digitalnull".
        return digitalPrefKey + channel;
    }

    /**
     * Reads the preferences on each call, so it reflects any later setDigitalEnabled.
     */
    public boolean isDigitalEnabled() {
        return (boolean) prefs.get(getDigitalPrefKey(), false) && isAllowedApp(appContext);
    }


    public boolean isReporting() {
        return isDigitalEnabled();
    }

    public boolean isDigitalMode() {
        return isDigitalEnabled();
    }

    public void report(@NonNull LogParam param) {
        if (param == null) {
            return;
        }

        // A missing session id is filled from the DiFaceFacade singleton.
        if (TextUtils.isEmpty(param.sessionId)) {
            param.sessionId = DiFaceFacade.getInstance().getSessionId();
        }

        String pkgName = appContext != null ? WsgSecInfo.packageName(appContext) : null;

        param.appPac = pkgName;
        param.pkgName = pkgName;

        // Event "100" goes only to the digital endpoint and is dropped in data mode.
        if (!useDigital) {
            // the data channel does not report event "100"
            if (this.reporter != null && !"100".equals(param.eventId)) {
                this.reporter.report(param);
            }
        } else {
            this.reporter.report(param);
        }
    }

    /**
     * The package-name check ignores case.
     */
    private boolean isAllowedApp(Context context) {
        if ("com.sdu.didi.gsui".equalsIgnoreCase(WsgSecInfo.packageName(context))) {
            return true;
        }

        if ("com.didichuxing.difacedemo".equalsIgnoreCase(WsgSecInfo.packageName(context))) {
            return true;
        }

        return false;
    }

    /**
     * Service keys that HttpUtils.getReportUrl resolves to the two report endpoints.
     */
    private static final String dataReportKey = "dd_face_report_sdk_data";
    private static final String digitalReportKey = "dd_face_report_sdk_digital";
    /**
     * Public key the constructor registers with LogReporter2 for the digital endpoint URL.
     */
    private static final String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDiZdxEXDa2Fg9xwu16TL8jlr1l\n" +
            "REeLokkHMrRw0e3rysHYO4rXMpfDHI+dEhzvipXaBfU+XrMPM3oOlYO61svYuInc\n" +
            "platu04on1JgciH4TQ0IHHayQEyptZnhisDg2prCBKCUT5+3nthgmQVzdq3pyxHP\n" +
            "d7de9QT4vAm/xrDHZQIDAQAB";

}
