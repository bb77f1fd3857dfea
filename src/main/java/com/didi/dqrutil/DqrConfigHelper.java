/*
 * Gives static access to decoding settings held by one process-wide instance. Each getter reads
 * the installed DqrDecodeConfig and delegates to it, or returns a built-in default when none has
 * been set. Several getters also replace non-positive configured values with a fallback, and that
 * fallback can differ from the no-config default.
 */
package com.didi.dqrutil;

import com.didi.dqr.qrcode.detector.BestPatternMethodEnum;

public class DqrConfigHelper {
    /**
     * Null until setConfig is called. Setting it back to null restores every default.
     */
    private DqrDecodeConfig config;

    private DqrConfigHelper() {
    }

    public static boolean isEnabled() {
        // The config is read into a local once, so the null check and the call below use the same
        // reference even if setConfig runs in between.
        DqrDecodeConfig config = InstanceHolder.instance.config;
        if (config != null) {
            return config.isEnabled();
        }
        return false;
    }

    /**
     * Non-positive configured counts become 4, while with no config the count is 3. For example, a
     * config returning 0 gives 4.
     */
    public static int getRetryCount() {
        DqrDecodeConfig config = InstanceHolder.instance.config;
        if (config != null) {
            int tmp = config.getRetryCount();
            return tmp > 0 ? tmp : 4;
        }
        return 3;
    }

    /**
     * Defaults to true, so without a config DecoderTask tries swapped finder pattern orders.
     */
    public static boolean isRetryEnabled() {
        DqrDecodeConfig config = InstanceHolder.instance.config;
        if (config != null) {
            return config.isRetryEnabled();
        }
        return true;
    }


    public static int getThreadCount() {
        DqrDecodeConfig config = InstanceHolder.instance.config;
        if (config != null) {
            return config.getThreadCount();
        }
        return 1;
    }

    public static int getScanTimeout() {
        DqrDecodeConfig config = InstanceHolder.instance.config;
        if (config != null) {
            return config.getScanTimeout();
        }
        return 15;
    }

    public static boolean isDebug() {
        DqrDecodeConfig config = InstanceHolder.instance.config;
        if (config != null) {
            return config.isDebug();
        }
        return false;
    }

    /**
     * Non-positive configured sizes become 4, but with no config the result is 20.
     */
    public static int getMaxSize() {
        DqrDecodeConfig config = InstanceHolder.instance.config;
        if (config != null) {
            int tmp = config.getMaxSize();
            return tmp > 0 ? tmp : 4;
        }
        return 20;
    }

    /**
     * Always positive: a zero or negative configured factor becomes 1, and BinarizerTask passes
     * the result to the OpenCV binarizer.
     */
    public static float getScaleFactor() {
        DqrDecodeConfig config = InstanceHolder.instance.config;
        if (config != null) {
            float tmp = config.getScaleFactor();
            return tmp > 0 ? tmp : 1;
        }
        return 1;
    }

    /**
     * Maps the configured index onto BestPatternMethodEnum.values(). A negative index, or one at
     * or past the enum's length, falls back to TYPE_MIX, as does having no config.
     */
    public static BestPatternMethodEnum getBestPatternMethod() {
        DqrDecodeConfig config = InstanceHolder.instance.config;
        if (config != null) {
            int index = config.getBestPatternMethodIndex();
            if (index >= 0 && index < BestPatternMethodEnum.values().length) {
                return BestPatternMethodEnum.values()[index];
            }
        }
        return BestPatternMethodEnum.TYPE_MIX;
    }

    public static boolean isSmoothing() {
        DqrDecodeConfig config = InstanceHolder.instance.config;
        if (config != null) {
            return config.isSmoothing();
        }
        return true;
    }

    public static int getMode() {
        DqrDecodeConfig config = InstanceHolder.instance.config;
        if (config != null) {
            return config.getMode();
        }
        return 0;
    }

    public static int getMinDimension() {
        DqrDecodeConfig config = InstanceHolder.instance.config;
        if (config != null) {
            return config.getMinDimension();
        }
        return 10;
    }

    public static void setConfig(DqrDecodeConfig config) {
        InstanceHolder.instance.config = config;
    }

    /**
     * Non-positive ratios become 0.4, the same as the no-config default.
     */
    public static float getRatio() {
        DqrDecodeConfig config = InstanceHolder.instance.config;
        if (config != null) {
            float tmp = config.getRatio();
            return tmp > 0 ? tmp : 0.4f;
        }
        return 0.4f;
    }

    /**
     * Non-positive block sizes become 3, matching the no-config default.
     */
    public static int getBlockSize() {
        DqrDecodeConfig config = InstanceHolder.instance.config;
        if (config != null) {
            int tmp = config.getBlockSize();
            return tmp > 0 ? tmp : 3;
        }
        return 3;
    }

    public static boolean isOpenCvEnabled() {
        DqrDecodeConfig config = InstanceHolder.instance.config;
        if (config != null) {
            return config.isOpenCvEnabled();
        }
        return false;
    }

    public static int getSampleStep() {
        DqrDecodeConfig config = InstanceHolder.instance.config;
        if (config != null) {
            return config.getSampleStep();
        }
        return 1;
    }

    public static float getThreshold() {
        DqrDecodeConfig config = InstanceHolder.instance.config;
        if (config != null) {
            return config.getThreshold();
        }
        return 10f;
    }

    public static boolean isAutoFocus() {
        DqrDecodeConfig config = InstanceHolder.instance.config;
        if (config != null) {
            return config.isAutoFocus();
        }
        return true;
    }

    public static int getRotation() {
        DqrDecodeConfig config = InstanceHolder.instance.config;
        if (config != null) {
            return config.getRotation();
        }
        return 0;
    }

    /**
     * Defaults to true, so without a config DetectorTask attempts auto-completion whenever
     * detection is incomplete.
     */
    public static boolean isAutoCompleteEnabled() {
        DqrDecodeConfig config = InstanceHolder.instance.config;
        if (config != null) {
            return config.isAutoCompleteEnabled();
        }
        return true;
    }

    public static boolean isLogEnabled() {
        DqrDecodeConfig config = InstanceHolder.instance.config;
        if (config != null) {
            return config.isLogEnabled();
        }
        return false;
    }

    /**
     * Holds the single instance, which the JVM creates when this class is first initialized.
     */
    public static class InstanceHolder {
        public static DqrConfigHelper instance = new DqrConfigHelper();

        private InstanceHolder() {
        }
    }
}
