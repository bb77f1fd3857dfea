package com.didi.hawiinav.v2.pb.navi_guide_apply_service;

import com.squareup.wire.ProtoEnum;

/**
 * The kind of a display info; destination infos mark a passing point's place on the route.
 */
public enum DIKindEnum implements ProtoEnum {
    DIKind_Unknown(0),
    DIKind_Destination(1);

    private final int value;

    DIKindEnum(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
