package com.didi.hawiinav.v2.pb.navi_guide_apply_service;

import com.squareup.wire.ProtoEnum;

/**
 * The kind of road a guidance hint is about.
 */
public enum HintKindEnum implements ProtoEnum {
    SEG_HINT_NONE(0),
    RGSEG_HINT_MAIN_ROAD(1),
    RGSEG_HINT_SERVING_ROAD(2);

    private final int value;

    HintKindEnum(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
