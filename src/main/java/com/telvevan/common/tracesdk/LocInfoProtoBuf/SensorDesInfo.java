package com.telvevan.common.tracesdk.LocInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

/**
 * The device's sensors.
 */
public final class SensorDesInfo extends Message {
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String uid;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String order_id;

    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long timestamp;

    @ProtoField(tag = 4, messageType = SensorDes.class, label = Message.Label.REPEATED)
    public final List<SensorDes> sensor_des_list;

    public SensorDesInfo(String uid, String order_id, Long timestamp, List<SensorDes> sensor_des_list) {
        this.uid = uid;
        this.order_id = order_id;
        this.timestamp = timestamp;
        this.sensor_des_list = immutableCopyOf(sensor_des_list);
    }

    private SensorDesInfo(Builder builder) {
        this(builder.uid, builder.order_id, builder.timestamp, builder.sensor_des_list);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SensorDesInfo)) {
            return false;
        }
        SensorDesInfo o = (SensorDesInfo) other;
        return equals(uid, o.uid)
                && equals(order_id, o.order_id)
                && equals(timestamp, o.timestamp)
                && equals(sensor_des_list, o.sensor_des_list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (uid != null ? uid.hashCode() : 0);
            result = result * 37 + (order_id != null ? order_id.hashCode() : 0);
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            result = result * 37 + (sensor_des_list != null ? sensor_des_list.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SensorDesInfo> {
        public String uid;
        public String order_id;
        public Long timestamp;
        public List<SensorDes> sensor_des_list;

        public Builder() {
        }

        public Builder uid(String uid) {
            this.uid = uid;
            return this;
        }

        public Builder order_id(String order_id) {
            this.order_id = order_id;
            return this;
        }

        public Builder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder sensor_des_list(List<SensorDes> sensor_des_list) {
            this.sensor_des_list = checkForNulls(sensor_des_list);
            return this;
        }

        @Override
        public SensorDesInfo build() {
            return new SensorDesInfo(this);
        }
    }

    /**
     * One sensor of the device.
     */
    public static final class SensorDes extends Message {
        @ProtoField(tag = 1, type = Message.Datatype.STRING)
        public final String name;

        @ProtoField(tag = 2, type = Message.Datatype.STRING)
        public final String vendor;

        @ProtoField(tag = 3, type = Message.Datatype.INT32)
        public final Integer version;

        @ProtoField(tag = 4, type = Message.Datatype.INT32)
        public final Integer type;

        @ProtoField(tag = 5, type = Message.Datatype.FLOAT)
        public final Float max_range;

        @ProtoField(tag = 6, type = Message.Datatype.FLOAT)
        public final Float resolution;

        @ProtoField(tag = 7, type = Message.Datatype.FLOAT)
        public final Float power;

        @ProtoField(tag = 8, type = Message.Datatype.FLOAT)
        public final Float min_delay;

        public SensorDes(String name, String vendor, Integer version, Integer type, Float max_range, Float resolution, Float power, Float min_delay) {
            this.name = name;
            this.vendor = vendor;
            this.version = version;
            this.type = type;
            this.max_range = max_range;
            this.resolution = resolution;
            this.power = power;
            this.min_delay = min_delay;
        }

        private SensorDes(Builder builder) {
            this(builder.name, builder.vendor, builder.version, builder.type, builder.max_range, builder.resolution, builder.power, builder.min_delay);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            if (!(other instanceof SensorDes)) {
                return false;
            }
            SensorDes o = (SensorDes) other;
            return equals(name, o.name)
                    && equals(vendor, o.vendor)
                    && equals(version, o.version)
                    && equals(type, o.type)
                    && equals(max_range, o.max_range)
                    && equals(resolution, o.resolution)
                    && equals(power, o.power)
                    && equals(min_delay, o.min_delay);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                result = (name != null ? name.hashCode() : 0);
                result = result * 37 + (vendor != null ? vendor.hashCode() : 0);
                result = result * 37 + (version != null ? version.hashCode() : 0);
                result = result * 37 + (type != null ? type.hashCode() : 0);
                result = result * 37 + (max_range != null ? max_range.hashCode() : 0);
                result = result * 37 + (resolution != null ? resolution.hashCode() : 0);
                result = result * 37 + (power != null ? power.hashCode() : 0);
                result = result * 37 + (min_delay != null ? min_delay.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        /** Wire sets fields through the setters named as them; set* are the names the callers use. */
        public static final class Builder extends Message.Builder<SensorDes> {
            public String name;
            public String vendor;
            public Integer version;
            public Integer type;
            public Float max_range;
            public Float resolution;
            public Float power;
            public Float min_delay;

            public Builder() {
            }

            public Builder name(String name) {
                this.name = name;
                return this;
            }

            public Builder setName(String name) {
                return name(name);
            }

            public Builder vendor(String vendor) {
                this.vendor = vendor;
                return this;
            }

            public Builder setVendor(String vendor) {
                return vendor(vendor);
            }

            public Builder version(Integer version) {
                this.version = version;
                return this;
            }

            public Builder setVersion(Integer version) {
                return version(version);
            }

            public Builder type(Integer type) {
                this.type = type;
                return this;
            }

            public Builder setType(Integer type) {
                return type(type);
            }

            public Builder max_range(Float max_range) {
                this.max_range = max_range;
                return this;
            }

            public Builder setMax_range(Float max_range) {
                return max_range(max_range);
            }

            public Builder resolution(Float resolution) {
                this.resolution = resolution;
                return this;
            }

            public Builder setResolution(Float resolution) {
                return resolution(resolution);
            }

            public Builder power(Float power) {
                this.power = power;
                return this;
            }

            public Builder setPower(Float power) {
                return power(power);
            }

            public Builder min_delay(Float min_delay) {
                this.min_delay = min_delay;
                return this;
            }

            public Builder setMin_delay(Float min_delay) {
                return min_delay(min_delay);
            }

            @Override
            public SensorDes build() {
                return new SensorDes(this);
            }
        }
    }
}
