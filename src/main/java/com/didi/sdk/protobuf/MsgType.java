package com.didi.sdk.protobuf;

import com.squareup.wire.ProtoEnum;

/**
 * The type of a push frame.
 */
public enum MsgType implements ProtoEnum {
    kMsgTypeAppPushMessageReq(1);

    private final int value;

    MsgType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
