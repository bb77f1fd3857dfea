package com.didi.hawiinav.v2.pb.order_route_api_proto;

import okio.ByteString;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The driver order-route reply: server ret code and the route engine's guidance pack.
 */
public final class DriverOrderRouteRes extends Message {
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer ret;
    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString routeEngineResPack;
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer mandatory;
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String traceId;
    @ProtoField(tag = 5, type = Message.Datatype.DOUBLE)
    public final Double confidence;
    @ProtoField(tag = 6, type = Message.Datatype.BYTES)
    public final ByteString event;

    private DriverOrderRouteRes(Builder builder) {
        this.ret = builder.ret;
        this.routeEngineResPack = builder.routeEngineResPack;
        this.mandatory = builder.mandatory;
        this.traceId = builder.traceId;
        this.confidence = builder.confidence;
        this.event = builder.event;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<DriverOrderRouteRes> {
        public Integer ret;
        public ByteString routeEngineResPack;
        public Integer mandatory;
        public String traceId;
        public Double confidence;
        public ByteString event;

        public Builder ret(Integer ret) {
            this.ret = ret;
            return this;
        }

        public Builder routeEngineResPack(ByteString routeEngineResPack) {
            this.routeEngineResPack = routeEngineResPack;
            return this;
        }

        public Builder mandatory(Integer mandatory) {
            this.mandatory = mandatory;
            return this;
        }

        public Builder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public Builder confidence(Double confidence) {
            this.confidence = confidence;
            return this;
        }

        public Builder event(ByteString event) {
            this.event = event;
            return this;
        }

        @Override
        public DriverOrderRouteRes build() {
            return new DriverOrderRouteRes(this);
        }
    }
}
