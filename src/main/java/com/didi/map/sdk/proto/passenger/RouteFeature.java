package com.didi.map.sdk.proto.passenger;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Features of the route.
 */
public final class RouteFeature extends Message {
    public static final List<TrafficLighInfo> DEFAULT_TRAFFICLIGHTS = Collections.emptyList();

    @ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = TrafficLighInfo.class)
    public final List<TrafficLighInfo> trafficLights;

    private RouteFeature(Builder builder) {
        this.trafficLights = immutableCopyOf(builder.trafficLights);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RouteFeature)) return false;
        RouteFeature o = (RouteFeature) other;
        return equals(trafficLights, o.trafficLights);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (trafficLights != null ? trafficLights.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<RouteFeature> {
        public List<TrafficLighInfo> trafficLights;

        public Builder() {
        }

        public Builder(RouteFeature message) {
            super(message);
            if (message == null) return;
            this.trafficLights = copyOf(message.trafficLights);
        }

        public Builder trafficLights(List<TrafficLighInfo> trafficLights) {
            this.trafficLights = checkForNulls(trafficLights);
            return this;
        }

        @Override
        public RouteFeature build() {
            return new RouteFeature(this);
        }
    }
}
