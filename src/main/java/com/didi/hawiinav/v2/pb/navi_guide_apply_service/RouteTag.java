package com.didi.hawiinav.v2.pb.navi_guide_apply_service;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A key/value tag of a route (ETAs, key road name).
 */
public final class RouteTag extends Message {
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String key;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String value;

    private RouteTag(Builder builder) {
        this.key = builder.key;
        this.value = builder.value;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<RouteTag> {
        public String key;
        public String value;

        public Builder key(String key) {
            this.key = key;
            return this;
        }

        public Builder value(String value) {
            this.value = value;
            return this;
        }

        @Override
        public RouteTag build() {
            return new RouteTag(this);
        }
    }
}
