package com.telvevan.common.tracesdk.LocInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The device environment at one moment: radios, GPS fix interval, light and air pressure (x100).
 */
public final class EnvInfo extends Message {
    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long time;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer wifi_enabled;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer wifi_connected;

    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer gps_enabled;

    @ProtoField(tag = 5, type = Message.Datatype.INT64)
    public final Long gps_fix_interv;

    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final Integer light;

    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final Integer air_pressure;

    @ProtoField(tag = 8, type = Message.Datatype.INT32)
    public final Integer bluetooth_enabled;

    public EnvInfo(Long time, Integer wifi_enabled, Integer wifi_connected, Integer gps_enabled, Long gps_fix_interv, Integer light, Integer air_pressure, Integer bluetooth_enabled) {
        this.time = time;
        this.wifi_enabled = wifi_enabled;
        this.wifi_connected = wifi_connected;
        this.gps_enabled = gps_enabled;
        this.gps_fix_interv = gps_fix_interv;
        this.light = light;
        this.air_pressure = air_pressure;
        this.bluetooth_enabled = bluetooth_enabled;
    }

    private EnvInfo(Builder builder) {
        this(builder.time, builder.wifi_enabled, builder.wifi_connected, builder.gps_enabled, builder.gps_fix_interv, builder.light, builder.air_pressure, builder.bluetooth_enabled);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof EnvInfo)) {
            return false;
        }
        EnvInfo o = (EnvInfo) other;
        return equals(time, o.time)
                && equals(wifi_enabled, o.wifi_enabled)
                && equals(wifi_connected, o.wifi_connected)
                && equals(gps_enabled, o.gps_enabled)
                && equals(gps_fix_interv, o.gps_fix_interv)
                && equals(light, o.light)
                && equals(air_pressure, o.air_pressure)
                && equals(bluetooth_enabled, o.bluetooth_enabled);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (time != null ? time.hashCode() : 0);
            result = result * 37 + (wifi_enabled != null ? wifi_enabled.hashCode() : 0);
            result = result * 37 + (wifi_connected != null ? wifi_connected.hashCode() : 0);
            result = result * 37 + (gps_enabled != null ? gps_enabled.hashCode() : 0);
            result = result * 37 + (gps_fix_interv != null ? gps_fix_interv.hashCode() : 0);
            result = result * 37 + (light != null ? light.hashCode() : 0);
            result = result * 37 + (air_pressure != null ? air_pressure.hashCode() : 0);
            result = result * 37 + (bluetooth_enabled != null ? bluetooth_enabled.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<EnvInfo> {
        public Long time;
        public Integer wifi_enabled;
        public Integer wifi_connected;
        public Integer gps_enabled;
        public Long gps_fix_interv;
        public Integer light;
        public Integer air_pressure;
        public Integer bluetooth_enabled;

        public Builder() {
        }

        public Builder time(Long time) {
            this.time = time;
            return this;
        }

        public Builder wifi_enabled(Integer wifi_enabled) {
            this.wifi_enabled = wifi_enabled;
            return this;
        }

        public Builder wifi_connected(Integer wifi_connected) {
            this.wifi_connected = wifi_connected;
            return this;
        }

        public Builder gps_enabled(Integer gps_enabled) {
            this.gps_enabled = gps_enabled;
            return this;
        }

        public Builder gps_fix_interv(Long gps_fix_interv) {
            this.gps_fix_interv = gps_fix_interv;
            return this;
        }

        public Builder light(Integer light) {
            this.light = light;
            return this;
        }

        public Builder air_pressure(Integer air_pressure) {
            this.air_pressure = air_pressure;
            return this;
        }

        public Builder bluetooth_enabled(Integer bluetooth_enabled) {
            this.bluetooth_enabled = bluetooth_enabled;
            return this;
        }

        @Override
        public EnvInfo build() {
            return new EnvInfo(this);
        }
    }
}
