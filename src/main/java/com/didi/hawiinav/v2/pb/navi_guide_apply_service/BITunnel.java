/*
 * Wire protobuf message holding one required tunnel kind. The Builder collects the kind, and build
 * checks the required field before passing through the private constructor. equals and hashCode
 * compare or hash only that kind.
 */
package com.didi.hawiinav.v2.pb.navi_guide_apply_service;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BITunnel extends Message {
    /**
     * The default kind is BITunnel_EnterTunnel, whose wire number is 1.
     */
    public static final BITunnelKind DEFAULT_KIND = BITunnelKind.BITunnel_EnterTunnel;

    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.ENUM)
    public final BITunnelKind kind;

    private BITunnel(BITunnel.Builder builder) {
        this(builder.kind);
        setBuilder(builder);
    }

    public BITunnel(BITunnelKind kind) {
        this.kind = kind;
    }

    @Override
    public boolean equals(Object o) {
        // result starts true, and only a non-BITunnel argument or an unequal kind turns it false.
        boolean result = true;
        boolean mismatch = false;
        if (o == this) {
            result = true;
        } else if (!(o instanceof BITunnel)) {
            result = mismatch;
        } else if (!equals(this.kind, ((BITunnel) o).kind)) {
            result = mismatch;
        }
        return result;
    }

    @Override
    public int hashCode() {
        // The hash is cached in the base class field, where 0 means not yet computed. A null kind
        // hashes to 0 and so is recomputed on each call. Enum hashes are identity-based, so the
        // value differs between runs.
        int cached = this.hashCode;
        int result = cached;
        if (cached == 0) {
            BITunnelKind kind = this.kind;
            if (kind != null) {
                result = kind.hashCode();
            } else {
                result = 0;
            }
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<BITunnel> {
        public BITunnelKind kind;

        public Builder() {
        }

        public Builder(BITunnel tunnel) {
            super(tunnel);
            if (tunnel != null) {
                this.kind = tunnel.kind;
            }
        }

        public BITunnel build() {
            // kind is REQUIRED, so a builder with no kind set is caught here before the
            // constructor runs.
            this.checkRequiredFields();
            return new BITunnel(this);
        }

        public BITunnel.Builder kind(BITunnelKind kind) {
            this.kind = kind;
            return this;
        }
    }
}
