/*
 * Immutable Wire protobuf message for one leg: a repeated int64 link list, int32 eta and distance,
 * a mapVersion string, and start and end DoublePoints. Leg.Builder gathers the values, and build()
 * passes them through the private constructor into the public one, which stores an immutable copy
 * of the list. The builder's copy constructor takes a mutable copy instead, so editing a builder
 * made from a message never changes that message. equals and hashCode cover all six fields in tag
 * order, and the hash is cached after its first computation.
 */
package com.didi.hawiinav.v2.pb.navi_api_proto;

import com.didi.hawiinav.v2.pb.order_route_api_proto.DoublePoint;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class Leg extends Message {

    /**
     * Fallbacks of an empty list, zero and an empty string. Nothing in this class puts them in
     * place of null fields.
     */
    public static final List<Long> DEFAULT_LINKLIST = Collections.emptyList();
    public static final Integer DEFAULT_ETA = 0;
    public static final Integer DEFAULT_DISTANCE = 0;
    public static final String DEFAULT_MAPVERSION = "";
    @ProtoField(
            label = Label.REPEATED,
            tag = 1,
            type = Datatype.INT64
    )
    public final List<Long> linklist;
    @ProtoField(
            tag = 2,
            type = Datatype.INT32
    )
    public final Integer eta;
    @ProtoField(
            tag = 3,
            type = Datatype.INT32
    )
    public final Integer distance;
    @ProtoField(
            tag = 4,
            type = Datatype.STRING
    )
    public final String mapVersion;
    @ProtoField(
            tag = 5
    )
    public final DoublePoint startPoint;
    @ProtoField(
            tag = 6
    )
    public final DoublePoint endPoint;

    /**
     * Runs the public constructor so the list gets copied, then passes the builder to the Wire
     * base class to keep the builder's extra state.
     */
    private Leg(Leg.Builder builder) {
        this(builder.linklist, builder.eta, builder.distance, builder.mapVersion, builder.startPoint, builder.endPoint);
        this.setBuilder(builder);
    }

    public Leg(List<Long> linklist, Integer eta, Integer distance, String mapVersion, DoublePoint startPoint, DoublePoint endPoint) {
        // The copy keeps later changes to the caller's list out of the message, and it keeps
        // callers from changing linklist through the field.
        this.linklist = immutableCopyOf(linklist);
        this.eta = eta;
        this.distance = distance;
        this.mapVersion = mapVersion;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof Leg)) {
            return false;
        } else {
            Leg o = (Leg)other;
            // Lists compare by element order, so the same link IDs in a different order make two
            // legs unequal.
            return equals(this.linklist, o.linklist) && equals(this.eta, o.eta) && equals(this.distance, o.distance) && equals(this.mapVersion, o.mapVersion) && equals(this.startPoint, o.startPoint) && equals(this.endPoint, o.endPoint);
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // A null list starts at 1, the same value an empty List hashes to, so null and empty
            // begin alike. Example: an empty list with eta 5 and the other fields null gives
            // 1*37+5=42, and four more multiplications by 37 end at 78714762.
            result = this.linklist != null ? this.linklist.hashCode() : 1;
            result = result * 37 + (this.eta != null ? this.eta.hashCode() : 0);
            result = result * 37 + (this.distance != null ? this.distance.hashCode() : 0);
            result = result * 37 + (this.mapVersion != null ? this.mapVersion.hashCode() : 0);
            result = result * 37 + (this.startPoint != null ? this.startPoint.hashCode() : 0);
            result = result * 37 + (this.endPoint != null ? this.endPoint.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<Leg> {
        public List<Long> linklist;
        public Integer eta;
        public Integer distance;
        public String mapVersion;
        public DoublePoint startPoint;
        public DoublePoint endPoint;

        public Builder() {
        }

        public Builder(Leg message) {
            super(message);
            if (message != null) {
                // A mutable copy, so later edits to the builder's list never reach the source
                // message.
                this.linklist = copyOf(message.linklist);
                this.eta = message.eta;
                this.distance = message.distance;
                this.mapVersion = message.mapVersion;
                this.startPoint = message.startPoint;
                this.endPoint = message.endPoint;
            }

        }

        public Leg.Builder distance(Integer distance) {
            this.distance = distance;
            return this;
        }

        public Leg.Builder endPoint(DoublePoint endPoint) {
            this.endPoint = endPoint;
            return this;
        }

        public Leg.Builder eta(Integer eta) {
            this.eta = eta;
            return this;
        }

        public Leg.Builder linklist(List<Long> linklist) {
            // checkForNulls rejects a list that contains a null element, since a repeated int64
            // field has no encoding for a null entry.
            this.linklist = checkForNulls(linklist);
            return this;
        }

        public Leg.Builder mapVersion(String mapVersion) {
            this.mapVersion = mapVersion;
            return this;
        }

        public Leg.Builder startPoint(DoublePoint startPoint) {
            this.startPoint = startPoint;
            return this;
        }

        /**
         * Leg has no REQUIRED fields, so no required-field check runs before construction.
         */
        public Leg build() {
            return new Leg(this);
        }
    }
}
