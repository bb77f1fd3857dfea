package com.didi.hawiinav.v2.pb.order_route_api_proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Points as a base point and the differences from one point to the next.
 */
public final class DiffGeoPoints extends Message {
    public static final List<Integer> DEFAULT_DLATS = Collections.emptyList();
    public static final List<Integer> DEFAULT_DLNGS = Collections.emptyList();

    @ProtoField(tag = 1)
    public final DoublePoint base;

    @ProtoField(tag = 2, type = Message.Datatype.INT32, label = Message.Label.REPEATED)
    public final List<Integer> dlats;

    @ProtoField(tag = 3, type = Message.Datatype.INT32, label = Message.Label.REPEATED)
    public final List<Integer> dlngs;

    private DiffGeoPoints(Builder builder) {
        this.base = builder.base;
        this.dlats = immutableCopyOf(builder.dlats);
        this.dlngs = immutableCopyOf(builder.dlngs);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DiffGeoPoints)) return false;
        DiffGeoPoints o = (DiffGeoPoints) other;
        return equals(base, o.base) && equals(dlats, o.dlats) && equals(dlngs, o.dlngs);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (base != null ? base.hashCode() : 0);
            result = result * 37 + (dlats != null ? dlats.hashCode() : 1);
            result = result * 37 + (dlngs != null ? dlngs.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DiffGeoPoints> {
        public DoublePoint base;
        public List<Integer> dlats;
        public List<Integer> dlngs;

        public Builder() {
        }

        public Builder(DiffGeoPoints message) {
            super(message);
            if (message == null) return;
            this.base = message.base;
            this.dlats = copyOf(message.dlats);
            this.dlngs = copyOf(message.dlngs);
        }

        public Builder base(DoublePoint base) {
            this.base = base;
            return this;
        }

        public Builder dlats(List<Integer> dlats) {
            this.dlats = checkForNulls(dlats);
            return this;
        }

        public Builder dlngs(List<Integer> dlngs) {
            this.dlngs = checkForNulls(dlngs);
            return this;
        }

        @Override
        public DiffGeoPoints build() {
            return new DiffGeoPoints(this);
        }
    }
}
