package com.didi.mait.sdk.http;

import java.util.List;

/**
 * The file store's reply: the download URLs asked for.
 */
public class S3Result {
    public int code;
    public List<String> msg;
}
