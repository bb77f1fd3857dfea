/*
 * Supplies the decoding settings that DqrConfigHelper reads on every getter call.
 */
package com.didi.dqrutil;

public interface DqrDecodeConfig {
    boolean isDebug();

    boolean isEnabled();

    int getRotation();

    /**
     * DqrConfigHelper replaces a non-positive value here with 4.
     */
    int getRetryCount();

    float getScaleFactor();

    int getMaxSize();


    /**
     * 自动补全控制
     */
    boolean isAutoCompleteEnabled();

    int getBlockSize();

    boolean isSmoothing();

    float getRatio();

    int getMode();

    boolean isRetryEnabled();

    int getThreadCount();

    int getScanTimeout();


    boolean isLogEnabled();

    int getMinDimension();

    int getSampleStep();

    float getThreshold();

    /**
     * Index into BestPatternMethodEnum.values(); an out-of-range value makes DqrConfigHelper use
     * TYPE_MIX.
     */
    int getBestPatternMethodIndex();

    boolean isAutoFocus();

    boolean isOpenCvEnabled();
}
