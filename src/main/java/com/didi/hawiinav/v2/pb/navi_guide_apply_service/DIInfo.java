package com.didi.hawiinav.v2.pb.navi_guide_apply_service;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A display info of a guidance event.
 */
public final class DIInfo extends Message {
    @ProtoField(tag = 1, type = Message.Datatype.ENUM)
    public final DIKindEnum infoKind;
    @ProtoField(tag = 2)
    public final DIDestination infoDIDest;

    private DIInfo(Builder builder) {
        this.infoKind = builder.infoKind;
        this.infoDIDest = builder.infoDIDest;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<DIInfo> {
        public DIKindEnum infoKind;
        public DIDestination infoDIDest;

        public Builder infoKind(DIKindEnum infoKind) {
            this.infoKind = infoKind;
            return this;
        }

        public Builder infoDIDest(DIDestination infoDIDest) {
            this.infoDIDest = infoDIDest;
            return this;
        }

        @Override
        public DIInfo build() {
            return new DIInfo(this);
        }
    }
}
