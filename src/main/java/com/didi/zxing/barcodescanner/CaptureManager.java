package com.didi.zxing.barcodescanner;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a scan screen's DecoratedBarcodeView with the screen's lifecycle: resume starts the camera
 * and single-code decoding into the callback, pause stops them.
 */
public class CaptureManager {
    private final Activity activity;
    private final DecoratedBarcodeView barcodeView;
    private BarcodeCallback callback;
    private final List<CameraPreview.StateListener> added = new ArrayList<>();
    private boolean destroyed;

    public CaptureManager(Activity activity, DecoratedBarcodeView barcodeView) {
        this.activity = activity;
        this.barcodeView = barcodeView;
    }

    public void setBarcodeCallback(BarcodeCallback callback) {
        this.callback = callback;
    }

    public void addStateListener(CameraPreview.StateListener listener) {
        if (listener != null && !added.contains(listener)) {
            added.add(listener);
            barcodeView.getBarcodeView().addStateListener(listener);
        }
    }

    public void setStateListener(CameraPreview.StateListener listener) {
        addStateListener(listener);
    }

    public void onResume() {
        if (destroyed || activity == null || activity.isFinishing()) {
            return;
        }
        barcodeView.resume();
        if (callback != null) {
            barcodeView.decodeSingle(callback);
        }
    }

    public void onPause() {
        barcodeView.getBarcodeView().stopDecoding();
        barcodeView.pause();
    }

    public void onDestroy() {
        destroyed = true;
        barcodeView.getBarcodeView().release();
    }
}
