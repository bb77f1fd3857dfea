package com.didi.map.sdk.proto.passenger;

import com.squareup.wire.ProtoEnum;

/**
 * The icon a route label shows: a jam, a closed road or a restriction.
 */
public enum IconType implements ProtoEnum {
    Jam(1),
    Close(2),
    Restrict(3);

    private final int value;

    IconType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
