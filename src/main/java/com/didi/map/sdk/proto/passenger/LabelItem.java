package com.didi.map.sdk.proto.passenger;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A label on a route point (geoIdx): its icon and bubble text.
 */
public final class LabelItem extends Message {
    @ProtoField(tag = 1, type = Message.Datatype.ENUM)
    public final IconType iconType;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer geoIdx;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String buddleContent;

    private LabelItem(Builder builder) {
        this.iconType = builder.iconType;
        this.geoIdx = builder.geoIdx;
        this.buddleContent = builder.buddleContent;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<LabelItem> {
        public IconType iconType;
        public Integer geoIdx;
        public String buddleContent;

        public Builder() {
        }

        public Builder(LabelItem message) {
            super(message);
            if (message == null) return;
            this.iconType = message.iconType;
            this.geoIdx = message.geoIdx;
            this.buddleContent = message.buddleContent;
        }

        @Override
        public LabelItem build() {
            return new LabelItem(this);
        }
    }
}
