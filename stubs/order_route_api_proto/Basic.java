// Stand-in for the route server's generated protobuf messages order_route_api_proto.Basic (points, traffic items), on protobuf-java's wire format.
package order_route_api_proto;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.DescriptorProtos;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto.Type;
import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Basic {
    private Basic() {
    }

    public interface Writable {
        void writeTo(CodedOutputStream out) throws IOException;
    }

    public static byte[] bytes(Writable message) {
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

    public static void writeString(CodedOutputStream out, int field, String value) throws IOException {
        if (value != null && !value.isEmpty()) {
            out.writeString(field, value);
        }
    }

    public static void writeMessage(CodedOutputStream out, int field, Writable value) throws IOException {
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
        private double dlat;
        private double dlng;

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
            out.writeDouble(3, dlat);
            out.writeDouble(4, dlng);
            writeString(out, 5, name);
            writeString(out, 6, uid);
            writeString(out, 7, chooseFlag);
        }

        public static DoublePoint parseFrom(byte[] data) throws IOException {
            DoublePoint p = new DoublePoint();
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (WireFormat.getTagFieldNumber(tag)) {
                    case 1: p.lat = in.readFloat(); break;
                    case 2: p.lng = in.readFloat(); break;
                    case 3: p.dlat = in.readDouble(); break;
                    case 4: p.dlng = in.readDouble(); break;
                    case 5: p.name = in.readString(); break;
                    case 6: p.uid = in.readString(); break;
                    case 7: p.chooseFlag = in.readString(); break;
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

            public Builder setDlat(double dlat) {
                p.dlat = dlat;
                return this;
            }

            public Builder setDlng(double dlng) {
                p.dlng = dlng;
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

    public static final class DiffGeoPoints implements Writable {
        private DoublePoint base;
        private final List<Integer> dlats = new ArrayList<>();
        private final List<Integer> dlngs = new ArrayList<>();

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public void writeTo(CodedOutputStream out) throws IOException {
            writeMessage(out, 1, base);
            for (int v : dlats) {
                out.writeSInt32(2, v);
            }
            for (int v : dlngs) {
                out.writeSInt32(3, v);
            }
        }

        public static final class Builder {
            private final DiffGeoPoints d = new DiffGeoPoints();

            public Builder setBase(DoublePoint v) { d.base = v; return this; }
            public Builder addAllDlats(List<Integer> v) { d.dlats.addAll(v); return this; }
            public Builder addAllDlngs(List<Integer> v) { d.dlngs.addAll(v); return this; }

            public DiffGeoPoints build() {
                return d;
            }
        }
    }

    /** A real protobuf message (JsonFormat prints it): its wire bytes read back against {@link #DESCRIPTOR}. */
    public static final class HisTraj extends AbstractMessage implements Writable {
        static final Descriptors.Descriptor DESCRIPTOR = descriptor();
        private final DynamicMessage m;

        private HisTraj(DynamicMessage m) {
            this.m = m;
        }

        private static Descriptors.Descriptor descriptor() {
            DescriptorProtos.DescriptorProto point = DescriptorProtos.DescriptorProto.newBuilder().setName("DoublePoint")
                    .addField(field("lat", 1, Type.TYPE_FLOAT, false, null)).addField(field("lng", 2, Type.TYPE_FLOAT, false, null))
                    .addField(field("dlat", 3, Type.TYPE_DOUBLE, false, null)).addField(field("dlng", 4, Type.TYPE_DOUBLE, false, null))
                    .addField(field("name", 5, Type.TYPE_STRING, false, null)).addField(field("UID", 6, Type.TYPE_STRING, false, null))
                    .addField(field("chooseFlag", 7, Type.TYPE_STRING, false, null)).build();
            DescriptorProtos.DescriptorProto diff = DescriptorProtos.DescriptorProto.newBuilder().setName("DiffGeoPoints")
                    .addField(field("base", 1, Type.TYPE_MESSAGE, false, "DoublePoint"))
                    .addField(field("dlats", 2, Type.TYPE_SINT32, true, null)).addField(field("dlngs", 3, Type.TYPE_SINT32, true, null)).build();
            DescriptorProtos.DescriptorProto traj = DescriptorProtos.DescriptorProto.newBuilder().setName("HisTraj")
                    .addField(field("hisAccuracy", 1, Type.TYPE_FLOAT, true, null)).addField(field("hisDirection", 2, Type.TYPE_INT32, true, null))
                    .addField(field("hisSpeed", 4, Type.TYPE_INT32, true, null)).addField(field("hisTimestamp", 5, Type.TYPE_INT64, true, null))
                    .addField(field("satellitesNum", 6, Type.TYPE_INT32, true, null)).addField(field("flpExt", 7, Type.TYPE_STRING, true, null))
                    .addField(field("historyTraj", 8, Type.TYPE_MESSAGE, false, "DiffGeoPoints")).build();
            try {
                return Descriptors.FileDescriptor.buildFrom(DescriptorProtos.FileDescriptorProto.newBuilder().setName("basic.proto")
                        .setPackage("order_route_api_proto").addMessageType(point).addMessageType(diff).addMessageType(traj).build(),
                        new Descriptors.FileDescriptor[0]).findMessageTypeByName("HisTraj");
            } catch (Descriptors.DescriptorValidationException e) {
                throw new IllegalStateException(e);
            }
        }

        private static DescriptorProtos.FieldDescriptorProto field(String name, int number, Type type, boolean repeated, String typeName) {
            DescriptorProtos.FieldDescriptorProto.Builder f = DescriptorProtos.FieldDescriptorProto.newBuilder().setName(name).setNumber(number).setType(type)
                    .setLabel(repeated ? DescriptorProtos.FieldDescriptorProto.Label.LABEL_REPEATED : DescriptorProtos.FieldDescriptorProto.Label.LABEL_OPTIONAL);
            return typeName == null ? f.build() : f.setTypeName(".order_route_api_proto." + typeName).build();
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override public Descriptors.Descriptor getDescriptorForType() { return m.getDescriptorForType(); }
        @Override public Map<Descriptors.FieldDescriptor, Object> getAllFields() { return m.getAllFields(); }
        @Override public boolean hasField(Descriptors.FieldDescriptor f) { return m.hasField(f); }
        @Override public Object getField(Descriptors.FieldDescriptor f) { return m.getField(f); }
        @Override public int getRepeatedFieldCount(Descriptors.FieldDescriptor f) { return m.getRepeatedFieldCount(f); }
        @Override public Object getRepeatedField(Descriptors.FieldDescriptor f, int i) { return m.getRepeatedField(f, i); }
        @Override public UnknownFieldSet getUnknownFields() { return m.getUnknownFields(); }
        @Override public Message getDefaultInstanceForType() { return m.getDefaultInstanceForType(); }
        @Override public Message.Builder newBuilderForType() { return m.newBuilderForType(); }
        @Override public Message.Builder toBuilder() { return m.toBuilder(); }
        @Override public Parser<? extends Message> getParserForType() { return m.getParserForType(); }
        @Override public void writeTo(CodedOutputStream out) throws IOException { m.writeTo(out); }
        @Override public int getSerializedSize() { return m.getSerializedSize(); }

        public static final class Builder {
            private final List<Float> accuracies = new ArrayList<>();
            private final List<Integer> directions = new ArrayList<>();
            private final List<Integer> speeds = new ArrayList<>();
            private final List<Long> timestamps = new ArrayList<>();
            private final List<Integer> satellites = new ArrayList<>();
            private final List<String> flpExt = new ArrayList<>();
            private DiffGeoPoints historyTraj;

            public Builder setHistoryTraj(DiffGeoPoints v) { historyTraj = v; return this; }
            public Builder addAllHisAccuracy(List<Float> v) { accuracies.addAll(v); return this; }
            public Builder addAllHisDirection(List<Integer> v) { directions.addAll(v); return this; }
            public Builder addAllHisSpeed(List<Integer> v) { speeds.addAll(v); return this; }
            public Builder addAllHisTimestamp(List<Long> v) { timestamps.addAll(v); return this; }
            public Builder addAllSatellitesNum(List<Integer> v) { satellites.addAll(v); return this; }
            public Builder addAllFlpExt(List<String> v) { flpExt.addAll(v); return this; }

            public HisTraj build() {
                byte[] data = bytes(out -> {
                    for (float v : accuracies) out.writeFloat(1, v);
                    for (int v : directions) out.writeInt32(2, v);
                    for (int v : speeds) out.writeInt32(4, v);
                    for (long v : timestamps) out.writeInt64(5, v);
                    for (int v : satellites) out.writeInt32(6, v);
                    for (String v : flpExt) out.writeString(7, v == null ? "" : v);
                    writeMessage(out, 8, historyTraj);
                });
                try {
                    return new HisTraj(DynamicMessage.parseFrom(DESCRIPTOR, data));
                } catch (InvalidProtocolBufferException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public static final class OdPoint implements Writable {
        private DoublePoint point;
        private long orderId;
        private int odType;
        private int pointType;

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public void writeTo(CodedOutputStream out) throws IOException {
            writeMessage(out, 1, point);
            out.writeInt64(2, orderId);
            out.writeInt32(3, odType);
            out.writeInt32(4, pointType);
        }

        public static final class Builder {
            private final OdPoint p = new OdPoint();

            public Builder setPoint(DoublePoint v) { p.point = v; return this; }
            public Builder setOrderId(long v) { p.orderId = v; return this; }
            public Builder setOdType(int v) { p.odType = v; return this; }
            public Builder setPointType(int v) { p.pointType = v; return this; }

            public OdPoint build() {
                return p;
            }
        }
    }

    public static final class NaviStatus implements Writable {
        private int coorStart;
        private DoublePoint position;

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public void writeTo(CodedOutputStream out) throws IOException {
            out.writeInt32(1, coorStart);
            writeMessage(out, 4, position);
        }

        public static final class Builder {
            private final NaviStatus s = new NaviStatus();

            public Builder setCoorStart(int v) { s.coorStart = v; return this; }
            public Builder setPosition(DoublePoint v) { s.position = v; return this; }

            public NaviStatus build() {
                return s;
            }
        }
    }
}
