/*
 * Wire protobuf message for one button, with optional title, picture URL, type and value fields.
 * Values go in through the Builder or the public constructor, and build routes through the private
 * constructor, which also hands the builder to the base Message. equals compares the four fields
 * in tag order, and hashCode folds them into a hash cached in the base class.
 */
package com.didi.hawiinav.v2.pb.navi_guide_apply_service;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ButtonInfo extends Message {
    public static final Integer DEFAULT_BUTTON_TYPE = 0;
    public static final String DEFAULT_BUTTON_TITLE = "";
    public static final String DEFAULT_BUTTON_PIC_URL = "";
    /**
     * Reuses DEFAULT_BUTTON_TYPE, so the value default is also 0. The unqualified reference needs
     * DEFAULT_BUTTON_TYPE declared above it, or the class will not compile.
     */
    public static final Integer DEFAULT_BUTTON_VALUE = DEFAULT_BUTTON_TYPE;

    @ProtoField(type = Message.Datatype.STRING, tag = 1)
    public final String button_title;
    @ProtoField(type = Message.Datatype.STRING, tag = 2)
    public final String button_pic_url;
    @ProtoField(type = Message.Datatype.INT32, tag = 3)
    public final Integer button_type;
    @ProtoField(type = Message.Datatype.INT32, tag = 4)
    public final Integer button_value;

    private ButtonInfo(ButtonInfo.Builder builder) {
        this(builder.button_title, builder.button_pic_url, builder.button_type, builder.button_value);
        setBuilder(builder);
    }

    public ButtonInfo(String button_title, String button_pic_url, Integer button_type, Integer button_value) {
        this.button_title = button_title;
        this.button_pic_url = button_pic_url;
        this.button_type = button_type;
        this.button_value = button_value;
    }

    @Override
    public boolean equals(Object o) {
        // result starts true, and only a type mismatch or an unequal field turns it false.
        // Comparison stops at the first unequal field, in the order title, picture URL, type,
        // value.
        boolean result = true;
        boolean mismatch = false;
        if (o == this) {
            result = true;
        } else if (!(o instanceof ButtonInfo)) {
            result = mismatch;
        } else if (!equals(this.button_title, ((ButtonInfo) o).button_title)) {
            result = mismatch;
        } else if (!equals(this.button_pic_url, ((ButtonInfo) o).button_pic_url)) {
            result = mismatch;
        } else if (!equals(this.button_type, ((ButtonInfo) o).button_type)) {
            result = mismatch;
        } else if (!equals(this.button_value, ((ButtonInfo) o).button_value)) {
            result = mismatch;
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Cached in the base hashCode field, with 0 meaning not computed, and each null field adds
        // 0. For example, button_type 2 with the rest null steps through 0, 0, 2, then 2*37 = 74.
        // An all-null button hashes to 0 and is recomputed on every call.
        int result = this.hashCode;
        if (result == 0) {
            result = this.button_title != null ? this.button_title.hashCode() : 0;
            result = result * 37 + (this.button_pic_url != null ? this.button_pic_url.hashCode() : 0);
            result = result * 37 + (this.button_type != null ? this.button_type.hashCode() : 0);
            result = result * 37 + (this.button_value != null ? this.button_value.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends Message.Builder<ButtonInfo> {
        public String button_pic_url;
        public String button_title;
        public Integer button_type;
        public Integer button_value;

        public Builder() {
        }

        /**
         * A null source leaves every field null; otherwise all four fields are assigned as they
         * are.
         */
        public Builder(ButtonInfo info) {
            super(info);
            if (info != null) {
                this.button_title = info.button_title;
                this.button_pic_url = info.button_pic_url;
                this.button_type = info.button_type;
                this.button_value = info.button_value;
            }
        }

        /**
         * No field is REQUIRED, so build runs no required-field check, and an empty builder yields
         * a button with every field null.
         */
        public ButtonInfo build() {
            return new ButtonInfo(this);
        }

        public ButtonInfo.Builder button_pic_url(String button_pic_url) {
            this.button_pic_url = button_pic_url;
            return this;
        }

        public ButtonInfo.Builder button_title(String button_title) {
            this.button_title = button_title;
            return this;
        }

        public ButtonInfo.Builder button_type(Integer button_type) {
            this.button_type = button_type;
            return this;
        }

        public ButtonInfo.Builder button_value(Integer button_value) {
            this.button_value = button_value;
            return this;
        }
    }
}
