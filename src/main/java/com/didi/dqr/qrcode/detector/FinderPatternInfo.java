package com.didi.dqr.qrcode.detector;

import com.google.zxing.qrcode.detector.FinderPattern;

/**
 * Three finder patterns, ordered bottom-left, top-left, top-right (when ordered).
 */
public class FinderPatternInfo {
    private final FinderPattern[] patterns;
    private final boolean ordered;

    public FinderPatternInfo(FinderPattern[] patternCenters, boolean ordered) {
        this.patterns = patternCenters;
        this.ordered = ordered;
    }

    public FinderPattern[] getPatterns() {
        return patterns;
    }

    public boolean isOrdered() {
        return ordered;
    }

    public com.google.zxing.qrcode.detector.FinderPatternInfo toZxing() {
        return new com.google.zxing.qrcode.detector.FinderPatternInfo(patterns);
    }
}
