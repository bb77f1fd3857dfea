package com.didi.sdk.map.walknavi.reversegeotop;

/**
 * Reply of the reverse-geocoding service. errno 0 means success; aboardInfo tells whether the
 * point is a boarding spot of some kind.
 */
public class ReverseResult {
    public int errno = -1;
    public String errmsg;
    public int cityId;
    public AboardInfo aboardInfo;

    public static class AboardInfo {
        public String type;
        public String name;
    }
}
