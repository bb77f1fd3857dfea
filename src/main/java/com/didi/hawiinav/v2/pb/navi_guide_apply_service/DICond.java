/*
 * Holds one protobuf condition record: a required unsigned attribute, an optional lane index and a
 * repeated list of TimeCond entries. Callers fill a Builder, whose build checks the REQUIRED
 * fields and then goes through the private constructor into the public one, so every instance has
 * its list passed through immutableCopyOf. equals and hashCode both use all three fields, and
 * hashCode caches its result in the inherited hashCode field.
 */
package com.didi.hawiinav.v2.pb.navi_guide_apply_service;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class DICond extends Message {

    public static final List<TimeCond> DEFAULT_TIMECONDS = Collections.emptyList();
    public static final Integer DEFAULT_ATTR = 0;
    /**
     * Aliases DEFAULT_ATTR, so the lane index default is the same boxed 0.
     */
    public static final Integer DEFAULT_LANEINDEX = DEFAULT_ATTR;

    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
    public final Integer attr;

    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer laneIndex;

    @ProtoField(label = Label.REPEATED, messageType = TimeCond.class, tag = 3)
    public final List<TimeCond> timeConds;

    private DICond(Builder builder) {
        this(builder.attr, builder.laneIndex, builder.timeConds);
        // setBuilder runs only after the delegated constructor has assigned every field.
        setBuilder(builder);
    }

    public DICond(Integer attr, Integer laneIndex, List<TimeCond> timeConds) {
        this.attr = attr;
        this.laneIndex = laneIndex;
        this.timeConds = immutableCopyOf(timeConds);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DICond)) return false;
        DICond o = (DICond) other;
        return equals(attr, o.attr)
                && equals(laneIndex, o.laneIndex)
                && equals(timeConds, o.timeConds);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Zero means not yet computed, so a hash that really works out to 0 is recomputed on each
        // call. Example: attr 1, laneIndex 2 and an empty timeConds list give 1, then 1*37+2 = 39,
        // then 39*37+1 = 1444, since an empty list hashes to 1.
        if (result == 0) {
            result = attr != null ? attr.hashCode() : 0;
            result = result * 37 + (laneIndex != null ? laneIndex.hashCode() : 0);
            result = result * 37 + (timeConds != null ? timeConds.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DICond> {

        public Integer attr;
        public Integer laneIndex;
        public List<TimeCond> timeConds;

        public Builder() {
            super();
        }

        public Builder(DICond message) {
            super(message);
            // A null message leaves every builder field null, the same as the no-argument
            // constructor.
            if (message == null) return;
            this.attr = message.attr;
            this.laneIndex = message.laneIndex;
            this.timeConds = copyOf(message.timeConds);
        }

        public Builder attr(Integer attr) {
            this.attr = attr;
            return this;
        }

        public Builder laneIndex(Integer laneIndex) {
            this.laneIndex = laneIndex;
            return this;
        }

        public Builder timeConds(List<TimeCond> timeConds) {
            this.timeConds = Message.Builder.checkForNulls(timeConds);
            return this;
        }

        @Override
        public DICond build() {
            checkRequiredFields();
            return new DICond(this);
        }
    }

}
