package com.didi.hawiinav.v2.pb.navi_guide_apply_service;

import com.squareup.wire.ProtoEnum;

/**
 * The traffic status of a stretch of route; values the client does not know stay TLS_Unknow.
 */
public enum TrafficLineStatusEnum implements ProtoEnum {
    TLS_Unknow(0);

    private final int value;

    TrafficLineStatusEnum(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
