package com.didi.util;

import com.didi.dqr.qrcode.detector.BestPatternMethodEnum;
import com.didi.dqrutil.analysis.AnalysisInter;
import com.didi.zxing.barcodescanner.DecodeConfig;

/**
 * Fixed defaults for DecodeConfig. No method reads state, so each call always returns the same
 * constant.
 */
public class DefaultDecodeConfigImpl implements DecodeConfig {
    @Override
    public boolean a() {
        return false;
    }

    @Override
    public int b() {
        return 4;
    }

    @Override
    public float c() {
        return 1.0f;
    }

    @Override
    public int d() {
        return 20;
    }

    @Override
    public boolean e() {
        return false;
    }

    @Override
    public int f() {
        return 3;
    }

    @Override
    public boolean g() {
        return false;
    }

    @Override
    public boolean h() {
        return false;
    }

    @Override
    public float i() {
        return 0.8f;
    }

    @Override
    public int j() {
        return 15;
    }

    @Override
    public boolean k() {
        return false;
    }

    @Override
    public String l() {
        return "";
    }

    @Override
    public int m() {
        return 5000;
    }

    @Override
    public boolean n() {
        return true;
    }

    @Override
    public boolean o() {
        return false;
    }

    @Override
    public boolean p() {
        return false;
    }

    @Override
    public int q() {
        return 10;
    }

    @Override
    public boolean r() {
        return true;
    }

    @Override
    public int s() {
        return 0;
    }

    @Override
    public int t() {
        return 0;
    }

    @Override
    public int u() {
        // Stored as an ordinal, so reordering BestPatternMethodEnum or inserting constants before
        // TYPE_MIX changes this value.
        return BestPatternMethodEnum.TYPE_MIX.ordinal();
    }

    @Override
    public boolean v() {
        return true;
    }

    @Override
    public AnalysisInter w() {
        // No AnalysisInter is supplied, so callers get null here.
        return null;
    }

    @Override
    public int x() {
        return 0;
    }

    @Override
    public boolean y() {
        return false;
    }

    @Override
    public int z() {
        return 2;
    }

    @Override
    public int A() {
        return 30;
    }

    @Override
    public int B() {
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

    @Override
    public float H() {
        return 15.0f;
    }

    @Override
    public int I() {
        return 5;
    }

    @Override
    public boolean J() {
        return true;
    }
}
