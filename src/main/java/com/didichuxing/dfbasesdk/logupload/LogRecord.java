package com.didichuxing.dfbasesdk.logupload;

/**
 * One log entry waiting for upload: its id (a), its JSON (b) and the public parameters of the
 * upload it goes in (f, JSON).
 */
public class LogRecord {
    public long a;
    public String b;
    public String f;

    public LogRecord(long id, String json, String publicParams) {
        a = id;
        b = json;
        f = publicParams;
    }
}
