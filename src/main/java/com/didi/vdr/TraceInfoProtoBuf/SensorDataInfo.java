package com.didi.vdr.TraceInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

/**
 * A batch of sensor samples with the time its first sample arrived.
 */
public final class SensorDataInfo extends Message {
    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long mTimeStamp;

    @ProtoField(tag = 2, messageType = SensorData.class, label = Message.Label.REPEATED)
    public final List<SensorData> mSensorDataList;

    public SensorDataInfo(Long mTimeStamp, List<SensorData> mSensorDataList) {
        this.mTimeStamp = mTimeStamp;
        this.mSensorDataList = immutableCopyOf(mSensorDataList);
    }

    private SensorDataInfo(Builder builder) {
        this(builder.mTimeStamp, builder.mSensorDataList);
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
        return equals(mTimeStamp, o.mTimeStamp) && equals(mSensorDataList, o.mSensorDataList);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (mTimeStamp != null ? mTimeStamp.hashCode() : 0);
            result = result * 37 + (mSensorDataList != null ? mSensorDataList.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SensorDataInfo> {
        public Long mTimeStamp;
        public List<SensorData> mSensorDataList;

        public Builder() {
        }

        public Builder mTimeStamp(Long mTimeStamp) {
            this.mTimeStamp = mTimeStamp;
            return this;
        }

        public Builder mSensorDataList(List<SensorData> mSensorDataList) {
            this.mSensorDataList = checkForNulls(mSensorDataList);
            return this;
        }

        @Override
        public SensorDataInfo build() {
            return new SensorDataInfo(this);
        }
    }

    /**
     * One sensor sample: type, three axes, and the packed time since the previous one of its type.
     */
    public static final class SensorData extends Message {
        @ProtoField(tag = 1, type = Message.Datatype.INT32)
        public final Integer mSensorType;

        @ProtoField(tag = 2, type = Message.Datatype.FLOAT)
        public final Float mXaxis;

        @ProtoField(tag = 3, type = Message.Datatype.FLOAT)
        public final Float mYaxis;

        @ProtoField(tag = 4, type = Message.Datatype.FLOAT)
        public final Float mZaxis;

        @ProtoField(tag = 5, type = Message.Datatype.INT32)
        public final Integer mTimeDt;

        public SensorData(Integer mSensorType, Float mXaxis, Float mYaxis, Float mZaxis, Integer mTimeDt) {
            this.mSensorType = mSensorType;
            this.mXaxis = mXaxis;
            this.mYaxis = mYaxis;
            this.mZaxis = mZaxis;
            this.mTimeDt = mTimeDt;
        }

        private SensorData(Builder builder) {
            this(builder.mSensorType, builder.mXaxis, builder.mYaxis, builder.mZaxis, builder.mTimeDt);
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
            return equals(mSensorType, o.mSensorType) && equals(mXaxis, o.mXaxis) && equals(mYaxis, o.mYaxis) && equals(mZaxis, o.mZaxis) && equals(mTimeDt, o.mTimeDt);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                result = (mSensorType != null ? mSensorType.hashCode() : 0);
                result = result * 37 + (mXaxis != null ? mXaxis.hashCode() : 0);
                result = result * 37 + (mYaxis != null ? mYaxis.hashCode() : 0);
                result = result * 37 + (mZaxis != null ? mZaxis.hashCode() : 0);
                result = result * 37 + (mTimeDt != null ? mTimeDt.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<SensorData> {
            public Integer mSensorType;
            public Float mXaxis;
            public Float mYaxis;
            public Float mZaxis;
            public Integer mTimeDt;

            public Builder() {
            }

            public Builder mSensorType(Integer mSensorType) {
                this.mSensorType = mSensorType;
                return this;
            }

            public Builder mXaxis(Float mXaxis) {
                this.mXaxis = mXaxis;
                return this;
            }

            public Builder mYaxis(Float mYaxis) {
                this.mYaxis = mYaxis;
                return this;
            }

            public Builder mZaxis(Float mZaxis) {
                this.mZaxis = mZaxis;
                return this;
            }

            public Builder mTimeDt(Integer mTimeDt) {
                this.mTimeDt = mTimeDt;
                return this;
            }

            @Override
            public SensorData build() {
                return new SensorData(this);
            }
        }
    }
}
