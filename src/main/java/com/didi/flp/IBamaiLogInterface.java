package com.didi.flp;

/**
 * Where the fused location SDK writes its log.
 */
public interface IBamaiLogInterface {
    void bamaiLog(String msg);

    void log(String msg);
}
