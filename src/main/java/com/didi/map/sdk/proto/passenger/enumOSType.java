package com.didi.map.sdk.proto.passenger;

import com.squareup.wire.ProtoEnum;

/**
 * The caller's operating system.
 */
public enum enumOSType implements ProtoEnum {
    Android(1),
    IOS(2);

    private final int value;

    enumOSType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
