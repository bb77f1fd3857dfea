/*
 * Protobuf enum whose getValue() returns each constant's wire number: 0 for none and 1 for traffic
 * restriction.
 */
package com.didi.hawiinav.v2.pb.navi_guide_apply_service;

import com.squareup.wire.ProtoEnum;

public enum ToastKindEnum implements ProtoEnum {
    ToastKind_None(0),
    ToastKind_TrafficRestriction(1);

    private final int value;

    private ToastKindEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
