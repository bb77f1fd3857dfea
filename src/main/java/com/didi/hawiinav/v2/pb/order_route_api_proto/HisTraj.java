package com.didi.hawiinav.v2.pb.order_route_api_proto;

import com.didichuxing.mapprotolib.point.DiffGeoPoints;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * The recent track of the device: per fix accuracy, heading, source, speed and time.
 */
public final class HisTraj extends Message {
    public static final List<Float> DEFAULT_HISACCURACY = Collections.emptyList();
    public static final List<Integer> DEFAULT_HISDIRECTION = Collections.emptyList();
    public static final List<LocationSource> DEFAULT_HISLOCATIONSOURCE = Collections.emptyList();
    public static final List<Integer> DEFAULT_HISSPEED = Collections.emptyList();
    public static final List<Long> DEFAULT_HISTIMESTAMP = Collections.emptyList();
    public static final List<Integer> DEFAULT_SATELLITESNUM = Collections.emptyList();
    public static final List<String> DEFAULT_FLPEXT = Collections.emptyList();

    @ProtoField(tag = 1, type = Message.Datatype.FLOAT, label = Message.Label.REPEATED)
    public final List<Float> hisAccuracy;

    @ProtoField(tag = 2, type = Message.Datatype.INT32, label = Message.Label.REPEATED)
    public final List<Integer> hisDirection;

    @ProtoField(tag = 3, type = Message.Datatype.ENUM, label = Message.Label.REPEATED, enumType = LocationSource.class)
    public final List<LocationSource> hisLocationSource;

    @ProtoField(tag = 4, type = Message.Datatype.INT32, label = Message.Label.REPEATED)
    public final List<Integer> hisSpeed;

    @ProtoField(tag = 5, type = Message.Datatype.INT64, label = Message.Label.REPEATED)
    public final List<Long> hisTimestamp;

    @ProtoField(tag = 6, type = Message.Datatype.INT32, label = Message.Label.REPEATED)
    public final List<Integer> satellitesNum;

    @ProtoField(tag = 7, type = Message.Datatype.STRING, label = Message.Label.REPEATED)
    public final List<String> flpExt;

    @ProtoField(tag = 8)
    public final DiffGeoPoints historyTraj;

    private HisTraj(Builder builder) {
        this.hisAccuracy = immutableCopyOf(builder.hisAccuracy);
        this.hisDirection = immutableCopyOf(builder.hisDirection);
        this.hisLocationSource = immutableCopyOf(builder.hisLocationSource);
        this.hisSpeed = immutableCopyOf(builder.hisSpeed);
        this.hisTimestamp = immutableCopyOf(builder.hisTimestamp);
        this.satellitesNum = immutableCopyOf(builder.satellitesNum);
        this.flpExt = immutableCopyOf(builder.flpExt);
        this.historyTraj = builder.historyTraj;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof HisTraj)) return false;
        HisTraj o = (HisTraj) other;
        return equals(hisAccuracy, o.hisAccuracy) && equals(hisDirection, o.hisDirection) && equals(hisLocationSource, o.hisLocationSource) && equals(hisSpeed, o.hisSpeed) && equals(hisTimestamp, o.hisTimestamp) && equals(satellitesNum, o.satellitesNum) && equals(flpExt, o.flpExt) && equals(historyTraj, o.historyTraj);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (hisAccuracy != null ? hisAccuracy.hashCode() : 1);
            result = result * 37 + (hisDirection != null ? hisDirection.hashCode() : 1);
            result = result * 37 + (hisLocationSource != null ? hisLocationSource.hashCode() : 1);
            result = result * 37 + (hisSpeed != null ? hisSpeed.hashCode() : 1);
            result = result * 37 + (hisTimestamp != null ? hisTimestamp.hashCode() : 1);
            result = result * 37 + (satellitesNum != null ? satellitesNum.hashCode() : 1);
            result = result * 37 + (flpExt != null ? flpExt.hashCode() : 1);
            result = result * 37 + (historyTraj != null ? historyTraj.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<HisTraj> {
        public List<Float> hisAccuracy;
        public List<Integer> hisDirection;
        public List<LocationSource> hisLocationSource;
        public List<Integer> hisSpeed;
        public List<Long> hisTimestamp;
        public List<Integer> satellitesNum;
        public List<String> flpExt;
        public DiffGeoPoints historyTraj;

        public Builder() {
        }

        public Builder(HisTraj message) {
            super(message);
            if (message == null) return;
            this.hisAccuracy = copyOf(message.hisAccuracy);
            this.hisDirection = copyOf(message.hisDirection);
            this.hisLocationSource = copyOf(message.hisLocationSource);
            this.hisSpeed = copyOf(message.hisSpeed);
            this.hisTimestamp = copyOf(message.hisTimestamp);
            this.satellitesNum = copyOf(message.satellitesNum);
            this.flpExt = copyOf(message.flpExt);
            this.historyTraj = message.historyTraj;
        }

        public Builder hisAccuracy(List<Float> hisAccuracy) {
            this.hisAccuracy = checkForNulls(hisAccuracy);
            return this;
        }

        public Builder hisDirection(List<Integer> hisDirection) {
            this.hisDirection = checkForNulls(hisDirection);
            return this;
        }

        public Builder hisLocationSource(List<LocationSource> hisLocationSource) {
            this.hisLocationSource = checkForNulls(hisLocationSource);
            return this;
        }

        public Builder hisSpeed(List<Integer> hisSpeed) {
            this.hisSpeed = checkForNulls(hisSpeed);
            return this;
        }

        public Builder hisTimestamp(List<Long> hisTimestamp) {
            this.hisTimestamp = checkForNulls(hisTimestamp);
            return this;
        }

        public Builder satellitesNum(List<Integer> satellitesNum) {
            this.satellitesNum = checkForNulls(satellitesNum);
            return this;
        }

        public Builder flpExt(List<String> flpExt) {
            this.flpExt = checkForNulls(flpExt);
            return this;
        }

        public Builder historyTraj(DiffGeoPoints historyTraj) {
            this.historyTraj = historyTraj;
            return this;
        }

        @Override
        public HisTraj build() {
            return new HisTraj(this);
        }
    }
}
