/*
 * Protobuf message, built on Wire, for a toast: a required kind from ToastKindEnum and a required
 * text. The Builder's build() refuses to finish while either field is null, whereas the public
 * constructor stores whatever it is given.
 */
package com.didi.hawiinav.v2.pb.navi_guide_apply_service;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ToastInfo extends Message {

    /**
     * Declared but unused by this class: the kind default is ToastKind_None (value 0) and the text
     * default is empty, while unset fields stay null.
     */
    public static final ToastKindEnum DEFAULT_KIND = ToastKindEnum.ToastKind_None;
    public static final String DEFAULT_TEXT = "";
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.ENUM)
    public final ToastKindEnum kind;
    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.STRING)
    public final String text;

    private ToastInfo(Builder builder) {
        this(builder.kind, builder.text);
        this.setBuilder(builder);
    }

    public ToastInfo(ToastKindEnum kind, String text) {
        this.kind = kind;
        this.text = text;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            if (other instanceof ToastInfo) {
                ToastInfo that = (ToastInfo) other;
                return equals(this.kind, that.kind) && equals(this.text, that.text);
            }
            return false;
        }
    }

    public int hashCode() {
        // The result is kind*37 + text with nulls counted as 0, cached with 0 meaning not
        // computed. The kind's hash is the enum constant's identity hash, so the value differs
        // between JVM runs and should not be stored or sent.
        int result = this.hashCode;
        if (result == 0) {
            int partial = this.kind != null ? this.kind.hashCode() : 0;
            partial = (partial + 0) * 37;
            result = this.text != null ? this.text.hashCode() : 0;
            result += partial;
            this.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ToastInfo> {
        public ToastKindEnum kind;
        public String text;

        public Builder() {
        }

        public Builder(ToastInfo message) {
            super(message);
            if (message != null) {
                this.kind = message.kind;
                this.text = message.text;
            }

        }

        public ToastInfo build() {
            this.checkRequiredFields();
            return new ToastInfo(this);
        }

        public Builder kind(ToastKindEnum kind) {
            this.kind = kind;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }
    }
}
