package com.didi.common.navigation.callback.navi;

public interface ITrafficForPushListener {
    /**
     * Traffic data pushed at time; true when it was taken.
     */
    boolean onTrafficForPush(long time, byte[] data);
}
