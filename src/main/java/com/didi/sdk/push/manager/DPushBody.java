package com.didi.sdk.push.manager;

/**
 * A push delivered to listeners: its topic and raw data.
 */
public class DPushBody {
    private final String topic;
    private final byte[] data;

    public DPushBody(String topic, byte[] data) {
        this.topic = topic;
        this.data = data;
    }

    public String getTopic() {
        return topic;
    }

    public byte[] getData() {
        return data;
    }
}
