/*
 * Wire protobuf enum for entering or leaving a tunnel. Wire numbers start at 1, so getValue
 * differs from the ordinal by one.
 */
package com.didi.hawiinav.v2.pb.navi_guide_apply_service;

import com.squareup.wire.ProtoEnum;

public enum BITunnelKind implements ProtoEnum {
    BITunnel_EnterTunnel(1),
    BITunnel_LeaveTunnel(2);

    private final int value;

    private BITunnelKind(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
