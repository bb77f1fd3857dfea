/*
 * Pairs a required MapRoutePoint position with a required signed destination number as a protobuf
 * message. A Builder collects both values, and build checks the REQUIRED fields before calling the
 * private constructor, which delegates to the public one. equals and hashCode both use the two
 * fields, with the hash cached in the inherited hashCode field.
 */
package com.didi.hawiinav.v2.pb.navi_guide_apply_service;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class DIDestination extends Message {

    public static final Integer DEFAULT_DESTNO = 0;

    @ProtoField(label = Label.REQUIRED, tag = 1)
    public final MapRoutePoint targetPos;

    @ProtoField(label = Label.REQUIRED, tag = 2, type = Datatype.INT32)
    public final Integer destNo;

    private DIDestination(Builder builder) {
        this(builder.targetPos, builder.destNo);
        setBuilder(builder);
    }

    public DIDestination(MapRoutePoint targetPos, Integer destNo) {
        this.targetPos = targetPos;
        this.destNo = destNo;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DIDestination)) return false;
        DIDestination o = (DIDestination) other;
        return equals(targetPos, o.targetPos)
                && equals(destNo, o.destNo);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // 0 marks the cache as empty. Example: targetPos null and destNo 3 give 0, then 0*37+3 =
        // 3, which is stored.
        if (result == 0) {
            result = targetPos != null ? targetPos.hashCode() : 0;
            result = result * 37 + (destNo != null ? destNo.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DIDestination> {

        public MapRoutePoint targetPos;
        public Integer destNo;

        public Builder() {
            super();
        }

        public Builder(DIDestination message) {
            super(message);
            // With a null message both fields stay null, so build would see the required fields
            // unset.
            if (message == null) return;
            this.targetPos = message.targetPos;
            this.destNo = message.destNo;
        }

        public Builder targetPos(MapRoutePoint targetPos) {
            this.targetPos = targetPos;
            return this;
        }

        public Builder destNo(Integer destNo) {
            this.destNo = destNo;
            return this;
        }

        @Override
        public DIDestination build() {
            checkRequiredFields();
            return new DIDestination(this);
        }
    }

}
