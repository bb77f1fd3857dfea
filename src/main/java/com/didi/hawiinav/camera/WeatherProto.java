package com.didi.hawiinav.camera;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class WeatherProto {
    private static final Descriptors.Descriptor geoPointDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable geoPointAccessorTable;
    private static final Descriptors.Descriptor weatherDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable weatherAccessorTable;
    private static final Descriptors.Descriptor weatherReqDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable weatherReqAccessorTable;
    private static final Descriptors.Descriptor weatherResDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable weatherResAccessorTable;
    private static Descriptors.FileDescriptor fileDescriptor;

    static {
        String[] descriptorData = new String[]{
                "\n"
                        + "\r"
                        + "weather.proto\u0012\rweather_proto\"/\n"
                        + "\bgeoPoint\u0012\u0011\n"
                        + "\tlongitude\u0018\u0001 \u0002(\u0002\u0012\u0010\n"
                        + "\blatitude\u0018\u0002 \u0002(\u0002\"F\n"
                        + "\u0007weather\u0012\u0010\n"
                        + "\bcityName\u0018\u0001 \u0001(\t\u0012\u0014\n"
                        + "\fastroSunrise\u0018\u0002 \u0003(\t\u0012\u0013\n"
                        + "\u000bastroSunset\u0018\u0003 \u0003(\t\"\u0090\u0001\n"
                        + "\nweatherReq\u0012"
                        + "\r\n"
                        + "\u0005phone\u0018\u0001 \u0002(\t\u0012"
                        + "\r\n"
                        + "\u0005token\u0018\u0002 \u0002(\t\u0012.\n"
                        + "\u0007reqType\u0018\u0003 \u0002(\u000e2\u001d.weather_proto.weatherReqType\u0012"
                        + "\u000e\n"
                        + "\u0006cityId\u0018\u0004 \u0001(\u0005\u0012$\n"
                        + "\u0003geo\u0018\u0005 \u0001(\u000b2\u0017.weather_proto.geoPoint\"Z\n"
                        + "\n"
                        + "weatherRes\u0012\u000f\n"
                        + "\u0007errCode\u0018\u0001 \u0002(\u0005\u0012\u000e\n"
                        + "\u0006errMsg\u0018\u0002 \u0001(\t\u0012+\n"
                        + "\u000bweatherData\u0018\u0003 \u0001(\u000b2\u0016.weather_proto.weather*'\n"
                        + "\u000eweatherReqType\u0012\n"
                        + "\n"
                        + "\u0006ByCity\u0010\u0001\u0012\t\n"
                        + "\u0005ByGeo\u0010\u0002"
        };
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                assignFileDescriptor(root);
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
        geoPointDescriptor = getFileDescriptor().getMessageTypes().get(0);
        String[] strArr = new String[2];
        strArr[0] = "Longitude";
        strArr[1] = "Latitude";
        geoPointAccessorTable = new GeneratedMessageV3.FieldAccessorTable(geoPointDescriptor, strArr);
        weatherDescriptor = getFileDescriptor().getMessageTypes().get(1);
        String[] strArr2 = new String[3];
        strArr2[0] = "CityName";
        strArr2[1] = "AstroSunrise";
        strArr2[2] = "AstroSunset";
        weatherAccessorTable = new GeneratedMessageV3.FieldAccessorTable(weatherDescriptor, strArr2);
        weatherReqDescriptor = getFileDescriptor().getMessageTypes().get(2);
        String[] strArr3 = new String[5];
        strArr3[0] = "Phone";
        strArr3[1] = "Token";
        strArr3[2] = "ReqType";
        strArr3[3] = "CityId";
        strArr3[4] = "Geo";
        weatherReqAccessorTable = new GeneratedMessageV3.FieldAccessorTable(weatherReqDescriptor, strArr3);
        weatherResDescriptor = getFileDescriptor().getMessageTypes().get(3);
        String[] strArr4 = new String[3];
        strArr4[0] = "ErrCode";
        strArr4[1] = "ErrMsg";
        strArr4[2] = "WeatherData";
        weatherResAccessorTable = new GeneratedMessageV3.FieldAccessorTable(weatherResDescriptor, strArr4);
    }

    public static Descriptors.FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    public static Descriptors.FileDescriptor assignFileDescriptor(Descriptors.FileDescriptor root) {
        fileDescriptor = root;
        return root;
    }

    public static Descriptors.Descriptor getGeoPointDescriptor() {
        return geoPointDescriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getGeoPointAccessorTable() {
        return geoPointAccessorTable;
    }

    public static Descriptors.Descriptor getWeatherDescriptor() {
        return weatherDescriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getWeatherAccessorTable() {
        return weatherAccessorTable;
    }

    public static Descriptors.Descriptor getWeatherReqDescriptor() {
        return weatherReqDescriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getWeatherReqAccessorTable() {
        return weatherReqAccessorTable;
    }

    public static Descriptors.Descriptor getWeatherResDescriptor() {
        return weatherResDescriptor;
    }

    public static GeneratedMessageV3.FieldAccessorTable getWeatherResAccessorTable() {
        return weatherResAccessorTable;
    }

    public interface GeoPointOrBuilder extends MessageOrBuilder {
    }

    public static final class GeoPoint extends GeneratedMessageV3 implements GeoPointOrBuilder {
        @Deprecated
        public static final Parser<GeoPoint> PARSER = new AbstractParser<GeoPoint>() {
            @Override
            public GeoPoint parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new GeoPoint(input, extensionRegistry);
            }
        };
        private static final GeoPoint DEFAULT_INSTANCE = new GeoPoint();
        private int bitField0_;
        private float latitude_;
        private float longitude_;
        private byte memoizedIsInitialized;

        private GeoPoint(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private GeoPoint() {
            this.memoizedIsInitialized = -1;
            this.longitude_ = 0.0f;
            this.latitude_ = 0.0f;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private GeoPoint(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        done = true;
                    } else if (tag == 13) {
                        this.bitField0_ |= 1;
                        this.longitude_ = input.readFloat();
                    } else if (tag == 21) {
                        this.bitField0_ |= 2;
                        this.latitude_ = input.readFloat();
                    } else if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e2) {
                throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static GeoPoint getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return WeatherProto.getGeoPointDescriptor();
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return WeatherProto.getGeoPointAccessorTable().ensureFieldAccessorsInitialized(GeoPoint.class, Builder.class);
        }

        public boolean hasLongitude() {
            return (this.bitField0_ & 1) == 1;
        }

        public float getLongitude() {
            return this.longitude_;
        }

        public boolean hasLatitude() {
            return (this.bitField0_ & 2) == 2;
        }

        public float getLatitude() {
            return this.latitude_;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            if (!hasLongitude()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            } else if (!hasLatitude()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            } else {
                this.memoizedIsInitialized = (byte) 1;
                return true;
            }
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0_ & 1) == 1) {
                output.writeFloat(1, this.longitude_);
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeFloat(2, this.latitude_);
            }
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.bitField0_ & 1) == 1) {
                size2 = 0 + CodedOutputStream.computeFloatSize(1, this.longitude_);
            }
            if ((this.bitField0_ & 2) == 2) {
                size2 += CodedOutputStream.computeFloatSize(2, this.latitude_);
            }
            int size3 = size2 + this.unknownFields.getSerializedSize();
            this.memoizedSize = size3;
            return size3;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GeoPoint)) {
                return super.equals(obj);
            }
            GeoPoint other = (GeoPoint) obj;
            boolean result2 = hasLongitude() == other.hasLongitude();
            if (hasLongitude()) {
                result2 &= Float.floatToIntBits(getLongitude()) == Float.floatToIntBits(other.getLongitude());
            }
            boolean result3 = result2 & (hasLatitude() == other.hasLatitude());
            if (hasLatitude()) {
                result3 &= Float.floatToIntBits(getLatitude()) == Float.floatToIntBits(other.getLatitude());
            }
            if (!result3 || !this.unknownFields.equals(other.unknownFields)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int hash = this.memoizedHashCode;
            if (hash != 0) {
                return hash;
            }
            int hash2 = (19 * 41) + getDescriptor().hashCode();
            if (hasLongitude()) {
                hash2 = (((hash2 * 37) + 1) * 53) + Float.floatToIntBits(getLongitude());
            }
            if (hasLatitude()) {
                hash2 = (((hash2 * 37) + 2) * 53) + Float.floatToIntBits(getLatitude());
            }
            int hash3 = (hash2 * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash3;
            return hash3;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        @Override
        public Parser<GeoPoint> getParserForType() {
            return PARSER;
        }

        @Override
        public GeoPoint getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements GeoPointOrBuilder {
            private int bitField0_;
            private float latitude_;
            private float longitude_;

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return WeatherProto.getGeoPointAccessorTable().ensureFieldAccessorsInitialized(GeoPoint.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean unused = GeoPoint.alwaysUseFieldBuilders;
            }

            @Override
            public Builder clear() {
                super.clear();
                this.longitude_ = 0.0f;
                this.bitField0_ &= -2;
                this.latitude_ = 0.0f;
                this.bitField0_ &= -3;
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return WeatherProto.getGeoPointDescriptor();
            }

            @Override
            public GeoPoint getDefaultInstanceForType() {
                return GeoPoint.getDefaultInstance();
            }

            @Override
            public GeoPoint build() {
                GeoPoint result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            @Override
            public GeoPoint buildPartial() {
                GeoPoint result = new GeoPoint(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 0 | 1;
                }
                result.longitude_ = this.longitude_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.latitude_ = this.latitude_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof GeoPoint) {
                    return mergeFrom((GeoPoint) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(GeoPoint other) {
                if (other == GeoPoint.getDefaultInstance()) {
                    return this;
                }
                if (other.hasLongitude()) {
                    setLongitude(other.getLongitude());
                }
                if (other.hasLatitude()) {
                    setLatitude(other.getLatitude());
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                if (!hasLongitude() || !hasLatitude()) {
                    return false;
                }
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                GeoPoint parsedMessage = null;
                try {
                    try {
                        GeoPoint parsedMessage2 = GeoPoint.PARSER.parsePartialFrom(input, extensionRegistry);
                        if (parsedMessage2 != null) {
                            mergeFrom(parsedMessage2);
                        }
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (GeoPoint) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw th;
                }
                return this;
            }

            public boolean hasLongitude() {
                return (this.bitField0_ & 1) == 1;
            }

            public Builder setLongitude(float value) {
                this.bitField0_ |= 1;
                this.longitude_ = value;
                onChanged();
                return this;
            }

            public boolean hasLatitude() {
                return (this.bitField0_ & 2) == 2;
            }

            public Builder setLatitude(float value) {
                this.bitField0_ |= 2;
                this.latitude_ = value;
                onChanged();
                return this;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.setUnknownFields(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.mergeUnknownFields(unknownFields);
            }
        }

        public static Builder newBuilder(GeoPoint prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }
    }

    public interface WeatherOrBuilder extends MessageOrBuilder {
    }

    public static final class Weather extends GeneratedMessageV3 implements WeatherOrBuilder {
        @Deprecated
        public static final Parser<Weather> PARSER = new AbstractParser<Weather>() {
            @Override
            public Weather parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Weather(input, extensionRegistry);
            }
        };
        private static final Weather DEFAULT_INSTANCE = new Weather();
        private LazyStringList astroSunrise_;
        private LazyStringList astroSunset_;
        private volatile Object cityName_;
        private int bitField0_;
        private byte memoizedIsInitialized;

        private Weather(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private Weather() {
            this.memoizedIsInitialized = -1;
            this.cityName_ = "";
            this.astroSunrise_ = LazyStringArrayList.EMPTY;
            this.astroSunset_ = LazyStringArrayList.EMPTY;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private Weather(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            int mutable_bitField0_ = 0;
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        done = true;
                    } else if (tag == 10) {
                        ByteString bs = input.readBytes();
                        this.bitField0_ |= 1;
                        this.cityName_ = bs;
                    } else if (tag == 18) {
                        ByteString bs2 = input.readBytes();
                        if ((mutable_bitField0_ & 2) != 2) {
                            this.astroSunrise_ = new LazyStringArrayList();
                            mutable_bitField0_ |= 2;
                        }
                        this.astroSunrise_.add(bs2);
                    } else if (tag == 26) {
                        ByteString bs3 = input.readBytes();
                        if ((mutable_bitField0_ & 4) != 4) {
                            this.astroSunset_ = new LazyStringArrayList();
                            mutable_bitField0_ |= 4;
                        }
                        this.astroSunset_.add(bs3);
                    } else if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e2) {
                throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
            } finally {
                if ((mutable_bitField0_ & 2) == 2) {
                    this.astroSunrise_ = this.astroSunrise_.getUnmodifiableView();
                }
                if ((mutable_bitField0_ & 4) == 4) {
                    this.astroSunset_ = this.astroSunset_.getUnmodifiableView();
                }
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static Weather getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return WeatherProto.getWeatherDescriptor();
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return WeatherProto.getWeatherAccessorTable().ensureFieldAccessorsInitialized(Weather.class, Builder.class);
        }

        public boolean hasCityName() {
            return (this.bitField0_ & 1) == 1;
        }

        public String getCityName() {
            Object ref = this.cityName_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.cityName_ = s;
            }
            return s;
        }

        public ProtocolStringList getAstroSunriseList() {
            return this.astroSunrise_;
        }

        public int getAstroSunriseCount() {
            return this.astroSunrise_.size();
        }

        public String getAstroSunrise(int index) {
            return (String) this.astroSunrise_.get(index);
        }

        public ProtocolStringList getAstroSunsetList() {
            return this.astroSunset_;
        }

        public int getAstroSunsetCount() {
            return this.astroSunset_.size();
        }

        public String getAstroSunset(int index) {
            return (String) this.astroSunset_.get(index);
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0_ & 1) == 1) {
                GeneratedMessageV3.writeString(output, 1, this.cityName_);
            }
            for (int i = 0; i < this.astroSunrise_.size(); i++) {
                GeneratedMessageV3.writeString(output, 2, this.astroSunrise_.getRaw(i));
            }
            for (int i2 = 0; i2 < this.astroSunset_.size(); i2++) {
                GeneratedMessageV3.writeString(output, 3, this.astroSunset_.getRaw(i2));
            }
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.bitField0_ & 1) == 1) {
                size2 = 0 + GeneratedMessageV3.computeStringSize(1, this.cityName_);
            }
            int dataSize = 0;
            for (int i = 0; i < this.astroSunrise_.size(); i++) {
                dataSize += computeStringSizeNoTag(this.astroSunrise_.getRaw(i));
            }
            int size3 = (size2 + dataSize) + (getAstroSunriseList().size() * 1);
            int dataSize2 = 0;
            for (int i2 = 0; i2 < this.astroSunset_.size(); i2++) {
                dataSize2 += computeStringSizeNoTag(this.astroSunset_.getRaw(i2));
            }
            int size4 = size3 + dataSize2 + (getAstroSunsetList().size() * 1) + this.unknownFields.getSerializedSize();
            this.memoizedSize = size4;
            return size4;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Weather)) {
                return super.equals(obj);
            }
            Weather other = (Weather) obj;
            boolean result = hasCityName() == other.hasCityName();
            if (hasCityName()) {
                result &= getCityName().equals(other.getCityName());
            }
            boolean result2 = (result & getAstroSunriseList().equals(other.getAstroSunriseList())) & getAstroSunsetList().equals(other.getAstroSunsetList());
            if (!result2 || !this.unknownFields.equals(other.unknownFields)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int hash = this.memoizedHashCode;
            if (hash != 0) {
                return hash;
            }
            int hash2 = (19 * 41) + getDescriptor().hashCode();
            if (hasCityName()) {
                hash2 = (((hash2 * 37) + 1) * 53) + getCityName().hashCode();
            }
            if (getAstroSunriseCount() > 0) {
                hash2 = (((hash2 * 37) + 2) * 53) + getAstroSunriseList().hashCode();
            }
            if (getAstroSunsetCount() > 0) {
                hash2 = (((hash2 * 37) + 3) * 53) + getAstroSunsetList().hashCode();
            }
            int hash3 = (hash2 * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash3;
            return hash3;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        @Override
        public Parser<Weather> getParserForType() {
            return PARSER;
        }

        @Override
        public Weather getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements WeatherOrBuilder {
            private LazyStringList astroSunrise_;
            private LazyStringList astroSunset_;
            private Object cityName_;
            private int bitField0_;

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof Weather) {
                    return mergeFrom((Weather) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                Weather parsedMessage = null;
                try {
                    try {
                        Weather parsedMessage2 = (Weather) Weather.PARSER.parsePartialFrom(input, extensionRegistry);
                        if (parsedMessage2 != null) {
                            mergeFrom(parsedMessage2);
                        }
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (Weather) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw th;
                }
                return this;
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return WeatherProto.getWeatherAccessorTable().ensureFieldAccessorsInitialized(Weather.class, Builder.class);
            }

            private Builder() {
                this.cityName_ = "";
                this.astroSunrise_ = LazyStringArrayList.EMPTY;
                this.astroSunset_ = LazyStringArrayList.EMPTY;
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.cityName_ = "";
                this.astroSunrise_ = LazyStringArrayList.EMPTY;
                this.astroSunset_ = LazyStringArrayList.EMPTY;
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean unused = Weather.alwaysUseFieldBuilders;
            }

            public Builder clear() {
                super.clear();
                this.cityName_ = "";
                Builder.this.bitField0_ &= -2;
                this.astroSunrise_ = LazyStringArrayList.EMPTY;
                Builder.this.bitField0_ &= -3;
                this.astroSunset_ = LazyStringArrayList.EMPTY;
                Builder.this.bitField0_ &= -5;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return WeatherProto.getWeatherDescriptor();
            }

            public Weather getDefaultInstanceForType() {
                return Weather.getDefaultInstance();
            }

            public Weather build() {
                Weather result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            public Weather buildPartial() {
                Weather result = new Weather(this);
                int from_bitField0_ = Builder.this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 0 | 1;
                }
                result.cityName_ = Builder.this.cityName_;
                if ((Builder.this.bitField0_ & 2) == 2) {
                    Builder.this.astroSunrise_ = Builder.this.astroSunrise_.getUnmodifiableView();
                    Builder.this.bitField0_ &= -3;
                }
                result.astroSunrise_ = Builder.this.astroSunrise_;
                if ((Builder.this.bitField0_ & 4) == 4) {
                    Builder.this.astroSunset_ = Builder.this.astroSunset_.getUnmodifiableView();
                    Builder.this.bitField0_ &= -5;
                }
                result.astroSunset_ = Builder.this.astroSunset_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public Builder mergeFrom(Weather other) {
                if (other == Weather.getDefaultInstance()) {
                    return this;
                }
                if (other.hasCityName()) {
                    Builder.this.bitField0_ |= 1;
                    Builder.this.cityName_ = other.cityName_;
                    onChanged();
                }
                if (!other.astroSunrise_.isEmpty()) {
                    if (Builder.this.astroSunrise_.isEmpty()) {
                        Builder.this.astroSunrise_ = other.astroSunrise_;
                        Builder.this.bitField0_ &= -3;
                    } else {
                        Builder.this.ensureAstroSunriseIsMutable();
                        Builder.this.astroSunrise_.addAll(other.astroSunrise_);
                    }
                    onChanged();
                }
                if (!other.astroSunset_.isEmpty()) {
                    if (Builder.this.astroSunset_.isEmpty()) {
                        Builder.this.astroSunset_ = other.astroSunset_;
                        Builder.this.bitField0_ &= -5;
                    } else {
                        Builder.this.ensureAstroSunsetIsMutable();
                        Builder.this.astroSunset_.addAll(other.astroSunset_);
                    }
                    onChanged();
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            private void ensureAstroSunriseIsMutable() {
                if ((this.bitField0_ & 2) != 2) {
                    this.astroSunrise_ = new LazyStringArrayList(this.astroSunrise_);
                    this.bitField0_ |= 2;
                }
            }

            private void ensureAstroSunsetIsMutable() {
                if ((this.bitField0_ & 4) != 4) {
                    this.astroSunset_ = new LazyStringArrayList(this.astroSunset_);
                    this.bitField0_ |= 4;
                }
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.mergeUnknownFields(unknownFields);
            }
        }

        public static Builder newBuilder(Weather prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }
    }

    public interface WeatherReqOrBuilder extends MessageOrBuilder {
    }

    public enum WeatherReqType implements ProtocolMessageEnum {
        ByCity(1),
        ByGeo(2);

        private static final Internal.EnumLiteMap<WeatherReqType> internalValueMap = new Internal.EnumLiteMap<WeatherReqType>() {
            public WeatherReqType findValueByNumber(int number) {
                return WeatherReqType.forNumber(number);
            }
        };
        private static final WeatherReqType[] VALUES = values();
        private final int value;

        public final int getNumber() {
            return this.value;
        }

        @Deprecated
        public static WeatherReqType valueOf(int value2) {
            return forNumber(value2);
        }

        public static WeatherReqType forNumber(int value2) {
            if (value2 == 1) {
                return ByCity;
            }
            if (value2 != 2) {
                return null;
            }
            return ByGeo;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return WeatherProto.getFileDescriptor().getEnumTypes().get(0);
        }

        private WeatherReqType(int value2) {
            this.value = value2;
        }
    }

    public static final class WeatherReq extends GeneratedMessageV3 implements WeatherReqOrBuilder {
        @Deprecated
        public static final Parser<WeatherReq> PARSER = new AbstractParser<WeatherReq>() {
            @Override
            public WeatherReq parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new WeatherReq(input, extensionRegistry);
            }
        };
        private static final WeatherReq DEFAULT_INSTANCE = new WeatherReq();
        private int bitField0_;
        private int cityId_;
        private GeoPoint geo_;
        private byte memoizedIsInitialized;
        private volatile Object phone_;
        private int reqType_;
        private volatile Object token_;

        private WeatherReq(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private WeatherReq() {
            this.memoizedIsInitialized = -1;
            this.phone_ = "";
            this.token_ = "";
            this.reqType_ = 1;
            this.cityId_ = 0;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private WeatherReq(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        done = true;
                    } else if (tag == 10) {
                        ByteString bs = input.readBytes();
                        this.bitField0_ |= 1;
                        this.phone_ = bs;
                    } else if (tag == 18) {
                        ByteString bs2 = input.readBytes();
                        this.bitField0_ |= 2;
                        this.token_ = bs2;
                    } else if (tag == 24) {
                        int rawValue = input.readEnum();
                        if (WeatherReqType.valueOf(rawValue) == null) {
                            unknownFields.mergeVarintField(3, rawValue);
                        } else {
                            this.bitField0_ |= 4;
                            this.reqType_ = rawValue;
                        }
                    } else if (tag == 32) {
                        this.bitField0_ |= 8;
                        this.cityId_ = input.readInt32();
                    } else if (tag == 42) {
                        GeoPoint.Builder subBuilder = null;
                        if ((this.bitField0_ & 16) == 16) {
                            subBuilder = this.geo_.toBuilder();
                        }
                        GeoPoint readMessage = (GeoPoint) input.readMessage(GeoPoint.PARSER, extensionRegistry);
                        this.geo_ = readMessage;
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(readMessage);
                            this.geo_ = subBuilder.buildPartial();
                        }
                        this.bitField0_ |= 16;
                    } else if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e2) {
                throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static WeatherReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return WeatherProto.getWeatherReqDescriptor();
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return WeatherProto.getWeatherReqAccessorTable().ensureFieldAccessorsInitialized(WeatherReq.class, Builder.class);
        }

        public boolean hasPhone() {
            return (this.bitField0_ & 1) == 1;
        }

        public String getPhone() {
            Object ref = this.phone_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.phone_ = s;
            }
            return s;
        }

        public boolean hasToken() {
            return (this.bitField0_ & 2) == 2;
        }

        public String getToken() {
            Object ref = this.token_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.token_ = s;
            }
            return s;
        }

        public boolean hasReqType() {
            return (this.bitField0_ & 4) == 4;
        }

        public WeatherReqType getReqType() {
            WeatherReqType result = WeatherReqType.valueOf(this.reqType_);
            return result == null ? WeatherReqType.ByCity : result;
        }

        public boolean hasCityId() {
            return (this.bitField0_ & 8) == 8;
        }

        public int getCityId() {
            return this.cityId_;
        }

        public boolean hasGeo() {
            return (this.bitField0_ & 16) == 16;
        }

        public GeoPoint getGeo() {
            GeoPoint geoPoint = this.geo_;
            return geoPoint == null ? GeoPoint.getDefaultInstance() : geoPoint;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            if (!hasPhone()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            } else if (!hasToken()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            } else if (!hasReqType()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            } else if (hasGeo() && !getGeo().isInitialized()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            } else {
                this.memoizedIsInitialized = (byte) 1;
                return true;
            }
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0_ & 1) == 1) {
                GeneratedMessageV3.writeString(output, 1, this.phone_);
            }
            if ((this.bitField0_ & 2) == 2) {
                GeneratedMessageV3.writeString(output, 2, this.token_);
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeEnum(3, this.reqType_);
            }
            if ((this.bitField0_ & 8) == 8) {
                output.writeInt32(4, this.cityId_);
            }
            if ((this.bitField0_ & 16) == 16) {
                output.writeMessage(5, getGeo());
            }
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.bitField0_ & 1) == 1) {
                size2 = 0 + GeneratedMessageV3.computeStringSize(1, this.phone_);
            }
            if ((this.bitField0_ & 2) == 2) {
                size2 += GeneratedMessageV3.computeStringSize(2, this.token_);
            }
            if ((this.bitField0_ & 4) == 4) {
                size2 += CodedOutputStream.computeEnumSize(3, this.reqType_);
            }
            if ((this.bitField0_ & 8) == 8) {
                size2 += CodedOutputStream.computeInt32Size(4, this.cityId_);
            }
            if ((this.bitField0_ & 16) == 16) {
                size2 += CodedOutputStream.computeMessageSize(5, getGeo());
            }
            int size3 = size2 + this.unknownFields.getSerializedSize();
            this.memoizedSize = size3;
            return size3;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof WeatherReq)) {
                return super.equals(obj);
            }
            WeatherReq other = (WeatherReq) obj;
            boolean result = hasPhone() == other.hasPhone();
            if (hasPhone()) {
                result &= getPhone().equals(other.getPhone());
            }
            boolean result2 = result & (hasToken() == other.hasToken());
            if (hasToken()) {
                result2 &= getToken().equals(other.getToken());
            }
            boolean result3 = result2 & (hasReqType() == other.hasReqType());
            if (hasReqType()) {
                result3 &= this.reqType_ == other.reqType_;
            }
            boolean result4 = result3 & (hasCityId() == other.hasCityId());
            if (hasCityId()) {
                result4 &= getCityId() == other.getCityId();
            }
            boolean result5 = result4 & (hasGeo() == other.hasGeo());
            if (hasGeo()) {
                result5 &= getGeo().equals(other.getGeo());
            }
            if (!result5 || !this.unknownFields.equals(other.unknownFields)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int hash = this.memoizedHashCode;
            if (hash != 0) {
                return hash;
            }
            int hash2 = (19 * 41) + getDescriptor().hashCode();
            if (hasPhone()) {
                hash2 = (((hash2 * 37) + 1) * 53) + getPhone().hashCode();
            }
            if (hasToken()) {
                hash2 = (((hash2 * 37) + 2) * 53) + getToken().hashCode();
            }
            if (hasReqType()) {
                hash2 = (((hash2 * 37) + 3) * 53) + this.reqType_;
            }
            if (hasCityId()) {
                hash2 = (((hash2 * 37) + 4) * 53) + getCityId();
            }
            if (hasGeo()) {
                hash2 = (((hash2 * 37) + 5) * 53) + getGeo().hashCode();
            }
            int hash3 = (hash2 * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash3;
            return hash3;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        @Override
        public Parser<WeatherReq> getParserForType() {
            return PARSER;
        }

        @Override
        public WeatherReq getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements WeatherReqOrBuilder {
            private int bitField0_;
            private int cityId_;
            private SingleFieldBuilderV3<GeoPoint, GeoPoint.Builder, GeoPointOrBuilder> geoBuilder_;
            private GeoPoint geo_;
            private Object phone_;
            private int reqType_;
            private Object token_;

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof WeatherReq) {
                    return mergeFrom((WeatherReq) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                WeatherReq parsedMessage = null;
                try {
                    try {
                        WeatherReq parsedMessage2 = (WeatherReq) WeatherReq.PARSER.parsePartialFrom(input, extensionRegistry);
                        if (parsedMessage2 != null) {
                            mergeFrom(parsedMessage2);
                        }
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (WeatherReq) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw th;
                }
                return this;
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return WeatherProto.getWeatherReqAccessorTable().ensureFieldAccessorsInitialized(WeatherReq.class, Builder.class);
            }

            private Builder() {
                this.phone_ = "";
                this.token_ = "";
                this.reqType_ = 1;
                this.geo_ = null;
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.phone_ = "";
                this.token_ = "";
                this.reqType_ = 1;
                this.geo_ = null;
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (WeatherReq.alwaysUseFieldBuilders) {
                    getGeoFieldBuilder();
                }
            }

            public Builder clear() {
                super.clear();
                this.phone_ = "";
                Builder.this.bitField0_ &= -2;
                this.token_ = "";
                Builder.this.bitField0_ &= -3;
                this.reqType_ = 1;
                Builder.this.bitField0_ &= -5;
                this.cityId_ = 0;
                Builder.this.bitField0_ &= -9;
                if (this.geoBuilder_ == null) {
                    this.geo_ = null;
                } else {
                    this.geoBuilder_.clear();
                }
                Builder.this.bitField0_ &= -17;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return WeatherProto.getWeatherReqDescriptor();
            }

            public WeatherReq getDefaultInstanceForType() {
                return WeatherReq.getDefaultInstance();
            }

            public WeatherReq build() {
                WeatherReq result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            public WeatherReq buildPartial() {
                WeatherReq result = new WeatherReq(this);
                int from_bitField0_ = Builder.this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 0 | 1;
                }
                result.phone_ = Builder.this.phone_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.token_ = Builder.this.token_;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }
                result.reqType_ = Builder.this.reqType_;
                if ((from_bitField0_ & 8) == 8) {
                    to_bitField0_ |= 8;
                }
                result.cityId_ = Builder.this.cityId_;
                if ((from_bitField0_ & 16) == 16) {
                    to_bitField0_ |= 16;
                }
                SingleFieldBuilderV3<GeoPoint, GeoPoint.Builder, GeoPointOrBuilder> singleFieldBuilderV3 = Builder.this.geoBuilder_;
                result.geo_ = singleFieldBuilderV3 == null ? Builder.this.geo_ : (GeoPoint) singleFieldBuilderV3.build();
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public Builder mergeFrom(WeatherReq other) {
                if (other == WeatherReq.getDefaultInstance()) {
                    return this;
                }
                if (other.hasPhone()) {
                    Builder.this.bitField0_ |= 1;
                    Builder.this.phone_ = other.phone_;
                    onChanged();
                }
                if (other.hasToken()) {
                    Builder.this.bitField0_ |= 2;
                    Builder.this.token_ = other.token_;
                    onChanged();
                }
                if (other.hasReqType()) {
                    setReqType(other.getReqType());
                }
                if (other.hasCityId()) {
                    setCityId(other.getCityId());
                }
                if (other.hasGeo()) {
                    mergeGeo(other.getGeo());
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                if (!hasPhone()) {
                    return false;
                }
                if (!hasToken()) {
                    return false;
                }
                if (!hasReqType()) {
                    return false;
                }
                return !hasGeo() || getGeo().isInitialized();
            }

            public boolean hasPhone() {
                return (this.bitField0_ & 1) == 1;
            }

            public Builder setPhone(String value) {
                if (value != null) {
                    this.bitField0_ |= 1;
                    this.phone_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public boolean hasToken() {
                return (this.bitField0_ & 2) == 2;
            }

            public Builder setToken(String value) {
                if (value != null) {
                    this.bitField0_ |= 2;
                    this.token_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public boolean hasReqType() {
                return (this.bitField0_ & 4) == 4;
            }

            public Builder setReqType(WeatherReqType value) {
                if (value != null) {
                    this.bitField0_ |= 4;
                    this.reqType_ = value.getNumber();
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder setCityId(int value) {
                this.bitField0_ |= 8;
                this.cityId_ = value;
                onChanged();
                return this;
            }

            public boolean hasGeo() {
                return (this.bitField0_ & 16) == 16;
            }

            public GeoPoint getGeo() {
                SingleFieldBuilderV3<GeoPoint, GeoPoint.Builder, GeoPointOrBuilder> singleFieldBuilderV3 = this.geoBuilder_;
                if (singleFieldBuilderV3 != null) {
                    return (GeoPoint) singleFieldBuilderV3.getMessage();
                }
                GeoPoint geoPoint = this.geo_;
                return geoPoint == null ? GeoPoint.getDefaultInstance() : geoPoint;
            }

            public Builder setGeo(GeoPoint value) {
                SingleFieldBuilderV3<GeoPoint, GeoPoint.Builder, GeoPointOrBuilder> singleFieldBuilderV3 = this.geoBuilder_;
                if (singleFieldBuilderV3 != null) {
                    singleFieldBuilderV3.setMessage(value);
                } else if (value != null) {
                    this.geo_ = value;
                    onChanged();
                } else {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 16;
                return this;
            }

            public Builder mergeGeo(GeoPoint value) {
                SingleFieldBuilderV3<GeoPoint, GeoPoint.Builder, GeoPointOrBuilder> singleFieldBuilderV3 = this.geoBuilder_;
                if (singleFieldBuilderV3 != null) {
                    singleFieldBuilderV3.mergeFrom(value);
                } else if ((this.bitField0_ & 16) != 16 || this.geo_ == null || this.geo_ == GeoPoint.getDefaultInstance()) {
                    this.geo_ = value;
                    onChanged();
                } else {
                    this.geo_ = GeoPoint.newBuilder(this.geo_).mergeFrom(value).buildPartial();
                    onChanged();
                }
                this.bitField0_ |= 16;
                return this;
            }

            private SingleFieldBuilderV3<GeoPoint, GeoPoint.Builder, GeoPointOrBuilder> getGeoFieldBuilder() {
                if (this.geoBuilder_ == null) {
                    this.geoBuilder_ = new SingleFieldBuilderV3<>(getGeo(), getParentForChildren(), isClean());
                    this.geo_ = null;
                }
                return this.geoBuilder_;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.mergeUnknownFields(unknownFields);
            }
        }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }
    }

    public interface WeatherResOrBuilder extends MessageOrBuilder {
    }

    public static final class WeatherRes extends GeneratedMessageV3 implements WeatherResOrBuilder {
        @Deprecated
        public static final Parser<WeatherRes> PARSER = new AbstractParser<WeatherRes>() {
            @Override
            public WeatherRes parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new WeatherRes(input, extensionRegistry);
            }
        };
        private static final WeatherRes DEFAULT_INSTANCE = new WeatherRes();
        private int bitField0_;
        private int errCode_;
        private volatile Object errMsg_;
        private byte memoizedIsInitialized;
        private Weather weatherData_;

        private WeatherRes(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private WeatherRes() {
            this.memoizedIsInitialized = -1;
            this.errCode_ = 0;
            this.errMsg_ = "";
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private WeatherRes(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        done = true;
                    } else if (tag == 8) {
                        this.bitField0_ |= 1;
                        this.errCode_ = input.readInt32();
                    } else if (tag == 18) {
                        ByteString bs = input.readBytes();
                        this.bitField0_ |= 2;
                        this.errMsg_ = bs;
                    } else if (tag == 26) {
                        Weather.Builder subBuilder = null;
                        if ((this.bitField0_ & 4) == 4) {
                            subBuilder = this.weatherData_.toBuilder();
                        }
                        Weather readMessage = (Weather) input.readMessage(Weather.PARSER, extensionRegistry);
                        this.weatherData_ = readMessage;
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(readMessage);
                            this.weatherData_ = subBuilder.buildPartial();
                        }
                        this.bitField0_ |= 4;
                    } else if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e2) {
                throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static WeatherRes getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return WeatherProto.getWeatherResDescriptor();
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return WeatherProto.getWeatherResAccessorTable().ensureFieldAccessorsInitialized(WeatherRes.class, Builder.class);
        }

        public boolean hasErrCode() {
            return (this.bitField0_ & 1) == 1;
        }

        public int getErrCode() {
            return this.errCode_;
        }

        public boolean hasErrMsg() {
            return (this.bitField0_ & 2) == 2;
        }

        public String getErrMsg() {
            Object ref = this.errMsg_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.errMsg_ = s;
            }
            return s;
        }

        public boolean hasWeatherData() {
            return (this.bitField0_ & 4) == 4;
        }

        public Weather getWeatherData() {
            Weather weather = this.weatherData_;
            return weather == null ? Weather.getDefaultInstance() : weather;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            if (!hasErrCode()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0_ & 1) == 1) {
                output.writeInt32(1, this.errCode_);
            }
            if ((this.bitField0_ & 2) == 2) {
                GeneratedMessageV3.writeString(output, 2, this.errMsg_);
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeMessage(3, getWeatherData());
            }
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.bitField0_ & 1) == 1) {
                size2 = 0 + CodedOutputStream.computeInt32Size(1, this.errCode_);
            }
            if ((this.bitField0_ & 2) == 2) {
                size2 += GeneratedMessageV3.computeStringSize(2, this.errMsg_);
            }
            if ((this.bitField0_ & 4) == 4) {
                size2 += CodedOutputStream.computeMessageSize(3, getWeatherData());
            }
            int size3 = size2 + this.unknownFields.getSerializedSize();
            this.memoizedSize = size3;
            return size3;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof WeatherRes)) {
                return super.equals(obj);
            }
            WeatherRes other = (WeatherRes) obj;
            boolean result = hasErrCode() == other.hasErrCode();
            if (hasErrCode()) {
                result &= getErrCode() == other.getErrCode();
            }
            boolean result2 = result & (hasErrMsg() == other.hasErrMsg());
            if (hasErrMsg()) {
                result2 &= getErrMsg().equals(other.getErrMsg());
            }
            boolean result3 = result2 & (hasWeatherData() == other.hasWeatherData());
            if (hasWeatherData()) {
                result3 &= getWeatherData().equals(other.getWeatherData());
            }
            if (!result3 || !this.unknownFields.equals(other.unknownFields)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int hash = this.memoizedHashCode;
            if (hash != 0) {
                return hash;
            }
            int hash2 = (19 * 41) + getDescriptor().hashCode();
            if (hasErrCode()) {
                hash2 = (((hash2 * 37) + 1) * 53) + getErrCode();
            }
            if (hasErrMsg()) {
                hash2 = (((hash2 * 37) + 2) * 53) + getErrMsg().hashCode();
            }
            if (hasWeatherData()) {
                hash2 = (((hash2 * 37) + 3) * 53) + getWeatherData().hashCode();
            }
            int hash3 = (hash2 * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash3;
            return hash3;
        }

        public static WeatherRes parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        @Override
        public Parser<WeatherRes> getParserForType() {
            return PARSER;
        }

        @Override
        public WeatherRes getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements WeatherResOrBuilder {
            private int bitField0_;
            private int errCode_;
            private Object errMsg_;
            private SingleFieldBuilderV3<Weather, Weather.Builder, WeatherOrBuilder> weatherDataBuilder_;
            private Weather weatherData_;

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof WeatherRes) {
                    return mergeFrom((WeatherRes) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                WeatherRes parsedMessage = null;
                try {
                    try {
                        WeatherRes parsedMessage2 = (WeatherRes) WeatherRes.PARSER.parsePartialFrom(input, extensionRegistry);
                        if (parsedMessage2 != null) {
                            mergeFrom(parsedMessage2);
                        }
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (WeatherRes) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw th;
                }
                return this;
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return WeatherProto.getWeatherResAccessorTable().ensureFieldAccessorsInitialized(WeatherRes.class, Builder.class);
            }

            private Builder() {
                this.errMsg_ = "";
                this.weatherData_ = null;
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.errMsg_ = "";
                this.weatherData_ = null;
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (WeatherRes.alwaysUseFieldBuilders) {
                    getWeatherDataFieldBuilder();
                }
            }

            public Builder clear() {
                super.clear();
                this.errCode_ = 0;
                Builder.this.bitField0_ &= -2;
                this.errMsg_ = "";
                Builder.this.bitField0_ &= -3;
                if (this.weatherDataBuilder_ == null) {
                    this.weatherData_ = null;
                } else {
                    this.weatherDataBuilder_.clear();
                }
                Builder.this.bitField0_ &= -5;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return WeatherProto.getWeatherResDescriptor();
            }

            public WeatherRes getDefaultInstanceForType() {
                return WeatherRes.getDefaultInstance();
            }

            public WeatherRes build() {
                WeatherRes result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            public WeatherRes buildPartial() {
                WeatherRes result = new WeatherRes(this);
                int from_bitField0_ = Builder.this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 0 | 1;
                }
                result.errCode_ = Builder.this.errCode_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.errMsg_ = Builder.this.errMsg_;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }
                SingleFieldBuilderV3<Weather, Weather.Builder, WeatherOrBuilder> singleFieldBuilderV3 = Builder.this.weatherDataBuilder_;
                result.weatherData_ = singleFieldBuilderV3 == null ? Builder.this.weatherData_ : (Weather) singleFieldBuilderV3.build();
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public Builder mergeFrom(WeatherRes other) {
                if (other == WeatherRes.getDefaultInstance()) {
                    return this;
                }
                if (other.hasErrCode()) {
                    setErrCode(other.getErrCode());
                }
                if (other.hasErrMsg()) {
                    Builder.this.bitField0_ |= 2;
                    Builder.this.errMsg_ = other.errMsg_;
                    onChanged();
                }
                if (other.hasWeatherData()) {
                    mergeWeatherData(other.getWeatherData());
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return hasErrCode();
            }

            public boolean hasErrCode() {
                return (this.bitField0_ & 1) == 1;
            }

            public Builder setErrCode(int value) {
                this.bitField0_ |= 1;
                this.errCode_ = value;
                onChanged();
                return this;
            }

            public Weather getWeatherData() {
                SingleFieldBuilderV3<Weather, Weather.Builder, WeatherOrBuilder> singleFieldBuilderV3 = this.weatherDataBuilder_;
                if (singleFieldBuilderV3 != null) {
                    return (Weather) singleFieldBuilderV3.getMessage();
                }
                Weather weather = this.weatherData_;
                return weather == null ? Weather.getDefaultInstance() : weather;
            }

            public Builder mergeWeatherData(Weather value) {
                SingleFieldBuilderV3<Weather, Weather.Builder, WeatherOrBuilder> singleFieldBuilderV3 = this.weatherDataBuilder_;
                if (singleFieldBuilderV3 != null) {
                    singleFieldBuilderV3.mergeFrom(value);
                } else if ((this.bitField0_ & 4) != 4 || this.weatherData_ == null || this.weatherData_ == Weather.getDefaultInstance()) {
                    this.weatherData_ = value;
                    onChanged();
                } else {
                    this.weatherData_ = Weather.newBuilder(this.weatherData_).mergeFrom(value).buildPartial();
                    onChanged();
                }
                this.bitField0_ |= 4;
                return this;
            }

            private SingleFieldBuilderV3<Weather, Weather.Builder, WeatherOrBuilder> getWeatherDataFieldBuilder() {
                if (this.weatherDataBuilder_ == null) {
                    this.weatherDataBuilder_ = new SingleFieldBuilderV3<>(getWeatherData(), getParentForChildren(), isClean());
                    this.weatherData_ = null;
                }
                return this.weatherDataBuilder_;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.mergeUnknownFields(unknownFields);
            }
        }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }
    }
}
