package com.didi.dqr;

import com.google.zxing.DecodeHintType;

import java.util.EnumMap;
import java.util.Map;

/**
 * Options of one decode: the hints and the binarizer.
 */
public class DecodeOptions {
    public Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    public BinarizerEnum binarizer = BinarizerEnum.HybridBinarizer;
}
