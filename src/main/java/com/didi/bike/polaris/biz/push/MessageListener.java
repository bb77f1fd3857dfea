/*
 * Contract a push consumer implements to receive decoded messages or raw payload strings.
 */
package com.didi.bike.polaris.biz.push;

public interface MessageListener<T> {
    public int getMsgType();

    public void onMessage(T msg);

    public int getSourceType();

    void onPayload(String s, boolean z);
}
