/*
 * Entry point for bank-card scanning, held as a single instance by SingleHolder. Callers register
 * a ScanCallback, call init to prepare the BankcardScanner, then call scan to open
 * CardOcrScanActivity with the account name and hint flag as extras. The callback stays on the
 * instance until release clears it, and getScanCallback hands it out for reporting results.
 */
package com.didi.cardscan;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.didi.aoe.core.AoeClient;
import com.didi.aoe.ocr.BankcardScanner;
import com.didi.cardscan.view.CardOcrScanActivity;

/**
 * 银行卡扫描sdk
 */
@Keep
public class DidiCardScanner {
    public static final String ACCOUNT_NAME = "account_name";
    public static final String HIDE_TOP_HINT = "hide_top_hint";
    /**
     * A strong reference, so the callback lives as long as the singleton until release or
     * setScanCallback(null) clears it.
     */
    private ScanCallback mScanCallback;

    /**
     * 单例持有类
     */
    public static class SingleHolder {
        /**
         * Created when SingleHolder is first loaded, which happens on the first getInstance call.
         */
        private static DidiCardScanner instance = new DidiCardScanner();

        private SingleHolder() {
        }

        public static DidiCardScanner getInstance() {
            return instance;
        }
    }

    public static DidiCardScanner getInstance() {
        return SingleHolder.getInstance();
    }

    /**
     * Does nothing when no callback is registered.
     */
    private void setErrResult(int errCode) {
        if (mScanCallback != null) {
            CardScanResult result = new CardScanResult();
            result.resultCode = errCode;
            mScanCallback.onScanResult(result);
        }
    }

    public ScanCallback getScanCallback() {
        return mScanCallback;
    }

    /**
     * 初始化
     */
    @SuppressWarnings("unused")
    public void init(@NonNull Context context) {
        try {
            BankcardScanner bankcardScanner = new BankcardScanner(context.getApplicationContext());
            // initClient is called on every change of readiness, whether ready is true or false;
            // an exception while creating or preparing is only printed.
            bankcardScanner.prepare(false, new AoeClient.ReadyListener() {
                @Override
                public void onReadyChanged(boolean ready) {
                    bankcardScanner.initClient();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 反初始化
     */
    @SuppressWarnings("unused")
    public void release() {
        // Only the callback is cleared; the scanner prepared in init is left alone.
        mScanCallback = null;
    }

    /**
     * @param accountName 通道卡名字
     */
    @SuppressWarnings("unused")
    public void scan(@NonNull Context context, String accountName) {
        scan(context, accountName, false);
    }

    /**
     * @param accountName 通道卡名字
     */
    @SuppressWarnings("unused")
    public void scan(@NonNull Context context, String accountName, boolean hideTopHint) {
        // A null context reports error code 4 to the callback, despite the NonNull annotation, and
        // no activity is started.
        if (context == null) {
            setErrResult(4);
            return;
        }
        Intent intent = new Intent(context, CardOcrScanActivity.class);
        intent.putExtra(ACCOUNT_NAME, accountName);
        intent.putExtra(HIDE_TOP_HINT, hideTopHint);
        context.startActivity(intent);
    }

    @SuppressWarnings("unused")
    public void setScanCallback(ScanCallback scanCallback) {
        mScanCallback = scanCallback;
    }
}
