package com.didi.zxing.barcodescanner;

import com.didi.dqrutil.DqrDecodeConfig;
import com.didi.dqrutil.analysis.AnalysisInter;

/**
 * Scan settings, provided through the ServiceLoader. Implementations give the short-named
 * values; the named getters read them.
 */
public interface DecodeConfig extends DqrDecodeConfig {
    boolean a();

    int b();

    float c();

    int d();

    boolean e();

    int f();

    boolean g();

    boolean h();

    float i();

    int j();

    boolean k();

    String l();

    int m();

    boolean n();

    boolean o();

    boolean p();

    int q();

    boolean r();

    int s();

    int t();

    int u();

    boolean v();

    AnalysisInter w();

    int x();

    boolean y();

    int z();

    int A();

    int B();

    boolean C();

    boolean D();

    int E();

    int F();

    int G();

    float H();

    int I();

    boolean J();

    @Override
    default boolean isDebug() {
        return a();
    }

    @Override
    default boolean isEnabled() {
        return e();
    }

    @Override
    default int getRotation() {
        return s();
    }

    @Override
    default int getRetryCount() {
        return f();
    }

    @Override
    default float getScaleFactor() {
        return c();
    }

    @Override
    default int getMaxSize() {
        return d();
    }

    @Override
    default boolean isAutoCompleteEnabled() {
        return g();
    }

    @Override
    default int getBlockSize() {
        return b();
    }

    @Override
    default boolean isSmoothing() {
        return h();
    }

    @Override
    default float getRatio() {
        return i();
    }

    @Override
    default int getMode() {
        return t();
    }

    @Override
    default boolean isRetryEnabled() {
        return k();
    }

    @Override
    default int getThreadCount() {
        return z();
    }

    @Override
    default int getScanTimeout() {
        return m();
    }

    @Override
    default boolean isLogEnabled() {
        return n();
    }

    @Override
    default int getMinDimension() {
        return j();
    }

    @Override
    default int getSampleStep() {
        return q();
    }

    @Override
    default float getThreshold() {
        return H();
    }

    @Override
    default int getBestPatternMethodIndex() {
        return u();
    }

    @Override
    default boolean isAutoFocus() {
        return r();
    }

    @Override
    default boolean isOpenCvEnabled() {
        return o();
    }

    /** Formats to decode, comma separated ("" for QR codes). */
    default String getFormats() {
        return l();
    }

    default boolean isAnalysisEnabled() {
        return p();
    }

    default AnalysisInter getAnalysisParams() {
        return w();
    }

    default boolean isAutoZoomEnabled() {
        return y();
    }

    default float getZoomScale() {
        return B();
    }

    /** Smallest finder-pattern module size (dp) before zooming in. */
    default float getMinFinderPatternSize() {
        return I();
    }
}
