package com.didi.hawiinav.v2.pb.navi_guide_apply_service;

import com.squareup.wire.ProtoEnum;

/**
 * The kind of a guidance event; display events carry a display info.
 */
public enum EventKindEnum implements ProtoEnum {
    EventKind_Unknown(0),
    EventKind_Display(1);

    private final int value;

    EventKindEnum(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
