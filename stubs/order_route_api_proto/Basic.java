// Stand-in for the route server's generated protobuf messages order_route_api_proto.Basic (points, traffic items), on protobuf-java's wire format.
package order_route_api_proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class Basic {
    private Basic() {
    }

    interface Writable {
        void writeTo(CodedOutputStream out) throws IOException;
    }

    static byte[] bytes(Writable message) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bos);
            message.writeTo(out);
            out.flush();
            return bos.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void writeString(CodedOutputStream out, int field, String value) throws IOException {
        if (value != null && !value.isEmpty()) {
            out.writeString(field, value);
        }
    }

    static void writeMessage(CodedOutputStream out, int field, Writable value) throws IOException {
        if (value != null) {
            out.writeByteArray(field, bytes(value));
        }
    }

    public static final class DoublePoint implements Writable {
        private float lat;
        private float lng;
        private String name = "";
        private String uid = "";
        private String chooseFlag = "";

        public float getLat() {
            return lat;
        }

        public float getLng() {
            return lng;
        }

        public String getName() {
            return name;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public void writeTo(CodedOutputStream out) throws IOException {
            out.writeFloat(1, lat);
            out.writeFloat(2, lng);
            writeString(out, 3, name);
            writeString(out, 4, uid);
            writeString(out, 5, chooseFlag);
        }

        public static DoublePoint parseFrom(byte[] data) throws IOException {
            DoublePoint p = new DoublePoint();
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (WireFormat.getTagFieldNumber(tag)) {
                    case 1: p.lat = in.readFloat(); break;
                    case 2: p.lng = in.readFloat(); break;
                    case 3: p.name = in.readString(); break;
                    case 4: p.uid = in.readString(); break;
                    case 5: p.chooseFlag = in.readString(); break;
                    default: in.skipField(tag);
                }
            }
            return p;
        }

        public static final class Builder {
            private final DoublePoint p = new DoublePoint();

            public Builder setLat(float lat) {
                p.lat = lat;
                return this;
            }

            public Builder setLng(float lng) {
                p.lng = lng;
                return this;
            }

            public Builder setName(String name) {
                p.name = name;
                return this;
            }

            public Builder setUID(String uid) {
                p.uid = uid;
                return this;
            }

            public Builder setChooseFlag(String chooseFlag) {
                p.chooseFlag = chooseFlag;
                return this;
            }

            public DoublePoint build() {
                return p;
            }
        }
    }

    public static final class TrafficItem implements Writable {
        private int status;
        private DoublePoint startPoint;
        private DoublePoint endPoint;
        private int startIndex;
        private int endIndex;

        public int getStatus() {
            return status;
        }

        public DoublePoint getStartPoint() {
            return startPoint == null ? new DoublePoint() : startPoint;
        }

        public DoublePoint getEndPoint() {
            return endPoint == null ? new DoublePoint() : endPoint;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public int getEndIndex() {
            return endIndex;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public void writeTo(CodedOutputStream out) throws IOException {
            out.writeInt32(1, status);
            writeMessage(out, 2, startPoint);
            writeMessage(out, 3, endPoint);
            out.writeInt32(4, startIndex);
            out.writeInt32(5, endIndex);
        }

        public static TrafficItem parseFrom(byte[] data) throws IOException {
            TrafficItem t = new TrafficItem();
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (WireFormat.getTagFieldNumber(tag)) {
                    case 1: t.status = in.readInt32(); break;
                    case 2: t.startPoint = DoublePoint.parseFrom(in.readByteArray()); break;
                    case 3: t.endPoint = DoublePoint.parseFrom(in.readByteArray()); break;
                    case 4: t.startIndex = in.readInt32(); break;
                    case 5: t.endIndex = in.readInt32(); break;
                    default: in.skipField(tag);
                }
            }
            return t;
        }

        public static final class Builder {
            private final TrafficItem t = new TrafficItem();

            public Builder setStatus(int status) {
                t.status = status;
                return this;
            }

            public Builder setStartPoint(DoublePoint point) {
                t.startPoint = point;
                return this;
            }

            public Builder setEndPoint(DoublePoint point) {
                t.endPoint = point;
                return this;
            }

            public Builder setStartIndex(int index) {
                t.startIndex = index;
                return this;
            }

            public Builder setEndIndex(int index) {
                t.endIndex = index;
                return this;
            }

            public TrafficItem build() {
                return t;
            }
        }
    }
}
