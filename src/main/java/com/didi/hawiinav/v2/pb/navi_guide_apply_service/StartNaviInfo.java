/*
 * Protobuf message, built on Wire, holding one optional sentence string; it can be made directly
 * or through a Builder, and equals and hashCode depend on that string alone.
 */
package com.didi.hawiinav.v2.pb.navi_guide_apply_service;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class StartNaviInfo extends Message {

    /**
     * Declared but not applied by this class: an unset sentence stays null rather than becoming
     * this empty string.
     */
    public static final String DEFAULT_SENTENCE = "";
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String sentence;

    private StartNaviInfo(Builder builder) {
        this(builder.sentence);
        this.setBuilder(builder);
    }

    public StartNaviInfo(String sentence) {
        this.sentence = sentence;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            if (other instanceof StartNaviInfo) {
                StartNaviInfo that = (StartNaviInfo) other;
                return equals(this.sentence, that.sentence);
            }
            return false;
        }
    }

    public int hashCode() {
        // The hash is the sentence's own String hash, or 0 when the sentence is null. Because 0
        // also marks the cache as empty, a null sentence, or one whose hash is 0, is recomputed on
        // each call.
        int result = this.hashCode;
        if (result == 0) {
            if (this.sentence != null) {
                result = this.sentence.hashCode();
            } else {
                result = 0;
            }

            this.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<StartNaviInfo> {
        public String sentence;

        public Builder() {
        }

        public Builder(StartNaviInfo message) {
            super(message);
            if (message != null) {
                this.sentence = message.sentence;
            }

        }

        /**
         * No required-field check is made, since the only field is optional, so a null sentence is
         * accepted.
         */
        public StartNaviInfo build() {
            return new StartNaviInfo(this);
        }

        public Builder sentence(String sentence) {
            this.sentence = sentence;
            return this;
        }
    }
}
