package com.didi.dqr;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

/**
 * The OpenCV binarizer. The native OpenCV library is not bundled, so it is always unavailable;
 * used anyway, it binarizes like HybridBinarizer.
 */
public class OpenCVBinarizer extends Binarizer {
    private final HybridBinarizer fallback;
    private float scale = 1f;

    public OpenCVBinarizer(LuminanceSource source) {
        super(source);
        fallback = new HybridBinarizer(source);
    }

    public static boolean isUnavailable() {
        return true;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    @Override
    public BitArray getBlackRow(int y, BitArray row) throws NotFoundException {
        return fallback.getBlackRow(y, row);
    }

    @Override
    public BitMatrix getBlackMatrix() throws NotFoundException {
        return fallback.getBlackMatrix();
    }

    @Override
    public Binarizer createBinarizer(LuminanceSource source) {
        return new OpenCVBinarizer(source);
    }
}
