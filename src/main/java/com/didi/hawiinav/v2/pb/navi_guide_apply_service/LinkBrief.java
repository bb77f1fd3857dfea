package com.didi.hawiinav.v2.pb.navi_guide_apply_service;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A side road (fishbone) by its name.
 */
public final class LinkBrief extends Message {
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String roadName;

    private LinkBrief(Builder builder) {
        this.roadName = builder.roadName;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<LinkBrief> {
        public String roadName;

        public Builder roadName(String roadName) {
            this.roadName = roadName;
            return this;
        }

        @Override
        public LinkBrief build() {
            return new LinkBrief(this);
        }
    }
}
