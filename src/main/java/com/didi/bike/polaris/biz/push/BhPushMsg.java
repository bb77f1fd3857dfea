package com.didi.bike.polaris.biz.push;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A business push carried by the long-link push: its type (40xx.. are the app's own) and its JSON
 * content.
 */
public final class BhPushMsg extends Message {

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer msg_type;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String msg_content;

    private BhPushMsg(Builder builder) {
        this(builder.msg_type, builder.msg_content);
        setBuilder(builder);
    }

    public BhPushMsg(Integer msg_type, String msg_content) {
        this.msg_type = msg_type;
        this.msg_content = msg_content;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BhPushMsg)) return false;
        BhPushMsg o = (BhPushMsg) other;
        return equals(msg_type, o.msg_type) && equals(msg_content, o.msg_content);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = msg_type != null ? msg_type.hashCode() : 0;
            result = result * 37 + (msg_content != null ? msg_content.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<BhPushMsg> {
        public Integer msg_type;
        public String msg_content;

        public Builder msg_type(Integer msg_type) {
            this.msg_type = msg_type;
            return this;
        }

        public Builder msg_content(String msg_content) {
            this.msg_content = msg_content;
            return this;
        }

        @Override
        public BhPushMsg build() {
            return new BhPushMsg(this);
        }
    }
}
