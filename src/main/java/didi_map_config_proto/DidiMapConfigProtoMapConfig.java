package didi_map_config_proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Messages of the map config update service, in protobuf wire format: the client's local file
 * versions go up (MapDataUpdateReq), newer files come back (MapDataUpdateRes).
 */
public class DidiMapConfigProtoMapConfig {

    /** A local config file: name (1), version (2), update method (3). */
    public static final class MapDataInfo {
        private final String name;
        private final int version;
        private final int method;

        private MapDataInfo(Builder b) {
            name = b.name;
            version = b.version;
            method = b.method;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        void writeTo(CodedOutputStream out) throws IOException {
            out.writeString(1, name);
            out.writeInt32(2, version);
            out.writeInt32(3, method);
        }

        public static final class Builder {
            private String name = "";
            private int version;
            private int method;

            public Builder setName(String name) {
                this.name = name == null ? "" : name;
                return this;
            }

            public Builder setVersion(int version) {
                this.version = version;
                return this;
            }

            public Builder setMethod(int method) {
                this.method = method;
                return this;
            }

            public MapDataInfo build() {
                return new MapDataInfo(this);
            }
        }
    }

    /** Request: local files (1, repeated), sdk version (2), imei (3), device (4). */
    public static final class MapDataUpdateReq {
        private final List<MapDataInfo> localDatas;
        private final String sdkVersion;
        private final String imei;
        private final String device;

        private MapDataUpdateReq(Builder b) {
            localDatas = Collections.unmodifiableList(new ArrayList<>(b.localDatas));
            sdkVersion = b.sdkVersion;
            imei = b.imei;
            device = b.device;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                for (MapDataInfo info : localDatas) {
                    ByteArrayOutputStream inner = new ByteArrayOutputStream();
                    CodedOutputStream innerOut = CodedOutputStream.newInstance(inner);
                    info.writeTo(innerOut);
                    innerOut.flush();
                    out.writeByteArray(1, inner.toByteArray());
                }
                out.writeString(2, sdkVersion);
                out.writeString(3, imei);
                out.writeString(4, device);
                out.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        public static final class Builder {
            private final List<MapDataInfo> localDatas = new ArrayList<>();
            private String sdkVersion = "";
            private String imei = "";
            private String device = "";

            public Builder addLocalDatas(MapDataInfo.Builder info) {
                localDatas.add(info.build());
                return this;
            }

            public Builder setSdkVersion(String v) {
                sdkVersion = v == null ? "" : v;
                return this;
            }

            public Builder setImei(String v) {
                imei = v == null ? "" : v;
                return this;
            }

            public Builder setDevice(String v) {
                device = v == null ? "" : v;
                return this;
            }

            public MapDataUpdateReq build() {
                return new MapDataUpdateReq(this);
            }
        }
    }

    /** A file sent back: name (1), version (2), md5 (3), body (4). */
    public static final class MapDataFile {
        private String name = "";
        private int version;
        private String md5 = "";
        private ByteString filebody = ByteString.EMPTY;

        static MapDataFile parseFrom(CodedInputStream in) throws IOException {
            MapDataFile f = new MapDataFile();
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (tag >>> 3) {
                    case 1: f.name = in.readString(); break;
                    case 2: f.version = in.readInt32(); break;
                    case 3: f.md5 = in.readString(); break;
                    case 4: f.filebody = in.readBytes(); break;
                    default: in.skipField(tag);
                }
            }
            return f;
        }

        public String getName() {
            return name;
        }

        public int getVersion() {
            return version;
        }

        public String getMd5() {
            return md5;
        }

        public ByteString getFilebody() {
            return filebody;
        }
    }

    /** Response: result code (1, 0 for success), updated files (2, repeated). */
    public static final class MapDataUpdateRes {
        private int ret;
        private final List<MapDataFile> updateFiles = new ArrayList<>();

        public static MapDataUpdateRes parseFrom(byte[] data) throws InvalidProtocolBufferException {
            try {
                CodedInputStream in = CodedInputStream.newInstance(data);
                MapDataUpdateRes res = new MapDataUpdateRes();
                for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                    switch (tag >>> 3) {
                        case 1: res.ret = in.readInt32(); break;
                        case 2: res.updateFiles.add(MapDataFile.parseFrom(CodedInputStream.newInstance(in.readByteArray()))); break;
                        default: in.skipField(tag);
                    }
                }
                return res;
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
        }

        public int getRet() {
            return ret;
        }

        public List<MapDataFile> getUpdateFilesList() {
            return Collections.unmodifiableList(updateFiles);
        }
    }
}
