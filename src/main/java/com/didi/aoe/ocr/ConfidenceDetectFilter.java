package com.didi.aoe.ocr;

import androidx.annotation.NonNull;

import com.didi.aoe.bankocr.model.pojo.DetectInfo;

/**
 * Drops card-number boxes detected with low confidence.
 */
public class ConfidenceDetectFilter extends AbsDetectFilter {
    private static final float MIN_CONF = 0.8f;

    @Override
    public boolean reject(@NonNull DetectInfo detectInfo) {
        return detectInfo.getConf() < MIN_CONF;
    }
}
