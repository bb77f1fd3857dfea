package com.didi.sdk.push;

/**
 * The push protocol settings as JSON: {"l":[{name, type, ver, port, tls, priority, ...}]}.
 */
public interface ISetting {
    String getSettings();
}
