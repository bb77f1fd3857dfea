package com.didi.sdk.net;

public interface UserAgent {
    void setProperty(String property, String value);

    boolean hasProperty(String property);

    String getProperty(String property);
}
