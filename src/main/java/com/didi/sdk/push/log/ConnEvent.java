/*
 * Records a connection result as an error code, a sub code and an optional message. It is built
 * through the Builder and turned by toMap into a log parameter map.
 */
package com.didi.sdk.push.log;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ConnEvent extends LogEvent {
    public int errorCode;
    public int subCode;
    public String extraMsg;

    public ConnEvent(final Builder builder) {
        this.errorCode = builder.errorCode;
        this.subCode = builder.subCode;
        this.extraMsg = builder.extraMsg;
    }

    /**
     * Leaves both codes at 0 and the message null.
     */
    public ConnEvent() {
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getExtraMsg() {
        return extraMsg;
    }

    public int getSubCode() {
        return subCode;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> params = new HashMap<>();
        params.put("retCode", errorCode);
        params.put("subCode", subCode);
        if (!TextUtils.isEmpty(extraMsg)) {
            params.put("extraMsg", extraMsg);
        }
        return params;
    }

    /**
     * Unset builder fields keep their defaults, 0 for the codes and null for the message; each
     * setter returns the builder for chaining.
     */
    public static class Builder implements LogEvent.Builder<ConnEvent> {
        public int errorCode;
        public int subCode;
        public String extraMsg;

        public Builder errorCode(final int errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder subCode(final int subCode) {
            this.subCode = subCode;
            return this;
        }

        public Builder extraMsg(final String extraMsg) {
            this.extraMsg = extraMsg;
            return this;
        }

        @Override
        public ConnEvent build() {
            return new ConnEvent(this);
        }
    }
}
