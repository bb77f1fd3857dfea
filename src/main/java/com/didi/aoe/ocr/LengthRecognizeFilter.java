/*
 * Rejects a recognition whose card number is null, empty, shorter than 13 or longer than 19
 * characters; lengths 13 and 19 themselves pass.
 */
package com.didi.aoe.ocr;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.aoe.bankocr.model.RecongnitionInfo;

/**
 * 识别的卡号长度需在13到19位之间
 *
 */
public class LengthRecognizeFilter extends AbsRecognizeFilter {

    @Override
    public boolean reject(@NonNull RecongnitionInfo recongnitionInfo) {
        return TextUtils.isEmpty(recongnitionInfo.getCardNum())
                || recongnitionInfo.getCardNum().length() < 13
                || recongnitionInfo.getCardNum().length() > 19;
    }
}
