package com.telvevan.common.tracesdk.LocInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

/**
 * An upload of trace records, grouped by kind.
 */
public final class TraceData extends Message {
    @ProtoField(tag = 1, messageType = CellInfo.class, label = Message.Label.REPEATED)
    public final List<CellInfo> cell_list;

    @ProtoField(tag = 2, messageType = WifiInfo.class, label = Message.Label.REPEATED)
    public final List<WifiInfo> wifi_list;

    @ProtoField(tag = 3, messageType = GpsInfo.class, label = Message.Label.REPEATED)
    public final List<GpsInfo> gps_list;

    @ProtoField(tag = 4, messageType = ExtraLocInfo.class, label = Message.Label.REPEATED)
    public final List<ExtraLocInfo> extra_loc_list;

    @ProtoField(tag = 5, messageType = EnvInfo.class, label = Message.Label.REPEATED)
    public final List<EnvInfo> env_list;

    @ProtoField(tag = 6, messageType = SensorDesInfo.class, label = Message.Label.REPEATED)
    public final List<SensorDesInfo> sensor_des_list;

    @ProtoField(tag = 7, messageType = SensorDataInfo.class, label = Message.Label.REPEATED)
    public final List<SensorDataInfo> sensor_data_list;

    @ProtoField(tag = 8, messageType = GoogleFLPInfo.class, label = Message.Label.REPEATED)
    public final List<GoogleFLPInfo> google_flp_list;

    public TraceData(List<CellInfo> cell_list, List<WifiInfo> wifi_list, List<GpsInfo> gps_list, List<ExtraLocInfo> extra_loc_list, List<EnvInfo> env_list, List<SensorDesInfo> sensor_des_list, List<SensorDataInfo> sensor_data_list, List<GoogleFLPInfo> google_flp_list) {
        this.cell_list = immutableCopyOf(cell_list);
        this.wifi_list = immutableCopyOf(wifi_list);
        this.gps_list = immutableCopyOf(gps_list);
        this.extra_loc_list = immutableCopyOf(extra_loc_list);
        this.env_list = immutableCopyOf(env_list);
        this.sensor_des_list = immutableCopyOf(sensor_des_list);
        this.sensor_data_list = immutableCopyOf(sensor_data_list);
        this.google_flp_list = immutableCopyOf(google_flp_list);
    }

    private TraceData(Builder builder) {
        this(builder.cell_list, builder.wifi_list, builder.gps_list, builder.extra_loc_list, builder.env_list, builder.sensor_des_list, builder.sensor_data_list, builder.google_flp_list);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof TraceData)) {
            return false;
        }
        TraceData o = (TraceData) other;
        return equals(cell_list, o.cell_list)
                && equals(wifi_list, o.wifi_list)
                && equals(gps_list, o.gps_list)
                && equals(extra_loc_list, o.extra_loc_list)
                && equals(env_list, o.env_list)
                && equals(sensor_des_list, o.sensor_des_list)
                && equals(sensor_data_list, o.sensor_data_list)
                && equals(google_flp_list, o.google_flp_list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (cell_list != null ? cell_list.hashCode() : 1);
            result = result * 37 + (wifi_list != null ? wifi_list.hashCode() : 1);
            result = result * 37 + (gps_list != null ? gps_list.hashCode() : 1);
            result = result * 37 + (extra_loc_list != null ? extra_loc_list.hashCode() : 1);
            result = result * 37 + (env_list != null ? env_list.hashCode() : 1);
            result = result * 37 + (sensor_des_list != null ? sensor_des_list.hashCode() : 1);
            result = result * 37 + (sensor_data_list != null ? sensor_data_list.hashCode() : 1);
            result = result * 37 + (google_flp_list != null ? google_flp_list.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<TraceData> {
        public List<CellInfo> cell_list;
        public List<WifiInfo> wifi_list;
        public List<GpsInfo> gps_list;
        public List<ExtraLocInfo> extra_loc_list;
        public List<EnvInfo> env_list;
        public List<SensorDesInfo> sensor_des_list;
        public List<SensorDataInfo> sensor_data_list;
        public List<GoogleFLPInfo> google_flp_list;

        public Builder() {
        }

        public Builder cell_list(List<CellInfo> cell_list) {
            this.cell_list = checkForNulls(cell_list);
            return this;
        }

        public Builder wifi_list(List<WifiInfo> wifi_list) {
            this.wifi_list = checkForNulls(wifi_list);
            return this;
        }

        public Builder gps_list(List<GpsInfo> gps_list) {
            this.gps_list = checkForNulls(gps_list);
            return this;
        }

        public Builder extra_loc_list(List<ExtraLocInfo> extra_loc_list) {
            this.extra_loc_list = checkForNulls(extra_loc_list);
            return this;
        }

        public Builder env_list(List<EnvInfo> env_list) {
            this.env_list = checkForNulls(env_list);
            return this;
        }

        public Builder sensor_des_list(List<SensorDesInfo> sensor_des_list) {
            this.sensor_des_list = checkForNulls(sensor_des_list);
            return this;
        }

        public Builder sensor_data_list(List<SensorDataInfo> sensor_data_list) {
            this.sensor_data_list = checkForNulls(sensor_data_list);
            return this;
        }

        public Builder google_flp_list(List<GoogleFLPInfo> google_flp_list) {
            this.google_flp_list = checkForNulls(google_flp_list);
            return this;
        }

        @Override
        public TraceData build() {
            return new TraceData(this);
        }
    }
}
