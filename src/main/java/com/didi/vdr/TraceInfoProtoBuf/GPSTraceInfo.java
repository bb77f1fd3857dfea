/*
 * Defines an immutable protocol-buffer message for the Wire library that carries one GPS fix,
 * meaning position, altitude, accuracy, speed and bearing. It also carries satellite counts,
 * dilution-of-precision values, two timestamps, a repeated SNR list, two strings, repeated nested
 * NmeaInfo messages and a source code. Values are collected in the mutable nested Builder, and
 * build() passes them through the private constructor into final fields. equals and hashCode both
 * cover all twenty fields. The hash is cached in the hashCode field inherited from Message.
 */
package com.didi.vdr.TraceInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GPSTraceInfo extends Message {

    /**
     * Unset fields stay null rather than taking these values, because neither constructor applies
     * them; they only record the zero or empty default for each tag.
     */
    public static final Double DEFAULT_MLAT = 0.0;
    public static final Double DEFAULT_MLON = 0.0;
    public static final Double DEFAULT_MALTITUDE = 0.0;
    public static final Float DEFAULT_MACCURACY = 0.0f;
    public static final Float DEFAULT_MSPEED = 0.0f;
    public static final Integer DEFAULT_MHASALMANACNUMBER = 0;
    public static final Integer DEFAULT_MSATELLITENUMBER = 0;
    public static final Integer DEFAULT_MUSEINFIXNUMBER = 0;
    public static final Integer DEFAULT_MHASEPHEMERISNUMBER = 0;
    public static final Float DEFAULT_MBEARING = 0.0f;
    public static final Long DEFAULT_MTIMESTAMP = 0L;
    public static final Long DEFAULT_MLOCALTIMESTAMP = 0L;
    public static final Float DEFAULT_PDOP = 0.0f;
    public static final Float DEFAULT_HDOP = 0.0f;
    public static final Float DEFAULT_VDOP = 0.0f;
    /**
     * The list defaults are Collections.emptyList() instances, which are immutable, so callers
     * must not try to add to them.
     */
    public static final List<Float> DEFAULT_SNR = Collections.emptyList();
    public static final String DEFAULT_MSATELLITEINFOS = "";
    public static final String DEFAULT_MORDERID = "";
    public static final List<NmeaInfo> DEFAULT_MNMEAINFO = Collections.emptyList();
    public static final Integer DEFAULT_MGPSSOURCE = 0;

    /**
     * Tag numbers identify fields in the encoded bytes, so changing or reusing a tag breaks
     * decoding of data already written with this schema.
     */
    @ProtoField(tag = 1, type = Datatype.DOUBLE)
    public final Double mLat;

    @ProtoField(tag = 2, type = Datatype.DOUBLE)
    public final Double mLon;

    @ProtoField(tag = 3, type = Datatype.DOUBLE)
    public final Double mAltitude;

    @ProtoField(tag = 4, type = Datatype.FLOAT)
    public final Float mAccuracy;

    @ProtoField(tag = 5, type = Datatype.FLOAT)
    public final Float mSpeed;

    @ProtoField(tag = 6, type = Datatype.INT32)
    public final Integer mHasAlmanacNumber;

    @ProtoField(tag = 7, type = Datatype.INT32)
    public final Integer mSatelliteNumber;

    @ProtoField(tag = 8, type = Datatype.INT32)
    public final Integer mUseInFixNumber;

    @ProtoField(tag = 9, type = Datatype.INT32)
    public final Integer mHasEphemerisNumber;

    @ProtoField(tag = 10, type = Datatype.FLOAT)
    public final Float mBearing;

    @ProtoField(tag = 11, type = Datatype.INT64)
    public final Long mTimeStamp;

    @ProtoField(tag = 12, type = Datatype.INT64)
    public final Long mLocalTimeStamp;

    @ProtoField(tag = 13, type = Datatype.FLOAT)
    public final Float pdop;

    @ProtoField(tag = 14, type = Datatype.FLOAT)
    public final Float hdop;

    @ProtoField(tag = 15, type = Datatype.FLOAT)
    public final Float vdop;

    /**
     * REPEATED makes this a list field; several SNR values are carried under the same tag 16.
     */
    @ProtoField(tag = 16, type = Datatype.FLOAT, label = Message.Label.REPEATED)
    public final List<Float> snr;

    @ProtoField(tag = 17, type = Datatype.STRING)
    public final String mSatelliteInfos;

    @ProtoField(tag = 18, type = Datatype.STRING)
    public final String mOrderId;

    /**
     * Each element is a nested NmeaInfo message, encoded with that class's own field layout.
     */
    @ProtoField(tag = 19, messageType = NmeaInfo.class, label = Message.Label.REPEATED)
    public final List<NmeaInfo> mNmeaInfo;

    @ProtoField(tag = 20, type = Datatype.INT32)
    public final Integer mGpsSource;

    /**
     * Used only by build(). It assigns every field through the public constructor first, then
     * hands the builder to the Message base class through setBuilder.
     */
    private GPSTraceInfo(Builder builder) {
        this(builder.mLat, builder.mLon, builder.mAltitude, builder.mAccuracy, builder.mSpeed, builder.mHasAlmanacNumber, builder.mSatelliteNumber, builder.mUseInFixNumber, builder.mHasEphemerisNumber, builder.mBearing, builder.mTimeStamp, builder.mLocalTimeStamp, builder.pdop, builder.hdop, builder.vdop, builder.snr, builder.mSatelliteInfos, builder.mOrderId, builder.mNmeaInfo, builder.mGpsSource);
        setBuilder(builder);
    }

    /**
     * Scalar arguments are stored exactly as given, including null. Only the two repeated fields
     * pass through Message.immutableCopyOf instead of being stored directly.
     */
    public GPSTraceInfo(Double mLat, Double mLon, Double mAltitude, Float mAccuracy, Float mSpeed, Integer mHasAlmanacNumber, Integer mSatelliteNumber, Integer mUseInFixNumber, Integer mHasEphemerisNumber, Float mBearing, Long mTimeStamp, Long mLocalTimeStamp, Float pdop, Float hdop, Float vdop, List<Float> snr, String mSatelliteInfos, String mOrderId, List<NmeaInfo> mNmeaInfo, Integer mGpsSource) {
        this.mLat = mLat;
        this.mLon = mLon;
        this.mAltitude = mAltitude;
        this.mAccuracy = mAccuracy;
        this.mSpeed = mSpeed;
        this.mHasAlmanacNumber = mHasAlmanacNumber;
        this.mSatelliteNumber = mSatelliteNumber;
        this.mUseInFixNumber = mUseInFixNumber;
        this.mHasEphemerisNumber = mHasEphemerisNumber;
        this.mBearing = mBearing;
        this.mTimeStamp = mTimeStamp;
        this.mLocalTimeStamp = mLocalTimeStamp;
        this.pdop = pdop;
        this.hdop = hdop;
        this.vdop = vdop;
        this.snr = Message.immutableCopyOf(snr);
        this.mSatelliteInfos = mSatelliteInfos;
        this.mOrderId = mOrderId;
        this.mNmeaInfo = Message.immutableCopyOf(mNmeaInfo);
        this.mGpsSource = mGpsSource;
    }

    /**
     * Two messages are equal only when every one of the twenty fields matches. A field added to
     * the class must be added here and in hashCode, or equal messages could hash differently.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GPSTraceInfo)) {
            return false;
        }
        GPSTraceInfo gPSTraceInfo = (GPSTraceInfo) obj;
        // Comparison uses the two-argument equals inherited from Message, one field at a time in
        // tag order, and stops at the first mismatch.
        if (equals(this.mLat, gPSTraceInfo.mLat) && equals(this.mLon, gPSTraceInfo.mLon) && equals(this.mAltitude, gPSTraceInfo.mAltitude) && equals(this.mAccuracy, gPSTraceInfo.mAccuracy) && equals(this.mSpeed, gPSTraceInfo.mSpeed) && equals(this.mHasAlmanacNumber, gPSTraceInfo.mHasAlmanacNumber) && equals(this.mSatelliteNumber, gPSTraceInfo.mSatelliteNumber) && equals(this.mUseInFixNumber, gPSTraceInfo.mUseInFixNumber) && equals(this.mHasEphemerisNumber, gPSTraceInfo.mHasEphemerisNumber) && equals(this.mBearing, gPSTraceInfo.mBearing) && equals(this.mTimeStamp, gPSTraceInfo.mTimeStamp) && equals(this.mLocalTimeStamp, gPSTraceInfo.mLocalTimeStamp) && equals(this.pdop, gPSTraceInfo.pdop) && equals(this.hdop, gPSTraceInfo.hdop) && equals(this.vdop, gPSTraceInfo.vdop) && equals(this.snr, gPSTraceInfo.snr) && equals(this.mSatelliteInfos, gPSTraceInfo.mSatelliteInfos) && equals(this.mOrderId, gPSTraceInfo.mOrderId) && equals(this.mNmeaInfo, gPSTraceInfo.mNmeaInfo) && equals(this.mGpsSource, gPSTraceInfo.mGpsSource)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A cached value of 0 means "not computed yet", so a message whose real hash is 0 is
        // recomputed on every call. Recomputing is harmless because all fields are final.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Each step multiplies the running total by 37 and adds the next field's hash in tag
        // order. Null scalars add 0 and null lists add 1. For example, if snr and mNmeaInfo were
        // null, mGpsSource were 5 and every other field null, the result is 37^4 + 37 + 5 =
        // 1874203.
        int hashCode2 = ((((((((((((((((((((((((((((((((((((((this.mLat != null ? this.mLat.hashCode() : 0) * 37) + (this.mLon != null ? this.mLon.hashCode() : 0)) * 37) + (this.mAltitude != null ? this.mAltitude.hashCode() : 0)) * 37) + (this.mAccuracy != null ? this.mAccuracy.hashCode() : 0)) * 37) + (this.mSpeed != null ? this.mSpeed.hashCode() : 0)) * 37) + (this.mHasAlmanacNumber != null ? this.mHasAlmanacNumber.hashCode() : 0)) * 37) + (this.mSatelliteNumber != null ? this.mSatelliteNumber.hashCode() : 0)) * 37) + (this.mUseInFixNumber != null ? this.mUseInFixNumber.hashCode() : 0)) * 37) + (this.mHasEphemerisNumber != null ? this.mHasEphemerisNumber.hashCode() : 0)) * 37) + (this.mBearing != null ? this.mBearing.hashCode() : 0)) * 37) + (this.mTimeStamp != null ? this.mTimeStamp.hashCode() : 0)) * 37) + (this.mLocalTimeStamp != null ? this.mLocalTimeStamp.hashCode() : 0)) * 37) + (this.pdop != null ? this.pdop.hashCode() : 0)) * 37) + (this.hdop != null ? this.hdop.hashCode() : 0)) * 37) + (this.vdop != null ? this.vdop.hashCode() : 0)) * 37) + (this.snr != null ? this.snr.hashCode() : 1)) * 37) + (this.mSatelliteInfos != null ? this.mSatelliteInfos.hashCode() : 0)) * 37) + (this.mOrderId != null ? this.mOrderId.hashCode() : 0)) * 37) + (this.mNmeaInfo != null ? this.mNmeaInfo.hashCode() : 1)) * 37) + (this.mGpsSource != null ? this.mGpsSource.hashCode() : 0);
        // The result is stored in the inherited cache so later calls return it without walking the
        // fields again.
        this.hashCode = hashCode2;
        return hashCode2;
    }

    /**
     * The builder is mutable: its public fields can be set directly or through the chained
     * setters, each of which returns this. build() checks no field, so anything left unset becomes
     * null in the message.
     */
    public static final class Builder extends Message.Builder<GPSTraceInfo> {
        public Double mLat;
        public Double mLon;
        public Double mAltitude;
        public Float mAccuracy;
        public Float mSpeed;
        public Integer mHasAlmanacNumber;
        public Integer mSatelliteNumber;
        public Integer mUseInFixNumber;
        public Integer mHasEphemerisNumber;
        public Float mBearing;
        public Long mTimeStamp;
        public Long mLocalTimeStamp;
        public Float pdop;
        public Float hdop;
        public Float vdop;
        public List<Float> snr;
        public String mSatelliteInfos;
        public String mOrderId;
        public List<NmeaInfo> mNmeaInfo;
        public Integer mGpsSource;

        public Builder() {
        }

        /**
         * Starts from an existing message so a modified copy can be made. A null message gives an
         * empty builder after the super call. Scalars and strings are shared, while both lists go
         * through Message.copyOf.
         */
        public Builder(GPSTraceInfo message) {
            super(message);
            if (message != null) {
                this.mLat = message.mLat;
                this.mLon = message.mLon;
                this.mAltitude = message.mAltitude;
                this.mAccuracy = message.mAccuracy;
                this.mSpeed = message.mSpeed;
                this.mHasAlmanacNumber = message.mHasAlmanacNumber;
                this.mSatelliteNumber = message.mSatelliteNumber;
                this.mUseInFixNumber = message.mUseInFixNumber;
                this.mHasEphemerisNumber = message.mHasEphemerisNumber;
                this.mBearing = message.mBearing;
                this.mTimeStamp = message.mTimeStamp;
                this.mLocalTimeStamp = message.mLocalTimeStamp;
                this.pdop = message.pdop;
                this.hdop = message.hdop;
                this.vdop = message.vdop;
                this.snr = Message.copyOf(message.snr);
                this.mSatelliteInfos = message.mSatelliteInfos;
                this.mOrderId = message.mOrderId;
                this.mNmeaInfo = Message.copyOf(message.mNmeaInfo);
                this.mGpsSource = message.mGpsSource;
            }
        }

        public Builder mLat(Double d) {
            this.mLat = d;
            return this;
        }

        public Builder mLon(Double d) {
            this.mLon = d;
            return this;
        }

        public Builder mAltitude(Double d) {
            this.mAltitude = d;
            return this;
        }

        public Builder mAccuracy(Float f) {
            this.mAccuracy = f;
            return this;
        }

        public Builder mSpeed(Float f) {
            this.mSpeed = f;
            return this;
        }

        public Builder mHasAlmanacNumber(Integer num) {
            this.mHasAlmanacNumber = num;
            return this;
        }

        public Builder mSatelliteNumber(Integer num) {
            this.mSatelliteNumber = num;
            return this;
        }

        public Builder mUseInFixNumber(Integer num) {
            this.mUseInFixNumber = num;
            return this;
        }

        public Builder mHasEphemerisNumber(Integer num) {
            this.mHasEphemerisNumber = num;
            return this;
        }

        public Builder mBearing(Float f) {
            this.mBearing = f;
            return this;
        }

        public Builder mTimeStamp(Long l) {
            this.mTimeStamp = l;
            return this;
        }

        public Builder mLocalTimeStamp(Long l) {
            this.mLocalTimeStamp = l;
            return this;
        }

        public Builder pdop(Float f) {
            this.pdop = f;
            return this;
        }

        public Builder hdop(Float f) {
            this.hdop = f;
            return this;
        }

        public Builder vdop(Float f) {
            this.vdop = f;
            return this;
        }

        /**
         * Unlike the scalar setters, both list setters pass their argument through checkForNulls
         * before storing it.
         */
        public Builder snr(List<Float> list) {
            this.snr = checkForNulls(list);
            return this;
        }

        public Builder mSatelliteInfos(String str) {
            this.mSatelliteInfos = str;
            return this;
        }

        public Builder mOrderId(String str) {
            this.mOrderId = str;
            return this;
        }

        public Builder mNmeaInfo(List<NmeaInfo> list) {
            this.mNmeaInfo = checkForNulls(list);
            return this;
        }

        public Builder mGpsSource(Integer num) {
            this.mGpsSource = num;
            return this;
        }

        /**
         * Each call creates a new message from the builder's current state, so the builder can
         * still be changed and built again.
         */
        @Override // com.squareup.wire.Message.Builder
        public GPSTraceInfo build() {
            return new GPSTraceInfo(this);
        }
    }
}
