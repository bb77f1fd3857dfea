package com.didichuxing.bigdata.dp.locsdk.trace.data;

/**
 * Where a location came from.
 */
public enum ETraceSource {
    gps, nlp, googleflp, flp, tencent, didi_nlp
}
