package com.didi.hawiinav.v2.pb.navi_guide_apply_service;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A passing point of the plan.
 */
public final class RoutePOI extends Message {
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String name;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String addr;
    @ProtoField(tag = 3)
    public final GeoPoint point;

    private RoutePOI(Builder builder) {
        this.name = builder.name;
        this.addr = builder.addr;
        this.point = builder.point;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<RoutePOI> {
        public String name;
        public String addr;
        public GeoPoint point;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder addr(String addr) {
            this.addr = addr;
            return this;
        }

        public Builder point(GeoPoint point) {
            this.point = point;
            return this;
        }

        @Override
        public RoutePOI build() {
            return new RoutePOI(this);
        }
    }
}
