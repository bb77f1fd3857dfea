package com.didi.dqr.qrcode.decoder;

import com.didi.dqr.common.DetectorResult;
import com.didi.dqr.common.MultiDetectorResult;
import com.didi.dqr.qrcode.detector.Detector;
import com.didi.dqr.qrcode.detector.FinderPatternInfo;
import com.google.zxing.DecodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.detector.FinderPattern;

import java.util.Map;

/**
 * Completes a code whose finder patterns may be out of order: tries the other orders of the three
 * patterns and keeps each one that samples.
 */
public class AutoCompleDetector {
    private final Detector detector;

    public AutoCompleDetector(BitMatrix image) {
        this.detector = new Detector(image);
    }

    public MultiDetectorResult autoComplete(DetectorResult result, Map<DecodeHintType, ?> hints) throws Exception {
        MultiDetectorResult multi = new MultiDetectorResult();
        multi.patternsUncertain = true;
        if (result == null || result.finderPatternInfo == null) {
            return multi;
        }
        FinderPattern[] p = result.finderPatternInfo.getPatterns();
        int[][] orders = {{0, 1, 2}, {2, 1, 0}, {0, 2, 1}, {1, 0, 2}};
        for (int[] o : orders) {
            try {
                multi.addResult(detector.processFinderPatternInfo(
                        new FinderPatternInfo(new FinderPattern[]{p[o[0]], p[o[1]], p[o[2]]}, false), result.detectContext));
            } catch (Exception ignored) {
            }
        }
        if (multi.results.isEmpty()) {
            throw new Exception("no completion");
        }
        return multi;
    }
}
