package com.didi.map.sdk.proto.passenger;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.didichuxing.mapprotolib.point.DoublePoint;

import java.util.List;

/**
 * One estimated route: its points, labels and traffic.
 */
public final class EstimatedPriceRoute extends Message {
    @ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = DoublePoint.class)
    public final List<DoublePoint> geo;

    @ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = LabelItem.class)
    public final List<LabelItem> label;

    @ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = TrafficItem.class)
    public final List<TrafficItem> traffic;

    private EstimatedPriceRoute(Builder builder) {
        this.geo = immutableCopyOf(builder.geo);
        this.label = immutableCopyOf(builder.label);
        this.traffic = immutableCopyOf(builder.traffic);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<EstimatedPriceRoute> {
        public List<DoublePoint> geo;
        public List<LabelItem> label;
        public List<TrafficItem> traffic;

        public Builder() {
        }

        public Builder(EstimatedPriceRoute message) {
            super(message);
            if (message == null) return;
            this.geo = copyOf(message.geo);
            this.label = copyOf(message.label);
            this.traffic = copyOf(message.traffic);
        }

        @Override
        public EstimatedPriceRoute build() {
            return new EstimatedPriceRoute(this);
        }
    }
}
