// Stand-in for the route server's generated protobuf messages navi_guide_apply_service.NaviGuideServiceApply (the route guidance a plan carries: shape in map-world pixels, events, names, traffic), on protobuf-java's wire format.
package navi_guide_apply_service;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import order_route_api_proto.Basic;

public final class NaviGuideServiceApply {
    private NaviGuideServiceApply() {
    }

    public enum EventKindEnum {
        EventKind_Unknown(0), EventKind_Display(1);

        private final int number;

        EventKindEnum(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }

        static EventKindEnum forNumber(int number) {
            return number == 1 ? EventKind_Display : EventKind_Unknown;
        }
    }

    public enum DIKindEnum {
        DIKind_Unknown(0), DIKind_Destination(1);

        private final int number;

        DIKindEnum(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }

        static DIKindEnum forNumber(int number) {
            return number == 1 ? DIKind_Destination : DIKind_Unknown;
        }
    }

    public static final class TrafficLineStatusEnum {
        private final int number;

        TrafficLineStatusEnum(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }
    }

    /** A shape point: map-world pixel coordinates, carried as doubles. */
    public static final class GeoPoint implements Basic.Writable {
        private double lat;
        private double lng;

        public int getLat() { return (int) lat; }
        public int getLng() { return (int) lng; }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public void writeTo(CodedOutputStream out) throws IOException {
            out.writeDouble(1, lat);
            out.writeDouble(2, lng);
        }

        public static GeoPoint parseFrom(byte[] data) throws IOException {
            GeoPoint m = new GeoPoint();
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (WireFormat.getTagFieldNumber(tag)) {
                    case 1: m.lat = in.readDouble(); break;
                    case 2: m.lng = in.readDouble(); break;
                    default: in.skipField(tag);
                }
            }
            return m;
        }

        public static final class Builder {
            private final GeoPoint m = new GeoPoint();

            public Builder setLat(double v) { m.lat = v; return this; }
            public Builder setLng(double v) { m.lng = v; return this; }

            public GeoPoint build() {
                return m;
            }
        }
    }

    public static final class MapRoutePoint {
        private GeoPoint geoPoint;
        private int coorIdx;
        private int shapeOffset;

        public GeoPoint getGeoPoint() { return geoPoint == null ? new GeoPoint() : geoPoint; }
        public int getCoorIdx() { return coorIdx; }
        public int getShapeOffset() { return shapeOffset; }

        public static MapRoutePoint parseFrom(byte[] data) throws IOException {
            MapRoutePoint m = new MapRoutePoint();
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (WireFormat.getTagFieldNumber(tag)) {
                    case 1: m.geoPoint = GeoPoint.parseFrom(in.readByteArray()); break;
                    case 2: m.coorIdx = in.readInt32(); break;
                    case 3: m.shapeOffset = in.readInt32(); break;
                    default: in.skipField(tag);
                }
            }
            return m;
        }
    }

    public static final class RoutePOI {
        private String name = "";
        private String addr = "";
        private GeoPoint geoPoint;

        public String getName() { return name; }
        public String getAddr() { return addr; }
        public GeoPoint getGeoPoint() { return geoPoint == null ? new GeoPoint() : geoPoint; }

        public static RoutePOI parseFrom(byte[] data) throws IOException {
            RoutePOI m = new RoutePOI();
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (WireFormat.getTagFieldNumber(tag)) {
                    case 1: m.name = in.readString(); break;
                    case 2: m.addr = in.readString(); break;
                    case 3: m.geoPoint = GeoPoint.parseFrom(in.readByteArray()); break;
                    default: in.skipField(tag);
                }
            }
            return m;
        }
    }

    public static final class StartNaviInfo {
        private String sentence = "";

        public String getSentence() { return sentence; }

        public static StartNaviInfo parseFrom(byte[] data) throws IOException {
            StartNaviInfo m = new StartNaviInfo();
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (WireFormat.getTagFieldNumber(tag)) {
                    case 1: m.sentence = in.readString(); break;
                    default: in.skipField(tag);
                }
            }
            return m;
        }
    }

    public static final class DIDestination {
        private MapRoutePoint targetPos;
        private int destNo;

        public MapRoutePoint getTargetPos() { return targetPos == null ? new MapRoutePoint() : targetPos; }
        public int getDestNo() { return destNo; }

        public static DIDestination parseFrom(byte[] data) throws IOException {
            DIDestination m = new DIDestination();
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (WireFormat.getTagFieldNumber(tag)) {
                    case 1: m.targetPos = MapRoutePoint.parseFrom(in.readByteArray()); break;
                    case 2: m.destNo = in.readInt32(); break;
                    default: in.skipField(tag);
                }
            }
            return m;
        }
    }

    public static final class DIInfo {
        private DIKindEnum infoKind = DIKindEnum.forNumber(0);
        private DIDestination infoDIDest;

        public DIKindEnum getInfoKind() { return infoKind; }
        public DIDestination getInfoDIDest() { return infoDIDest == null ? new DIDestination() : infoDIDest; }

        public static DIInfo parseFrom(byte[] data) throws IOException {
            DIInfo m = new DIInfo();
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (WireFormat.getTagFieldNumber(tag)) {
                    case 1: m.infoKind = DIKindEnum.forNumber(in.readEnum()); break;
                    case 2: m.infoDIDest = DIDestination.parseFrom(in.readByteArray()); break;
                    default: in.skipField(tag);
                }
            }
            return m;
        }
    }

    public static final class Event {
        private EventKindEnum eventKind = EventKindEnum.forNumber(0);
        private DIInfo diInfo;

        public EventKindEnum getEventKind() { return eventKind; }
        public DIInfo getDiInfo() { return diInfo == null ? new DIInfo() : diInfo; }

        public static Event parseFrom(byte[] data) throws IOException {
            Event m = new Event();
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (WireFormat.getTagFieldNumber(tag)) {
                    case 1: m.eventKind = EventKindEnum.forNumber(in.readEnum()); break;
                    case 2: m.diInfo = DIInfo.parseFrom(in.readByteArray()); break;
                    default: in.skipField(tag);
                }
            }
            return m;
        }
    }

    public static final class RouteRoadName {
        private MapRoutePoint beginPos;
        private MapRoutePoint endPos;
        private String name = "";

        public MapRoutePoint getBeginPos() { return beginPos == null ? new MapRoutePoint() : beginPos; }
        public MapRoutePoint getEndPos() { return endPos == null ? new MapRoutePoint() : endPos; }
        public String getName() { return name; }

        public static RouteRoadName parseFrom(byte[] data) throws IOException {
            RouteRoadName m = new RouteRoadName();
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (WireFormat.getTagFieldNumber(tag)) {
                    case 1: m.beginPos = MapRoutePoint.parseFrom(in.readByteArray()); break;
                    case 2: m.endPos = MapRoutePoint.parseFrom(in.readByteArray()); break;
                    case 3: m.name = in.readString(); break;
                    default: in.skipField(tag);
                }
            }
            return m;
        }
    }

    public static final class LinkBrief {
        private String roadName = "";

        public String getRoadName() { return roadName; }

        public static LinkBrief parseFrom(byte[] data) throws IOException {
            LinkBrief m = new LinkBrief();
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (WireFormat.getTagFieldNumber(tag)) {
                    case 1: m.roadName = in.readString(); break;
                    default: in.skipField(tag);
                }
            }
            return m;
        }
    }

    public static final class TrafficStatusLine {
        private MapRoutePoint beginPos;
        private MapRoutePoint endPos;
        private TrafficLineStatusEnum status = new TrafficLineStatusEnum(0);
        private int color;

        public MapRoutePoint getBeginPos() { return beginPos == null ? new MapRoutePoint() : beginPos; }
        public MapRoutePoint getEndPos() { return endPos == null ? new MapRoutePoint() : endPos; }
        public TrafficLineStatusEnum getStatus() { return status; }
        public int getColor() { return color; }

        public static TrafficStatusLine parseFrom(byte[] data) throws IOException {
            TrafficStatusLine m = new TrafficStatusLine();
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (WireFormat.getTagFieldNumber(tag)) {
                    case 1: m.beginPos = MapRoutePoint.parseFrom(in.readByteArray()); break;
                    case 2: m.endPos = MapRoutePoint.parseFrom(in.readByteArray()); break;
                    case 3: m.status = new TrafficLineStatusEnum(in.readEnum()); break;
                    case 4: m.color = in.readInt32(); break;
                    default: in.skipField(tag);
                }
            }
            return m;
        }
    }

    /** The stand-in server sends it without status lines (no traffic known). */
    public static final class RouteTrafficInfo implements Basic.Writable {
        private final List<TrafficStatusLine> lineStatus = new ArrayList<>();

        public static RouteTrafficInfo getDefaultInstance() {
            return new RouteTrafficInfo();
        }

        @Override
        public void writeTo(CodedOutputStream out) {
        }

        public List<TrafficStatusLine> getLineStatusList() { return lineStatus; }
        public int getLineStatusCount() { return lineStatus.size(); }
        public TrafficStatusLine getLineStatus(int i) { return lineStatus.get(i); }

        public static RouteTrafficInfo parseFrom(byte[] data) throws IOException {
            RouteTrafficInfo m = new RouteTrafficInfo();
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (WireFormat.getTagFieldNumber(tag)) {
                    case 1: m.lineStatus.add(TrafficStatusLine.parseFrom(in.readByteArray())); break;
                    default: in.skipField(tag);
                }
            }
            return m;
        }
    }

    public static final class RouteTag {
        private String key = "";
        private String value = "";

        public String getKey() { return key; }
        public String getValue() { return value; }

        public static RouteTag parseFrom(byte[] data) throws IOException {
            RouteTag m = new RouteTag();
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (WireFormat.getTagFieldNumber(tag)) {
                    case 1: m.key = in.readString(); break;
                    case 2: m.value = in.readString(); break;
                    default: in.skipField(tag);
                }
            }
            return m;
        }
    }

    public static final class RouteGuidanceInfo implements Basic.Writable {
        private long routeid;
        private int distance;
        private int traffictime;
        private final List<GeoPoint> coor = new ArrayList<>();
        private final List<Event> event = new ArrayList<>();
        private StartNaviInfo startNavi;
        private final List<RouteRoadName> roadName = new ArrayList<>();
        private final List<LinkBrief> fishbone = new ArrayList<>();
        private final List<MapRoutePoint> trafficLight = new ArrayList<>();
        private String args = "";
        private RouteTrafficInfo trafficInfo;
        private final List<RouteTag> tag = new ArrayList<>();
        private int markerSectionCount;

        public long getRouteid() { return routeid; }
        public int getDistance() { return distance; }
        public int getTraffictime() { return traffictime; }
        public List<GeoPoint> getCoorList() { return coor; }
        public int getCoorCount() { return coor.size(); }
        public GeoPoint getCoor(int i) { return coor.get(i); }
        public List<Event> getEventList() { return event; }
        public int getEventCount() { return event.size(); }
        public Event getEvent(int i) { return event.get(i); }
        public StartNaviInfo getStartNavi() { return startNavi == null ? new StartNaviInfo() : startNavi; }
        public List<RouteRoadName> getRoadNameList() { return roadName; }
        public int getRoadNameCount() { return roadName.size(); }
        public RouteRoadName getRoadName(int i) { return roadName.get(i); }
        public List<LinkBrief> getFishboneList() { return fishbone; }
        public int getFishboneCount() { return fishbone.size(); }
        public LinkBrief getFishbone(int i) { return fishbone.get(i); }
        public List<MapRoutePoint> getTrafficLightList() { return trafficLight; }
        public int getTrafficLightCount() { return trafficLight.size(); }
        public MapRoutePoint getTrafficLight(int i) { return trafficLight.get(i); }
        public String getArgs() { return args; }
        public RouteTrafficInfo getTrafficInfo() { return trafficInfo == null ? new RouteTrafficInfo() : trafficInfo; }
        public List<RouteTag> getTagList() { return tag; }
        public int getTagCount() { return tag.size(); }
        public RouteTag getTag(int i) { return tag.get(i); }
        public int getMarkerSectionCount() { return markerSectionCount; }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public void writeTo(CodedOutputStream out) throws IOException {
            out.writeInt64(1, routeid);
            out.writeInt32(2, distance);
            out.writeInt32(3, traffictime);
            for (GeoPoint v : coor) {
                Basic.writeMessage(out, 4, v);
            }
            Basic.writeMessage(out, 11, trafficInfo);
        }

        public byte[] toByteArray() {
            return Basic.bytes(this);
        }

        public static RouteGuidanceInfo parseFrom(byte[] data) throws IOException {
            RouteGuidanceInfo m = new RouteGuidanceInfo();
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (WireFormat.getTagFieldNumber(tag)) {
                    case 1: m.routeid = in.readInt64(); break;
                    case 2: m.distance = in.readInt32(); break;
                    case 3: m.traffictime = in.readInt32(); break;
                    case 4: m.coor.add(GeoPoint.parseFrom(in.readByteArray())); break;
                    case 5: m.event.add(Event.parseFrom(in.readByteArray())); break;
                    case 6: m.startNavi = StartNaviInfo.parseFrom(in.readByteArray()); break;
                    case 7: m.roadName.add(RouteRoadName.parseFrom(in.readByteArray())); break;
                    case 8: m.fishbone.add(LinkBrief.parseFrom(in.readByteArray())); break;
                    case 9: m.trafficLight.add(MapRoutePoint.parseFrom(in.readByteArray())); break;
                    case 10: m.args = in.readString(); break;
                    case 11: m.trafficInfo = RouteTrafficInfo.parseFrom(in.readByteArray()); break;
                    case 12: m.tag.add(RouteTag.parseFrom(in.readByteArray())); break;
                    case 13: m.markerSectionCount++; in.skipField(tag); break;
                    default: in.skipField(tag);
                }
            }
            return m;
        }

        public static final class Builder {
            private final RouteGuidanceInfo m = new RouteGuidanceInfo();

            public Builder setRouteid(long v) { m.routeid = v; return this; }
            public Builder setDistance(int v) { m.distance = v; return this; }
            public Builder setTraffictime(int v) { m.traffictime = v; return this; }
            public Builder addCoor(GeoPoint v) { m.coor.add(v); return this; }
            public Builder setTrafficInfo(RouteTrafficInfo v) { m.trafficInfo = v; return this; }

            public RouteGuidanceInfo build() {
                return m;
            }
        }
    }

    public static final class RouteGuidanceInfos implements Basic.Writable {
        private final List<RouteGuidanceInfo> rginfo = new ArrayList<>();
        private final List<RoutePOI> passingPoint = new ArrayList<>();

        public List<RouteGuidanceInfo> getRginfoList() { return rginfo; }
        public int getRginfoCount() { return rginfo.size(); }
        public RouteGuidanceInfo getRginfo(int i) { return rginfo.get(i); }
        public List<RoutePOI> getPassingPointList() { return passingPoint; }
        public int getPassingPointCount() { return passingPoint.size(); }
        public RoutePOI getPassingPoint(int i) { return passingPoint.get(i); }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public void writeTo(CodedOutputStream out) throws IOException {
            for (RouteGuidanceInfo v : rginfo) {
                Basic.writeMessage(out, 1, v);
            }
        }

        public byte[] toByteArray() {
            return Basic.bytes(this);
        }

        public static RouteGuidanceInfos parseFrom(byte[] data) throws InvalidProtocolBufferException {
            RouteGuidanceInfos m = new RouteGuidanceInfos();
            try {
                CodedInputStream in = CodedInputStream.newInstance(data);
                for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                    switch (WireFormat.getTagFieldNumber(tag)) {
                        case 1: m.rginfo.add(RouteGuidanceInfo.parseFrom(in.readByteArray())); break;
                        case 2: m.passingPoint.add(RoutePOI.parseFrom(in.readByteArray())); break;
                        default: in.skipField(tag);
                    }
                }
            } catch (IOException e) {
                throw e instanceof InvalidProtocolBufferException ? (InvalidProtocolBufferException) e : new InvalidProtocolBufferException(e);
            }
            return m;
        }

        public static final class Builder {
            private final RouteGuidanceInfos m = new RouteGuidanceInfos();

            public Builder addRginfo(RouteGuidanceInfo v) { m.rginfo.add(v); return this; }

            public RouteGuidanceInfos build() {
                return m;
            }
        }
    }
}
