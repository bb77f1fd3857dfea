// Stand-in for the route server's generated protobuf messages order_route_api_proto.RouteService (the route plan request and reply), on protobuf-java's wire format.
package order_route_api_proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class RouteService {
    private RouteService() {
    }

    public static final class RouteReq implements Basic.Writable {
        private Basic.DoublePoint startPoint;
        private Basic.DoublePoint destPoint;
        private String orderId = "";
        private long driverId;
        private int bizType;
        private int orderStage;
        private String callerId = "";
        private String token = "";
        private String phone = "";
        private String imei = "";
        private long timestamp;
        private String mapType = "";
        private String sdkVersion = "";
        private long passengerId;
        private boolean needTraffic;
        private String psgPhone = "";
        private long expectedRouteId;

        public Basic.DoublePoint getStartPoint() {
            return startPoint;
        }

        public Basic.DoublePoint getDestPoint() {
            return destPoint;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public void writeTo(CodedOutputStream out) throws IOException {
            Basic.writeMessage(out, 1, startPoint);
            Basic.writeMessage(out, 2, destPoint);
            Basic.writeString(out, 3, orderId);
            out.writeInt64(4, driverId);
            out.writeInt32(5, bizType);
            out.writeInt32(6, orderStage);
            Basic.writeString(out, 7, callerId);
            Basic.writeString(out, 8, token);
            Basic.writeString(out, 9, phone);
            Basic.writeString(out, 10, imei);
            out.writeInt64(11, timestamp);
            Basic.writeString(out, 12, mapType);
            Basic.writeString(out, 13, sdkVersion);
            out.writeInt64(14, passengerId);
            out.writeBool(15, needTraffic);
            Basic.writeString(out, 16, psgPhone);
            out.writeInt64(17, expectedRouteId);
        }

        public byte[] toByteArray() {
            return Basic.bytes(this);
        }

        public static RouteReq parseFrom(byte[] data) throws IOException {
            RouteReq r = new RouteReq();
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (WireFormat.getTagFieldNumber(tag)) {
                    case 1: r.startPoint = Basic.DoublePoint.parseFrom(in.readByteArray()); break;
                    case 2: r.destPoint = Basic.DoublePoint.parseFrom(in.readByteArray()); break;
                    case 3: r.orderId = in.readString(); break;
                    case 4: r.driverId = in.readInt64(); break;
                    case 5: r.bizType = in.readInt32(); break;
                    case 6: r.orderStage = in.readInt32(); break;
                    case 7: r.callerId = in.readString(); break;
                    case 8: r.token = in.readString(); break;
                    case 9: r.phone = in.readString(); break;
                    case 10: r.imei = in.readString(); break;
                    case 11: r.timestamp = in.readInt64(); break;
                    case 12: r.mapType = in.readString(); break;
                    case 13: r.sdkVersion = in.readString(); break;
                    case 14: r.passengerId = in.readInt64(); break;
                    case 15: r.needTraffic = in.readBool(); break;
                    case 16: r.psgPhone = in.readString(); break;
                    case 17: r.expectedRouteId = in.readInt64(); break;
                    default: in.skipField(tag);
                }
            }
            return r;
        }

        public static final class Builder {
            private final RouteReq r = new RouteReq();

            public Builder setStartPoint(Basic.DoublePoint v) { r.startPoint = v; return this; }
            public Builder setDestPoint(Basic.DoublePoint v) { r.destPoint = v; return this; }
            public Builder setOrderId(String v) { r.orderId = v; return this; }
            public Builder setDriverId(long v) { r.driverId = v; return this; }
            public Builder setBizType(int v) { r.bizType = v; return this; }
            public Builder setOrderStage(int v) { r.orderStage = v; return this; }
            public Builder setCallerId(String v) { r.callerId = v; return this; }
            public Builder setToken(String v) { r.token = v; return this; }
            public Builder setPhone(String v) { r.phone = v; return this; }
            public Builder setImei(String v) { r.imei = v; return this; }
            public Builder setTimestamp(long v) { r.timestamp = v; return this; }
            public Builder setMapType(String v) { r.mapType = v; return this; }
            public Builder setSdkVersion(String v) { r.sdkVersion = v; return this; }
            public Builder setPassengerId(long v) { r.passengerId = v; return this; }
            public Builder setNeedTraffic(boolean v) { r.needTraffic = v; return this; }
            public Builder setPsgPhone(String v) { r.psgPhone = v; return this; }
            public Builder setExpectedRouteId(long v) { r.expectedRouteId = v; return this; }

            public RouteReq build() {
                return r;
            }
        }
    }

    public static final class RouteRes implements Basic.Writable {
        private int ret;
        private long routeId;
        private int eta;
        private int distance;
        private final List<Basic.DoublePoint> geo = new ArrayList<>();
        private final List<Basic.TrafficItem> traffic = new ArrayList<>();

        public int getRet() { return ret; }
        public long getRouteId() { return routeId; }
        public int getEta() { return eta; }
        public int getDistance() { return distance; }
        public List<Basic.DoublePoint> getGeoList() { return geo; }
        public int getGeoCount() { return geo.size(); }
        public Basic.DoublePoint getGeo(int i) { return geo.get(i); }
        public List<Basic.TrafficItem> getTrafficList() { return traffic; }
        public int getTrafficCount() { return traffic.size(); }
        public Basic.TrafficItem getTraffic(int i) { return traffic.get(i); }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public void writeTo(CodedOutputStream out) throws IOException {
            out.writeInt32(1, ret);
            out.writeInt64(2, routeId);
            out.writeInt32(3, eta);
            out.writeInt32(4, distance);
            for (Basic.DoublePoint p : geo) {
                Basic.writeMessage(out, 5, p);
            }
            for (Basic.TrafficItem t : traffic) {
                Basic.writeMessage(out, 6, t);
            }
        }

        public byte[] toByteArray() {
            return Basic.bytes(this);
        }

        public static RouteRes parseFrom(byte[] data) throws IOException {
            RouteRes r = new RouteRes();
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (WireFormat.getTagFieldNumber(tag)) {
                    case 1: r.ret = in.readInt32(); break;
                    case 2: r.routeId = in.readInt64(); break;
                    case 3: r.eta = in.readInt32(); break;
                    case 4: r.distance = in.readInt32(); break;
                    case 5: r.geo.add(Basic.DoublePoint.parseFrom(in.readByteArray())); break;
                    case 6: r.traffic.add(Basic.TrafficItem.parseFrom(in.readByteArray())); break;
                    default: in.skipField(tag);
                }
            }
            return r;
        }

        public static final class Builder {
            private final RouteRes r = new RouteRes();

            public Builder setRet(int v) { r.ret = v; return this; }
            public Builder setRouteId(long v) { r.routeId = v; return this; }
            public Builder setEta(int v) { r.eta = v; return this; }
            public Builder setDistance(int v) { r.distance = v; return this; }
            public Builder addGeo(Basic.DoublePoint v) { r.geo.add(v); return this; }
            public Builder addTraffic(Basic.TrafficItem v) { r.traffic.add(v); return this; }

            public RouteRes build() {
                return r;
            }
        }
    }
}
