/*
 * Holds a push topic together with its raw payload bytes, filled either through the two-argument
 * constructor or through the setters.
 */
package com.didi.payment.base.push;

/**
 * 推送消息体
 */
public class PushMessage {
    /**
     * Stored and returned as the same array reference, so changes made by a caller are seen by
     * every holder of this message.
     */
    private byte[] payload;
    private String topic;

    public PushMessage(String topic, byte[] payload) {
        this.topic = topic;
        this.payload = payload;
    }

    public PushMessage() {
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getTopic() {
        return topic;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
