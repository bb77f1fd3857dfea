package com.didi.zxing.barcodescanner;

import com.didi.dqrutil.DqrDecodeConfig;
import com.didi.dqrutil.analysis.AnalysisInter;

/**
 * Scan settings, provided through the ServiceLoader.
 */
public interface DecodeConfig extends DqrDecodeConfig {
    /** Formats to decode, comma separated ("" for QR codes). */
    String getFormats();

    boolean isAnalysisEnabled();

    boolean v();

    AnalysisInter getAnalysisParams();

    int x();

    boolean isAutoZoomEnabled();

    int A();

    int getZoomScale();

    boolean C();

    boolean D();

    int E();

    int F();

    int G();

    /** Smallest finder-pattern module size (dp) before zooming in. */
    int getMinFinderPatternSize();

    boolean J();
}
