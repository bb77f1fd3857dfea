/*
 * Describes one route segment hint as a protobuf message: required begin and end MapRoutePoints, a
 * HintKindEnum kind, an unsigned length, two text fields and a repeated list of GeoPoint values.
 * Values flow from the Builder setters into build, which checks the REQUIRED fields and then goes
 * through the private constructor into the public seven-argument one, where only the point list is
 * passed through immutableCopyOf. equals compares all seven fields in declaration order, and
 * hashCode folds the same seven with a multiplier of 37 and caches the result.
 */
package com.didi.hawiinav.v2.pb.navi_guide_apply_service;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class DIHint extends Message {

    /**
     * The two string defaults are empty strings and DEFAULT_SEGHINTTYPE is SEG_HINT_NONE, but the
     * constructors do not apply these defaults, so a field left unset in the Builder stays null.
     */
    public static final String DEFAULT_SEGHINT = "";
    public static final String DEFAULT_SEG_DESC = "";
    public static final HintKindEnum DEFAULT_SEGHINTTYPE = HintKindEnum.SEG_HINT_NONE;
    public static final Integer DEFAULT_SEGHINTLENGTH = 0;
    public static final List<GeoPoint> DEFAULT_PARALLELPOINTS = Collections.emptyList();

    @ProtoField(label = Label.REQUIRED, tag = 1)
    public final MapRoutePoint beginLonLatPos;

    @ProtoField(label = Label.REQUIRED, tag = 2)
    public final MapRoutePoint endLonLatPos;

    @ProtoField(label = Label.REQUIRED, tag = 3, type = Datatype.ENUM)
    public final HintKindEnum segHintType;

    /**
     * Labelled REQUIRED like fields 1 to 6; only parallelPoints, tag 7, is a REPEATED list.
     */
    @ProtoField(label = Label.REQUIRED, tag = 4, type = Datatype.UINT32)
    public final Integer seghintLength;

    @ProtoField(label = Label.REQUIRED, tag = 5, type = Datatype.STRING)
    public final String seghint;

    @ProtoField(label = Label.REQUIRED, tag = 6, type = Datatype.STRING)
    public final String seg_desc;

    @ProtoField(label = Label.REPEATED, messageType = GeoPoint.class, tag = 7)
    public final List<GeoPoint> parallelPoints;

    private DIHint(Builder builder) {
        // Argument order must match the public constructor, which takes seghintLength before
        // seghint; swapping seghint and seg_desc would still compile, since both are String.
        this(builder.beginLonLatPos, builder.endLonLatPos, builder.segHintType, builder.seghintLength, builder.seghint, builder.seg_desc, builder.parallelPoints);
        setBuilder(builder);
    }

    public DIHint(MapRoutePoint beginLonLatPos, MapRoutePoint endLonLatPos, HintKindEnum segHintType, Integer seghintLength, String seghint, String seg_desc, List<GeoPoint> parallelPoints) {
        this.beginLonLatPos = beginLonLatPos;
        this.endLonLatPos = endLonLatPos;
        this.segHintType = segHintType;
        this.seghintLength = seghintLength;
        this.seghint = seghint;
        this.seg_desc = seg_desc;
        this.parallelPoints = immutableCopyOf(parallelPoints);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DIHint)) return false;
        DIHint o = (DIHint) other;
        return equals(beginLonLatPos, o.beginLonLatPos)
                && equals(endLonLatPos, o.endLonLatPos)
                && equals(segHintType, o.segHintType)
                && equals(seghintLength, o.seghintLength)
                && equals(seghint, o.seghint)
                && equals(seg_desc, o.seg_desc)
                && equals(parallelPoints, o.parallelPoints);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Zero means uncomputed. Example with only seghintLength 5 set and an empty point list:
        // the three leading null fields leave 0, seghintLength makes it 0*37+5 = 5, the two null
        // strings take it to 185 and then 6845, and the empty list adds its hash of 1 for
        // 6845*37+1 = 253266.
        if (result == 0) {
            result = beginLonLatPos != null ? beginLonLatPos.hashCode() : 0;
            result = result * 37 + (endLonLatPos != null ? endLonLatPos.hashCode() : 0);
            result = result * 37 + (segHintType != null ? segHintType.hashCode() : 0);
            result = result * 37 + (seghintLength != null ? seghintLength.hashCode() : 0);
            result = result * 37 + (seghint != null ? seghint.hashCode() : 0);
            result = result * 37 + (seg_desc != null ? seg_desc.hashCode() : 0);
            result = result * 37 + (parallelPoints != null ? parallelPoints.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DIHint> {

        public MapRoutePoint beginLonLatPos;
        public MapRoutePoint endLonLatPos;
        public HintKindEnum segHintType;
        public Integer seghintLength;
        public String seghint;
        public String seg_desc;
        public List<GeoPoint> parallelPoints;

        public Builder() {
            super();
        }

        public Builder(DIHint message) {
            super(message);
            // A null message leaves all seven builder fields null; otherwise the point list is
            // copied with copyOf, while the other six fields share the message's references.
            if (message == null) return;
            this.beginLonLatPos = message.beginLonLatPos;
            this.endLonLatPos = message.endLonLatPos;
            this.segHintType = message.segHintType;
            this.seghintLength = message.seghintLength;
            this.seghint = message.seghint;
            this.seg_desc = message.seg_desc;
            this.parallelPoints = copyOf(message.parallelPoints);
        }

        public Builder beginLonLatPos(MapRoutePoint beginLonLatPos) {
            this.beginLonLatPos = beginLonLatPos;
            return this;
        }

        public Builder endLonLatPos(MapRoutePoint endLonLatPos) {
            this.endLonLatPos = endLonLatPos;
            return this;
        }

        public Builder segHintType(HintKindEnum segHintType) {
            this.segHintType = segHintType;
            return this;
        }

        public Builder seghintLength(Integer seghintLength) {
            this.seghintLength = seghintLength;
            return this;
        }

        public Builder seghint(String seghint) {
            this.seghint = seghint;
            return this;
        }

        public Builder seg_desc(String seg_desc) {
            this.seg_desc = seg_desc;
            return this;
        }

        public Builder parallelPoints(List<GeoPoint> parallelPoints) {
            // The list is passed through checkForNulls before being stored, unlike the scalar
            // setters, which store their argument as given.
            this.parallelPoints = Message.Builder.checkForNulls(parallelPoints);
            return this;
        }

        @Override
        public DIHint build() {
            checkRequiredFields();
            return new DIHint(this);
        }
    }

}
