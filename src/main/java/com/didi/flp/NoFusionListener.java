package com.didi.flp;

public interface NoFusionListener {
    void onNoFusion();
}
