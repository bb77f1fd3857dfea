package com.didichuxing.dfbasesdk.logupload;

/**
 * One log entry waiting for upload: its id, its JSON and the public parameters (JSON) of the
 * upload it goes in.
 */
public class LogRecord {
    public long id;
    public String json;
    public String publicParams;

    public LogRecord(long id, String json, String publicParams) {
        this.id = id;
        this.json = json;
        this.publicParams = publicParams;
    }
}
