package com.didi.zxing.scan.callback;

import com.didi.zxing.barcodescanner.BarcodeResult;

/**
 * What a scan page implements.
 */
public interface IQrCodeOperation {

    interface IBarcodeCallback {
        /** A code was read; decoding is paused. */
        void onScanResult(BarcodeResult result);
    }

    interface ITorchStateChangedListener {
        void onTorchStateChanged(boolean on);
    }

    interface IScannerLoadingView {
        int getLoadingLayoutId();

        void initLoadingView();

        void hideLoadingView();
    }
}
