// Stand-in for the ride SDK's protobuf message com.sdu.didi.protobuf.MapTrackExtraMessageData (Wire 1.x).
package com.sdu.didi.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Extra data of a track point: how many satellites the fix saw and where it came from.
 */
public final class MapTrackExtraMessageData extends Message {

    public static final Integer DEFAULT_SATELLITE_NUM = Integer.valueOf(0);
    public static final Integer DEFAULT_ORIGINAL_LOC_SOURCE = Integer.valueOf(0);

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer satellite_num;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer original_loc_source;

    public MapTrackExtraMessageData(Integer satellite_num, Integer original_loc_source) {
        this.satellite_num = satellite_num;
        this.original_loc_source = original_loc_source;
    }

    private MapTrackExtraMessageData(Builder builder) {
        this(builder.satellite_num, builder.original_loc_source);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MapTrackExtraMessageData)) return false;
        MapTrackExtraMessageData o = (MapTrackExtraMessageData) other;
        return equals(satellite_num, o.satellite_num) && equals(original_loc_source, o.original_loc_source);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = satellite_num != null ? satellite_num.hashCode() : 0;
            result = result * 37 + (original_loc_source != null ? original_loc_source.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MapTrackExtraMessageData> {
        public Integer satellite_num;
        public Integer original_loc_source;

        public Builder() {
        }

        public Builder(MapTrackExtraMessageData message) {
            super(message);
            if (message == null) return;
            this.satellite_num = message.satellite_num;
            this.original_loc_source = message.original_loc_source;
        }

        public Builder satellite_num(Integer satellite_num) {
            this.satellite_num = satellite_num;
            return this;
        }

        public Builder original_loc_source(Integer original_loc_source) {
            this.original_loc_source = original_loc_source;
            return this;
        }

        @Override
        public MapTrackExtraMessageData build() {
            return new MapTrackExtraMessageData(this);
        }
    }
}
