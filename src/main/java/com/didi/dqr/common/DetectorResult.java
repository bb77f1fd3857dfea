package com.didi.dqr.common;

import com.didi.dqr.qrcode.detector.FinderPatternInfo;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

/**
 * A detected code: its sampled bits and points, with the finder patterns it came from.
 */
public class DetectorResult extends com.google.zxing.common.DetectorResult {
    public FinderPatternInfo finderPatternInfo;
    public Object detectContext;

    public DetectorResult(BitMatrix bits, ResultPoint[] points) {
        super(bits, points);
    }

    public DetectorResult(BitMatrix bits, ResultPoint[] points, FinderPatternInfo info, Object detectContext) {
        super(bits, points);
        this.finderPatternInfo = info;
        this.detectContext = detectContext;
    }
}
