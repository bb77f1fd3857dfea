/*
 * Lists three kinds as a Wire protobuf enum, and getValue gives each constant's wire number, here
 * 0 to 2.
 */
package com.didi.hawiinav.v2.pb.navi_guide_apply_service;

import com.squareup.wire.ProtoEnum;

public enum BIKindEnum implements ProtoEnum {
    BIKind_Arrive(0),
    BIKind_Hint(1),
    BIKind_DownloadEnlargeMap(2);

    private final int value;

    private BIKindEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
