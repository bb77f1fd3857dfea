package com.didi.dqr;

/**
 * How frames are turned black and white.
 */
public enum BinarizerEnum {
    HybridBinarizer, GlobalHistogramBinarizer, Commixture, CommixtureWithOpenCV, OpenCV
}
