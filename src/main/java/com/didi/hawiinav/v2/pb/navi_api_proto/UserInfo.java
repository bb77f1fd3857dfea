/*
 * Immutable protobuf message of three strings, with the first required (tag 1) and the other two
 * optional. The nested Builder collects values through chained setters and can start from an
 * existing message to copy and change it. Its build() enforces the required field, and equals and
 * hashCode cover only these three fields.
 */
package com.didi.hawiinav.v2.pb.navi_api_proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserInfo extends Message {

    public static final String DEFAULT_TICKET = "";
    public static final String DEFAULT_USERID = "";
    public static final String DEFAULT_PHONE = "";

    @ProtoField(label = Label.REQUIRED, tag = 1, type = Message.Datatype.STRING)
    public final String ticket;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String userId;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String phone;

    private UserInfo(Builder builder) {
        this(builder.ticket, builder.userId, builder.phone);
        // Called after the fields are set so the base builder's state also reaches the new
        // message.
        setBuilder(builder);
    }

    public UserInfo(String ticket, String userId, String phone) {
        this.ticket = ticket;
        this.userId = userId;
        this.phone = phone;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UserInfo)) return false;
        UserInfo o = (UserInfo) other;
        // Compares each field in turn without failing on null, so two messages with all fields
        // null are equal.
        return (equals(ticket, o.ticket)) && (equals(userId, o.userId)) && (equals(phone, o.phone));
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = ticket != null ? ticket.hashCode() : 0;
            result = result * 37 + (userId != null ? userId.hashCode() : 0);
            result = result * 37 + (phone != null ? phone.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UserInfo> {

        public String ticket;
        public String userId;
        public String phone;

        public Builder() {
        }

        public Builder(UserInfo message) {
            super(message);
            if (message == null) return;
            this.ticket = message.ticket;
            this.userId = message.userId;
            this.phone = message.phone;
        }

        @Override
        public UserInfo build() {
            // Fails if ticket was never set; the public three-argument constructor performs no
            // such check and accepts a null ticket.
            checkRequiredFields();
            return new UserInfo(this);
        }

        public Builder ticket(String ticket) {
            this.ticket = ticket;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

    }

}
