package com.telvevan.common.tracesdk.LocInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

/**
 * A batch of sensor samples.
 */
public final class SensorDataInfo extends Message {
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String uid;

    @ProtoField(tag = 2, type = Message.Datatype.INT64)
    public final Long timestamp;

    @ProtoField(tag = 3, messageType = SensorData.class, label = Message.Label.REPEATED)
    public final List<SensorData> sensor_data_list;

    public SensorDataInfo(String uid, Long timestamp, List<SensorData> sensor_data_list) {
        this.uid = uid;
        this.timestamp = timestamp;
        this.sensor_data_list = immutableCopyOf(sensor_data_list);
    }

    private SensorDataInfo(Builder builder) {
        this(builder.uid, builder.timestamp, builder.sensor_data_list);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SensorDataInfo)) {
            return false;
        }
        SensorDataInfo o = (SensorDataInfo) other;
        return equals(uid, o.uid)
                && equals(timestamp, o.timestamp)
                && equals(sensor_data_list, o.sensor_data_list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (uid != null ? uid.hashCode() : 0);
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            result = result * 37 + (sensor_data_list != null ? sensor_data_list.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SensorDataInfo> {
        public String uid;
        public Long timestamp;
        public List<SensorData> sensor_data_list;

        public Builder() {
        }

        public Builder uid(String uid) {
            this.uid = uid;
            return this;
        }

        public Builder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder sensor_data_list(List<SensorData> sensor_data_list) {
            this.sensor_data_list = checkForNulls(sensor_data_list);
            return this;
        }

        @Override
        public SensorDataInfo build() {
            return new SensorDataInfo(this);
        }
    }

    /**
     * One sensor sample: which readings it holds (info_type) and the readings.
     */
    public static final class SensorData extends Message {
        @ProtoField(tag = 1, type = Message.Datatype.INT32)
        public final Integer info_type;

        @ProtoField(tag = 2)
        public final Gyroscope gyroscope;

        @ProtoField(tag = 3, type = Message.Datatype.INT32)
        public final Integer gyro_dt;

        @ProtoField(tag = 4)
        public final SensorGpsInfo gps;

        @ProtoField(tag = 5)
        public final Accelerometer acceleration;

        @ProtoField(tag = 6)
        public final Magnetic magnetic;

        @ProtoField(tag = 7, type = Message.Datatype.FLOAT)
        public final Float pressure;

        @ProtoField(tag = 8, type = Message.Datatype.FLOAT)
        public final Float light;

        @ProtoField(tag = 9, type = Message.Datatype.INT32)
        public final Integer temperature;

        @ProtoField(tag = 10, type = Message.Datatype.INT32)
        public final Integer distance;

        @ProtoField(tag = 11)
        public final Gravity gravity;

        @ProtoField(tag = 12)
        public final RotationVector rotation_vector;

        public SensorData(Integer info_type, Gyroscope gyroscope, Integer gyro_dt, SensorGpsInfo gps, Accelerometer acceleration, Magnetic magnetic, Float pressure, Float light, Integer temperature, Integer distance, Gravity gravity, RotationVector rotation_vector) {
            this.info_type = info_type;
            this.gyroscope = gyroscope;
            this.gyro_dt = gyro_dt;
            this.gps = gps;
            this.acceleration = acceleration;
            this.magnetic = magnetic;
            this.pressure = pressure;
            this.light = light;
            this.temperature = temperature;
            this.distance = distance;
            this.gravity = gravity;
            this.rotation_vector = rotation_vector;
        }

        private SensorData(Builder builder) {
            this(builder.info_type, builder.gyroscope, builder.gyro_dt, builder.gps, builder.acceleration, builder.magnetic, builder.pressure, builder.light, builder.temperature, builder.distance, builder.gravity, builder.rotation_vector);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            if (!(other instanceof SensorData)) {
                return false;
            }
            SensorData o = (SensorData) other;
            return equals(info_type, o.info_type)
                    && equals(gyroscope, o.gyroscope)
                    && equals(gyro_dt, o.gyro_dt)
                    && equals(gps, o.gps)
                    && equals(acceleration, o.acceleration)
                    && equals(magnetic, o.magnetic)
                    && equals(pressure, o.pressure)
                    && equals(light, o.light)
                    && equals(temperature, o.temperature)
                    && equals(distance, o.distance)
                    && equals(gravity, o.gravity)
                    && equals(rotation_vector, o.rotation_vector);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                result = (info_type != null ? info_type.hashCode() : 0);
                result = result * 37 + (gyroscope != null ? gyroscope.hashCode() : 0);
                result = result * 37 + (gyro_dt != null ? gyro_dt.hashCode() : 0);
                result = result * 37 + (gps != null ? gps.hashCode() : 0);
                result = result * 37 + (acceleration != null ? acceleration.hashCode() : 0);
                result = result * 37 + (magnetic != null ? magnetic.hashCode() : 0);
                result = result * 37 + (pressure != null ? pressure.hashCode() : 0);
                result = result * 37 + (light != null ? light.hashCode() : 0);
                result = result * 37 + (temperature != null ? temperature.hashCode() : 0);
                result = result * 37 + (distance != null ? distance.hashCode() : 0);
                result = result * 37 + (gravity != null ? gravity.hashCode() : 0);
                result = result * 37 + (rotation_vector != null ? rotation_vector.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        /** Wire sets fields through the setters named as them; set* are the names the callers use. */
        public static final class Builder extends Message.Builder<SensorData> {
            public Integer info_type;
            public Gyroscope gyroscope;
            public Integer gyro_dt;
            public SensorGpsInfo gps;
            public Accelerometer acceleration;
            public Magnetic magnetic;
            public Float pressure;
            public Float light;
            public Integer temperature;
            public Integer distance;
            public Gravity gravity;
            public RotationVector rotation_vector;

            public Builder() {
            }

            public Builder info_type(Integer info_type) {
                this.info_type = info_type;
                return this;
            }

            public Builder setInfo_type(Integer info_type) {
                return info_type(info_type);
            }

            public Builder gyroscope(Gyroscope gyroscope) {
                this.gyroscope = gyroscope;
                return this;
            }

            public Builder setGyroscope(Gyroscope gyroscope) {
                return gyroscope(gyroscope);
            }

            public Builder gyro_dt(Integer gyro_dt) {
                this.gyro_dt = gyro_dt;
                return this;
            }

            public Builder setGyro_dt(Integer gyro_dt) {
                return gyro_dt(gyro_dt);
            }

            public Builder gps(SensorGpsInfo gps) {
                this.gps = gps;
                return this;
            }

            public Builder setGps(SensorGpsInfo gps) {
                return gps(gps);
            }

            public Builder acceleration(Accelerometer acceleration) {
                this.acceleration = acceleration;
                return this;
            }

            public Builder setAcceleration(Accelerometer acceleration) {
                return acceleration(acceleration);
            }

            public Builder magnetic(Magnetic magnetic) {
                this.magnetic = magnetic;
                return this;
            }

            public Builder setMagnetic(Magnetic magnetic) {
                return magnetic(magnetic);
            }

            public Builder pressure(Float pressure) {
                this.pressure = pressure;
                return this;
            }

            public Builder setPressure(Float pressure) {
                return pressure(pressure);
            }

            public Builder light(Float light) {
                this.light = light;
                return this;
            }

            public Builder setLight(Float light) {
                return light(light);
            }

            public Builder temperature(Integer temperature) {
                this.temperature = temperature;
                return this;
            }

            public Builder setTemperature(Integer temperature) {
                return temperature(temperature);
            }

            public Builder distance(Integer distance) {
                this.distance = distance;
                return this;
            }

            public Builder setDistance(Integer distance) {
                return distance(distance);
            }

            public Builder gravity(Gravity gravity) {
                this.gravity = gravity;
                return this;
            }

            public Builder setGravity(Gravity gravity) {
                return gravity(gravity);
            }

            public Builder rotation_vector(RotationVector rotation_vector) {
                this.rotation_vector = rotation_vector;
                return this;
            }

            public Builder setRotation_vector(RotationVector rotation_vector) {
                return rotation_vector(rotation_vector);
            }

            @Override
            public SensorData build() {
                return new SensorData(this);
            }
        }
    }

    /**
     * Gyroscope rates (rad/s).
     */
    public static final class Gyroscope extends Message {
        @ProtoField(tag = 1, type = Message.Datatype.FLOAT)
        public final Float x_axis;

        @ProtoField(tag = 2, type = Message.Datatype.FLOAT)
        public final Float y_axis;

        @ProtoField(tag = 3, type = Message.Datatype.FLOAT)
        public final Float z_axis;

        public Gyroscope(Float x_axis, Float y_axis, Float z_axis) {
            this.x_axis = x_axis;
            this.y_axis = y_axis;
            this.z_axis = z_axis;
        }

        private Gyroscope(Builder builder) {
            this(builder.x_axis, builder.y_axis, builder.z_axis);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            if (!(other instanceof Gyroscope)) {
                return false;
            }
            Gyroscope o = (Gyroscope) other;
            return equals(x_axis, o.x_axis)
                    && equals(y_axis, o.y_axis)
                    && equals(z_axis, o.z_axis);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                result = (x_axis != null ? x_axis.hashCode() : 0);
                result = result * 37 + (y_axis != null ? y_axis.hashCode() : 0);
                result = result * 37 + (z_axis != null ? z_axis.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<Gyroscope> {
            public Float x_axis;
            public Float y_axis;
            public Float z_axis;

            public Builder() {
            }

            public Builder x_axis(Float x_axis) {
                this.x_axis = x_axis;
                return this;
            }

            public Builder y_axis(Float y_axis) {
                this.y_axis = y_axis;
                return this;
            }

            public Builder z_axis(Float z_axis) {
                this.z_axis = z_axis;
                return this;
            }

            @Override
            public Gyroscope build() {
                return new Gyroscope(this);
            }
        }
    }

    /**
     * Acceleration (m/s²).
     */
    public static final class Accelerometer extends Message {
        @ProtoField(tag = 1, type = Message.Datatype.FLOAT)
        public final Float x_axis;

        @ProtoField(tag = 2, type = Message.Datatype.FLOAT)
        public final Float y_axis;

        @ProtoField(tag = 3, type = Message.Datatype.FLOAT)
        public final Float z_axis;

        public Accelerometer(Float x_axis, Float y_axis, Float z_axis) {
            this.x_axis = x_axis;
            this.y_axis = y_axis;
            this.z_axis = z_axis;
        }

        private Accelerometer(Builder builder) {
            this(builder.x_axis, builder.y_axis, builder.z_axis);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            if (!(other instanceof Accelerometer)) {
                return false;
            }
            Accelerometer o = (Accelerometer) other;
            return equals(x_axis, o.x_axis)
                    && equals(y_axis, o.y_axis)
                    && equals(z_axis, o.z_axis);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                result = (x_axis != null ? x_axis.hashCode() : 0);
                result = result * 37 + (y_axis != null ? y_axis.hashCode() : 0);
                result = result * 37 + (z_axis != null ? z_axis.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<Accelerometer> {
            public Float x_axis;
            public Float y_axis;
            public Float z_axis;

            public Builder() {
            }

            public Builder x_axis(Float x_axis) {
                this.x_axis = x_axis;
                return this;
            }

            public Builder y_axis(Float y_axis) {
                this.y_axis = y_axis;
                return this;
            }

            public Builder z_axis(Float z_axis) {
                this.z_axis = z_axis;
                return this;
            }

            @Override
            public Accelerometer build() {
                return new Accelerometer(this);
            }
        }
    }

    /**
     * Magnetic field (µT).
     */
    public static final class Magnetic extends Message {
        @ProtoField(tag = 1, type = Message.Datatype.FLOAT)
        public final Float x_axis;

        @ProtoField(tag = 2, type = Message.Datatype.FLOAT)
        public final Float y_axis;

        @ProtoField(tag = 3, type = Message.Datatype.FLOAT)
        public final Float z_axis;

        public Magnetic(Float x_axis, Float y_axis, Float z_axis) {
            this.x_axis = x_axis;
            this.y_axis = y_axis;
            this.z_axis = z_axis;
        }

        private Magnetic(Builder builder) {
            this(builder.x_axis, builder.y_axis, builder.z_axis);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            if (!(other instanceof Magnetic)) {
                return false;
            }
            Magnetic o = (Magnetic) other;
            return equals(x_axis, o.x_axis)
                    && equals(y_axis, o.y_axis)
                    && equals(z_axis, o.z_axis);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                result = (x_axis != null ? x_axis.hashCode() : 0);
                result = result * 37 + (y_axis != null ? y_axis.hashCode() : 0);
                result = result * 37 + (z_axis != null ? z_axis.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<Magnetic> {
            public Float x_axis;
            public Float y_axis;
            public Float z_axis;

            public Builder() {
            }

            public Builder x_axis(Float x_axis) {
                this.x_axis = x_axis;
                return this;
            }

            public Builder y_axis(Float y_axis) {
                this.y_axis = y_axis;
                return this;
            }

            public Builder z_axis(Float z_axis) {
                this.z_axis = z_axis;
                return this;
            }

            @Override
            public Magnetic build() {
                return new Magnetic(this);
            }
        }
    }

    /**
     * Gravity (m/s²).
     */
    public static final class Gravity extends Message {
        @ProtoField(tag = 1, type = Message.Datatype.FLOAT)
        public final Float x_axis;

        @ProtoField(tag = 2, type = Message.Datatype.FLOAT)
        public final Float y_axis;

        @ProtoField(tag = 3, type = Message.Datatype.FLOAT)
        public final Float z_axis;

        public Gravity(Float x_axis, Float y_axis, Float z_axis) {
            this.x_axis = x_axis;
            this.y_axis = y_axis;
            this.z_axis = z_axis;
        }

        private Gravity(Builder builder) {
            this(builder.x_axis, builder.y_axis, builder.z_axis);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            if (!(other instanceof Gravity)) {
                return false;
            }
            Gravity o = (Gravity) other;
            return equals(x_axis, o.x_axis)
                    && equals(y_axis, o.y_axis)
                    && equals(z_axis, o.z_axis);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                result = (x_axis != null ? x_axis.hashCode() : 0);
                result = result * 37 + (y_axis != null ? y_axis.hashCode() : 0);
                result = result * 37 + (z_axis != null ? z_axis.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<Gravity> {
            public Float x_axis;
            public Float y_axis;
            public Float z_axis;

            public Builder() {
            }

            public Builder x_axis(Float x_axis) {
                this.x_axis = x_axis;
                return this;
            }

            public Builder y_axis(Float y_axis) {
                this.y_axis = y_axis;
                return this;
            }

            public Builder z_axis(Float z_axis) {
                this.z_axis = z_axis;
                return this;
            }

            @Override
            public Gravity build() {
                return new Gravity(this);
            }
        }
    }

    /**
     * Rotation vector.
     */
    public static final class RotationVector extends Message {
        @ProtoField(tag = 1, type = Message.Datatype.FLOAT)
        public final Float x_axis;

        @ProtoField(tag = 2, type = Message.Datatype.FLOAT)
        public final Float y_axis;

        @ProtoField(tag = 3, type = Message.Datatype.FLOAT)
        public final Float z_axis;

        public RotationVector(Float x_axis, Float y_axis, Float z_axis) {
            this.x_axis = x_axis;
            this.y_axis = y_axis;
            this.z_axis = z_axis;
        }

        private RotationVector(Builder builder) {
            this(builder.x_axis, builder.y_axis, builder.z_axis);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            if (!(other instanceof RotationVector)) {
                return false;
            }
            RotationVector o = (RotationVector) other;
            return equals(x_axis, o.x_axis)
                    && equals(y_axis, o.y_axis)
                    && equals(z_axis, o.z_axis);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                result = (x_axis != null ? x_axis.hashCode() : 0);
                result = result * 37 + (y_axis != null ? y_axis.hashCode() : 0);
                result = result * 37 + (z_axis != null ? z_axis.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<RotationVector> {
            public Float x_axis;
            public Float y_axis;
            public Float z_axis;

            public Builder() {
            }

            public Builder x_axis(Float x_axis) {
                this.x_axis = x_axis;
                return this;
            }

            public Builder y_axis(Float y_axis) {
                this.y_axis = y_axis;
                return this;
            }

            public Builder z_axis(Float z_axis) {
                this.z_axis = z_axis;
                return this;
            }

            @Override
            public RotationVector build() {
                return new RotationVector(this);
            }
        }
    }
}
