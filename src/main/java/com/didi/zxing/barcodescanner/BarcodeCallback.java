/*
 * Listener for decoded barcodes and possible result points during scanning.
 */
package com.didi.zxing.barcodescanner;

import com.google.zxing.ResultPoint;

import java.util.List;

public interface BarcodeCallback {
    void onBarcodeResult(BarcodeResult result);

    void onPossibleResultPoints(List<ResultPoint> resultPoints);
}
