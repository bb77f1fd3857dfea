// Stand-in for the route server's generated protobuf messages order_route_api_proto.OrderRouteApi (the driver order-route and traffic-status request and reply), on protobuf-java's wire format.
package order_route_api_proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class OrderRouteApi {
    private OrderRouteApi() {
    }

    static InvalidProtocolBufferException invalid(IOException e) {
        return e instanceof InvalidProtocolBufferException ? (InvalidProtocolBufferException) e : new InvalidProtocolBufferException(e);
    }

    public static final class DriverConfig implements Basic.Writable {
        private boolean autoStartNavi;
        private String defaultNaviEngine = "";

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public void writeTo(CodedOutputStream out) throws IOException {
            out.writeBool(1, autoStartNavi);
            Basic.writeString(out, 2, defaultNaviEngine);
        }

        public static final class Builder {
            private final DriverConfig c = new DriverConfig();

            public Builder setAutoStartNavi(boolean v) { c.autoStartNavi = v; return this; }
            public Builder setDefaultNaviEngine(String v) { c.defaultNaviEngine = v; return this; }

            public DriverConfig build() {
                return c;
            }
        }
    }

    public static final class DriverOrderRouteReq implements Basic.Writable {
        private String orderId = "";
        private String phoneNum = "";
        private int orderStage;
        private int bizType;
        private Basic.DoublePoint startPoint;
        private int startPointSpeed;
        private int startPointDirection;
        private int startPointAccuracy;
        private Basic.DoublePoint endPoint;
        private String psgMultiRouteTraceId = "";
        private int lightNavi;
        private int eventType;
        private long lastDiDiRouteId;
        private long timestamp;
        private String imei = "";
        private ByteString routeEngineReqPack = ByteString.EMPTY;
        private String version = "";
        private String traverId = "";
        private final List<Basic.OdPoint> odPoints = new ArrayList<>();
        private String ticket = "";
        private String sdkmaptype = "";
        private String didiVersion = "";
        private long driverId;
        private DriverConfig config;
        private Basic.HisTraj trajs;

        public Basic.DoublePoint getStartPoint() { return startPoint; }
        public Basic.DoublePoint getEndPoint() { return endPoint; }
        public int getEventType() { return eventType; }
        public long getDriverId() { return driverId; }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public void writeTo(CodedOutputStream out) throws IOException {
            Basic.writeString(out, 1, orderId);
            Basic.writeString(out, 2, phoneNum);
            out.writeInt32(3, orderStage);
            out.writeInt32(4, bizType);
            Basic.writeMessage(out, 5, startPoint);
            out.writeInt32(6, startPointSpeed);
            out.writeInt32(7, startPointDirection);
            out.writeInt32(8, startPointAccuracy);
            Basic.writeMessage(out, 9, endPoint);
            Basic.writeString(out, 10, psgMultiRouteTraceId);
            out.writeInt32(11, lightNavi);
            out.writeInt32(12, eventType);
            out.writeInt64(13, lastDiDiRouteId);
            out.writeInt64(14, timestamp);
            Basic.writeString(out, 15, imei);
            out.writeBytes(16, routeEngineReqPack);
            Basic.writeString(out, 17, version);
            Basic.writeString(out, 18, traverId);
            for (Basic.OdPoint p : odPoints) {
                Basic.writeMessage(out, 19, p);
            }
            Basic.writeString(out, 20, ticket);
            Basic.writeString(out, 21, sdkmaptype);
            Basic.writeString(out, 22, didiVersion);
            out.writeInt64(23, driverId);
            Basic.writeMessage(out, 24, config);
            Basic.writeMessage(out, 25, trajs);
        }

        public byte[] toByteArray() {
            return Basic.bytes(this);
        }

        /** Reads the fields a route server answers from: the two points, the event type and the driver. */
        public static DriverOrderRouteReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            DriverOrderRouteReq r = new DriverOrderRouteReq();
            try {
                CodedInputStream in = CodedInputStream.newInstance(data);
                for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                    switch (WireFormat.getTagFieldNumber(tag)) {
                        case 5: r.startPoint = Basic.DoublePoint.parseFrom(in.readByteArray()); break;
                        case 9: r.endPoint = Basic.DoublePoint.parseFrom(in.readByteArray()); break;
                        case 12: r.eventType = in.readInt32(); break;
                        case 23: r.driverId = in.readInt64(); break;
                        default: in.skipField(tag);
                    }
                }
            } catch (IOException e) {
                throw invalid(e);
            }
            return r;
        }

        public static final class Builder {
            private final DriverOrderRouteReq r = new DriverOrderRouteReq();

            public Builder setOrderId(String v) { r.orderId = v; return this; }
            public Builder setPhoneNum(String v) { r.phoneNum = v; return this; }
            public Builder setOrderStage(int v) { r.orderStage = v; return this; }
            public Builder setBizType(int v) { r.bizType = v; return this; }
            public Builder setStartPoint(Basic.DoublePoint v) { r.startPoint = v; return this; }
            public Builder setStartPointSpeed(int v) { r.startPointSpeed = v; return this; }
            public Builder setStartPointDirection(int v) { r.startPointDirection = v; return this; }
            public Builder setStartPointAccuracy(int v) { r.startPointAccuracy = v; return this; }
            public Builder setEndPoint(Basic.DoublePoint v) { r.endPoint = v; return this; }
            public Builder setPsgMultiRouteTraceId(String v) { r.psgMultiRouteTraceId = v; return this; }
            public Builder setLightNavi(int v) { r.lightNavi = v; return this; }
            public Builder setEventType(int v) { r.eventType = v; return this; }
            public Builder setLastDiDiRouteId(long v) { r.lastDiDiRouteId = v; return this; }
            public Builder setTimestamp(long v) { r.timestamp = v; return this; }
            public Builder setImei(String v) { r.imei = v; return this; }
            public Builder setRouteEngineReqPack(ByteString v) { r.routeEngineReqPack = v; return this; }
            public Builder setVersion(String v) { r.version = v; return this; }
            public Builder setTraverId(String v) { r.traverId = v; return this; }
            public Builder addAllOdPoints(List<Basic.OdPoint> v) { r.odPoints.addAll(v); return this; }
            public Builder setTicket(String v) { r.ticket = v; return this; }
            public Builder setSdkmaptype(String v) { r.sdkmaptype = v; return this; }
            public Builder setDidiVersion(String v) { r.didiVersion = v; return this; }
            public Builder setDriverId(long v) { r.driverId = v; return this; }
            public Builder setConfig(DriverConfig v) { r.config = v; return this; }
            public Builder setTrajs(Basic.HisTraj v) { r.trajs = v; return this; }

            public DriverOrderRouteReq build() {
                return r;
            }
        }
    }

    public static final class DriverOrderRouteRes implements Basic.Writable {
        private int ret;
        private ByteString routeEngineResPack = ByteString.EMPTY;
        private boolean hasRouteEngineResPack;
        private int mandatory;
        private String traceId = "";
        private double confidence;
        private ByteString event = ByteString.EMPTY;

        public int getRet() { return ret; }
        public ByteString getRouteEngineResPack() { return routeEngineResPack; }
        public boolean hasRouteEngineResPack() { return hasRouteEngineResPack; }
        public int getMandatory() { return mandatory; }
        public String getTraceId() { return traceId; }
        public double getConfidence() { return confidence; }
        public ByteString getEvent() { return event; }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public void writeTo(CodedOutputStream out) throws IOException {
            out.writeInt32(1, ret);
            if (hasRouteEngineResPack) {
                out.writeBytes(2, routeEngineResPack);
            }
            out.writeInt32(3, mandatory);
            Basic.writeString(out, 4, traceId);
            out.writeDouble(5, confidence);
            if (!event.isEmpty()) {
                out.writeBytes(6, event);
            }
        }

        public byte[] toByteArray() {
            return Basic.bytes(this);
        }

        public static DriverOrderRouteRes parseFrom(byte[] data) throws InvalidProtocolBufferException {
            DriverOrderRouteRes r = new DriverOrderRouteRes();
            try {
                CodedInputStream in = CodedInputStream.newInstance(data);
                for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                    switch (WireFormat.getTagFieldNumber(tag)) {
                        case 1: r.ret = in.readInt32(); break;
                        case 2: r.routeEngineResPack = in.readBytes(); r.hasRouteEngineResPack = true; break;
                        case 3: r.mandatory = in.readInt32(); break;
                        case 4: r.traceId = in.readString(); break;
                        case 5: r.confidence = in.readDouble(); break;
                        case 6: r.event = in.readBytes(); break;
                        default: in.skipField(tag);
                    }
                }
            } catch (IOException e) {
                throw invalid(e);
            }
            return r;
        }

        public static final class Builder {
            private final DriverOrderRouteRes r = new DriverOrderRouteRes();

            public Builder setRet(int v) { r.ret = v; return this; }
            public Builder setRouteEngineResPack(ByteString v) { r.routeEngineResPack = v; r.hasRouteEngineResPack = true; return this; }
            public Builder setTraceId(String v) { r.traceId = v; return this; }

            public DriverOrderRouteRes build() {
                return r;
            }
        }
    }

    public static final class TrafficStatusReq implements Basic.Writable {
        private String ticket = "";
        private int bizType;
        private int ngVersion;
        private long routeId;
        private String sdkmaptype = "";
        private String version = "";
        private String routeEngineType = "";
        private int role;
        private String phoneNum = "";
        private int isNavi;
        private String imei = "";
        private boolean noNeedRainbow;
        private boolean showEvent;
        private Basic.NaviStatus status;

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public void writeTo(CodedOutputStream out) throws IOException {
            Basic.writeString(out, 1, ticket);
            out.writeInt32(2, bizType);
            out.writeInt32(3, ngVersion);
            out.writeInt64(4, routeId);
            Basic.writeString(out, 5, sdkmaptype);
            Basic.writeString(out, 6, version);
            Basic.writeString(out, 7, routeEngineType);
            out.writeInt32(8, role);
            Basic.writeString(out, 9, phoneNum);
            out.writeInt32(10, isNavi);
            Basic.writeString(out, 11, imei);
            out.writeBool(12, noNeedRainbow);
            out.writeBool(13, showEvent);
            Basic.writeMessage(out, 14, status);
        }

        public byte[] toByteArray() {
            return Basic.bytes(this);
        }

        public static final class Builder {
            private final TrafficStatusReq r = new TrafficStatusReq();

            public Builder setTicket(String v) { r.ticket = v; return this; }
            public Builder setBizType(int v) { r.bizType = v; return this; }
            public Builder setNgVersion(int v) { r.ngVersion = v; return this; }
            public Builder setRouteId(long v) { r.routeId = v; return this; }
            public Builder setSdkmaptype(String v) { r.sdkmaptype = v; return this; }
            public Builder setVersion(String v) { r.version = v; return this; }
            public Builder setRouteEngineType(String v) { r.routeEngineType = v; return this; }
            public Builder setRole(int v) { r.role = v; return this; }
            public Builder setPhoneNum(String v) { r.phoneNum = v; return this; }
            public Builder setIsNavi(int v) { r.isNavi = v; return this; }
            public Builder setImei(String v) { r.imei = v; return this; }
            public Builder setNoNeedRainbow(boolean v) { r.noNeedRainbow = v; return this; }
            public Builder setShowEvent(boolean v) { r.showEvent = v; return this; }
            public Builder setStatus(Basic.NaviStatus v) { r.status = v; return this; }

            public TrafficStatusReq build() {
                return r;
            }
        }
    }

    public static final class TrafficStatusRes {
        private int ret;
        private long rainbowExpireTimeMS;
        private long serverTimestampNS;
        private final List<Integer> etas = new ArrayList<>();
        private ByteString event = ByteString.EMPTY;
        private ByteString naviEvents = ByteString.EMPTY;

        public int getRet() { return ret; }
        public long getRainbowExpireTimeMS() { return rainbowExpireTimeMS; }
        public long getServerTimestampNS() { return serverTimestampNS; }
        public List<Integer> getEtasList() { return etas; }
        public ByteString getEvent() { return event; }
        public ByteString getNaviEvents() { return naviEvents; }

        public static TrafficStatusRes parseFrom(byte[] data) throws InvalidProtocolBufferException {
            TrafficStatusRes r = new TrafficStatusRes();
            try {
                CodedInputStream in = CodedInputStream.newInstance(data);
                for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                    switch (WireFormat.getTagFieldNumber(tag)) {
                        case 1: r.ret = in.readInt32(); break;
                        case 2: r.rainbowExpireTimeMS = in.readInt64(); break;
                        case 3: r.serverTimestampNS = in.readInt64(); break;
                        case 4: r.etas.add(in.readInt32()); break;
                        case 5: r.event = in.readBytes(); break;
                        case 6: r.naviEvents = in.readBytes(); break;
                        default: in.skipField(tag);
                    }
                }
            } catch (IOException e) {
                throw invalid(e);
            }
            return r;
        }
    }
}
