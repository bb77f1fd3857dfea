package com.didichuxing.bigdata.dp.locsdk;

/**
 * A DIDI network location record: its wall-clock and boot-clock times in ms.
 */
public class LocData {
    public long timestamp;
    public long elapsedRealtime;
}
