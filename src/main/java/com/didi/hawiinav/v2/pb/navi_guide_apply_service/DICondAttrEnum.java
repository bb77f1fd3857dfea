/*
 * Protobuf enum with a single constant, DICondAttr_Time, whose wire number getValue returns as 1.
 */
package com.didi.hawiinav.v2.pb.navi_guide_apply_service;

import com.squareup.wire.ProtoEnum;

public enum DICondAttrEnum implements ProtoEnum {
    DICondAttr_Time(1);

    private final int value;

    private DICondAttrEnum(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
