package com.didi.dqr.qrcode.detector;

/**
 * How the best three finder patterns are chosen.
 */
public enum BestPatternMethodEnum {
    TYPE_SIZE, TYPE_DISTANCE, TYPE_MIX
}
