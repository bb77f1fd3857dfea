/*
 * Supplies a fixed DecodeConfig for the barcode decoder: every method returns a constant and the
 * class holds no state, so each call yields the same value. Names such as getScanTimeout and
 * getRetryCount say only what the decoder reads, not the units, which are defined by the decoder
 * that consumes them.
 */
package com.didi.util;

import com.didi.dqr.qrcode.detector.BestPatternMethodEnum;
import com.didi.dqrutil.analysis.AnalysisInter;
import com.didi.zxing.barcodescanner.DecodeConfig;

public class DefaultDecodeConfigImpl implements DecodeConfig {
    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public int getBlockSize() {
        return 4;
    }

    @Override
    public float getScaleFactor() {
        return 1.0f;
    }

    @Override
    public int getMaxSize() {
        return 20;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public int getRetryCount() {
        return 3;
    }

    @Override
    public boolean isAutoCompleteEnabled() {
        return false;
    }

    @Override
    public boolean isSmoothing() {
        return false;
    }

    @Override
    public float getRatio() {
        return 0.8f;
    }

    @Override
    public int getMinDimension() {
        return 15;
    }

    @Override
    public boolean isRetryEnabled() {
        return false;
    }

    @Override
    public String getFormats() {
        return "";
    }

    @Override
    public int getScanTimeout() {
        return 5000;
    }

    @Override
    public boolean isLogEnabled() {
        return true;
    }

    @Override
    public boolean isOpenCvEnabled() {
        return false;
    }

    @Override
    public boolean isAnalysisEnabled() {
        return false;
    }

    @Override
    public int getSampleStep() {
        return 10;
    }

    @Override
    public boolean isAutoFocus() {
        return true;
    }

    @Override
    public int getRotation() {
        return 0;
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public int getBestPatternMethodIndex() {
        // Returns the enum ordinal rather than the constant, so reordering BestPatternMethodEnum's
        // declarations silently changes the value handed to the decoder.
        return BestPatternMethodEnum.TYPE_MIX.ordinal();
    }

    @Override
    public boolean v() {
        return true;
    }

    @Override
    public AnalysisInter getAnalysisParams() {
        // Returns null, so any caller of getAnalysisParams must handle a missing analysis object.
        return null;
    }

    @Override
    public int x() {
        return 0;
    }

    @Override
    public boolean isAutoZoomEnabled() {
        return false;
    }

    @Override
    public int getThreadCount() {
        return 2;
    }

    @Override
    public int A() {
        return 30;
    }

    @Override
    public int getZoomScale() {
        return 2;
    }

    @Override
    public boolean C() {
        return true;
    }

    @Override
    public boolean D() {
        return true;
    }

    @Override
    public int E() {
        return 4;
    }

    @Override
    public int F() {
        return 3;
    }

    @Override
    public int G() {
        return 15;
    }

    /**
     * Unlike most of the numeric settings here, which are ints, this one is a float.
     */
    @Override
    public float getThreshold() {
        return 15.0f;
    }

    @Override
    public int getMinFinderPatternSize() {
        return 5;
    }

    @Override
    public boolean J() {
        return true;
    }
}
