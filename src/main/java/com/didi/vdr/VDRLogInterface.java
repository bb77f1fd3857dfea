package com.didi.vdr;

/**
 * Where the dead-reckoning SDK writes its log.
 */
public interface VDRLogInterface {
    void log(String str);

    void writeLog(String str);
}
