/*
 * Static helpers that launch the bank-card scanner and report analytics about each scan. startScan
 * installs a wrapping callback on the shared DidiCardScanner singleton, stores the start time in a
 * static field, logs a scan-click event and then launches the scan. When a result arrives, the
 * wrapper first forwards it to the caller's callback and then logs either the elapsed duration
 * (resultCode 0) or a back click. The start time is shared by all calls, so a second scan started
 * before the first reports overwrites it. checkScannerReady prepares a fresh BankcardScanner and
 * passes its readiness to the listener.
 */
package com.didi.payment.creditcard.china.ocr;

import android.app.Activity;
import android.content.Context;

import com.didi.aoe.core.AoeClient;
import com.didi.aoe.ocr.BankcardScanner;
import com.didi.cardscan.CardScanResult;
import com.didi.cardscan.DidiCardScanner;
import com.didi.cardscan.ScanCallback;
import com.didi.payment.creditcard.china.omega.OmegaConstant;
import com.didi.payment.creditcard.china.omega.OmegaUtils;

import java.util.HashMap;

public class ScanHelper {

    /**
     * Written by startScan just before the scan launches and read by trackScanTime2 when a
     * successful result comes back.
     */
    private static long scanStartTime;

    public static void trackScanTime(Context context) {
        trackScanTime2(context);
    }

    public static void trackBackClick(Context context) {
        trackBackClick2(context);
    }

    public static void checkScannerReady(final Context context, final AoeClient.ReadyListener listener) {
        final BankcardScanner scanner = new BankcardScanner(context);
        scanner.prepare(false, new AoeClient.ReadyListener() {

            @Override
            public void onReadyChanged(boolean ready) {
                // Reports scanner.isReady() instead of the ready argument given to this callback.
                listener.onReadyChanged(scanner.isReady());
            }
        });
    }

    public static void startScan(final Activity activity, String appId, final ScanCallback scanCallback) {
        // A missing or finishing activity returns before the callback is set, so no event is
        // logged.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        final ScanCallback setCallback = new ScanCallback() {
            @Override
            public void onScanResult(CardScanResult result) {

                if (scanCallback != null) {
                    scanCallback.onScanResult(result);
                }
                // A null result or any nonzero resultCode is logged as a back click, not as a
                // timed scan.
                if (result != null && result.resultCode == 0) {
                    trackScanTime(activity);
                } else {
                    trackBackClick(activity);
                }
            }
        };
        // The callback is set before scan() is called, so it is in place when the scanner reports.
        DidiCardScanner.getInstance().setScanCallback(setCallback);

        scanStartTime = System.currentTimeMillis();

        trackScanClick(activity);
        DidiCardScanner.getInstance().scan(activity, appId, true);
    }
    //供外部调用

    public static boolean isAvailable(Context context) {
        return true;
    }

    private static void trackBackClick2(Context context) {
        OmegaUtils.trackEvent(context, OmegaConstant.EventId.ocrBackClick);
    }

    private static void trackManualClick(Context context) {
        OmegaUtils.trackEvent(context, OmegaConstant.EventId.ocrManualClick);
    }

    private static void trackScanClick(Context context) {
        OmegaUtils.trackEvent(context, OmegaConstant.EventId.ocrClick);
    }

    private static void trackScanTime2(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        // The duration is in milliseconds: a scan started at 10000 ms and finished at 13500 ms
        // reports 3500.
        params.put(OmegaConstant.EventKey.duration, System.currentTimeMillis() - scanStartTime);
        OmegaUtils.trackEventWithUser(context, OmegaConstant.EventId.ocrTimeClick, params);
    }
}
