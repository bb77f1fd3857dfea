package com.didi.hawiinav.v2.pb.navi_guide_apply_service;

import okio.ByteString;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

/**
 * One planned route: shape (map-world pixels), distance in meters, traffic time in seconds, and its guidance.
 */
public final class RouteGuidanceInfo extends Message {
    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long routeid;
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer distance;
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer traffictime;
    @ProtoField(tag = 4, label = Message.Label.REPEATED, messageType = GeoPoint.class)
    public final List<GeoPoint> coor;
    @ProtoField(tag = 5, label = Message.Label.REPEATED, messageType = Event.class)
    public final List<Event> event;
    @ProtoField(tag = 6)
    public final StartNaviInfo startNavi;
    @ProtoField(tag = 7, label = Message.Label.REPEATED, messageType = RouteRoadName.class)
    public final List<RouteRoadName> roadName;
    @ProtoField(tag = 8, label = Message.Label.REPEATED, messageType = LinkBrief.class)
    public final List<LinkBrief> fishbone;
    @ProtoField(tag = 9, label = Message.Label.REPEATED, messageType = MapRoutePoint.class)
    public final List<MapRoutePoint> trafficLight;
    @ProtoField(tag = 10, type = Message.Datatype.STRING)
    public final String args;
    @ProtoField(tag = 11)
    public final RouteTrafficInfo trafficInfo;
    @ProtoField(tag = 12, label = Message.Label.REPEATED, messageType = RouteTag.class)
    public final List<RouteTag> tag;
    @ProtoField(tag = 13, type = Message.Datatype.BYTES, label = Message.Label.REPEATED)
    public final List<ByteString> markerSection;

    private RouteGuidanceInfo(Builder builder) {
        this.routeid = builder.routeid;
        this.distance = builder.distance;
        this.traffictime = builder.traffictime;
        this.coor = immutableCopyOf(builder.coor);
        this.event = immutableCopyOf(builder.event);
        this.startNavi = builder.startNavi;
        this.roadName = immutableCopyOf(builder.roadName);
        this.fishbone = immutableCopyOf(builder.fishbone);
        this.trafficLight = immutableCopyOf(builder.trafficLight);
        this.args = builder.args;
        this.trafficInfo = builder.trafficInfo;
        this.tag = immutableCopyOf(builder.tag);
        this.markerSection = immutableCopyOf(builder.markerSection);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<RouteGuidanceInfo> {
        public Long routeid;
        public Integer distance;
        public Integer traffictime;
        public List<GeoPoint> coor;
        public List<Event> event;
        public StartNaviInfo startNavi;
        public List<RouteRoadName> roadName;
        public List<LinkBrief> fishbone;
        public List<MapRoutePoint> trafficLight;
        public String args;
        public RouteTrafficInfo trafficInfo;
        public List<RouteTag> tag;
        public List<ByteString> markerSection;

        public Builder routeid(Long routeid) {
            this.routeid = routeid;
            return this;
        }

        public Builder distance(Integer distance) {
            this.distance = distance;
            return this;
        }

        public Builder traffictime(Integer traffictime) {
            this.traffictime = traffictime;
            return this;
        }

        public Builder coor(List<GeoPoint> coor) {
            this.coor = checkForNulls(coor);
            return this;
        }

        public Builder event(List<Event> event) {
            this.event = checkForNulls(event);
            return this;
        }

        public Builder startNavi(StartNaviInfo startNavi) {
            this.startNavi = startNavi;
            return this;
        }

        public Builder roadName(List<RouteRoadName> roadName) {
            this.roadName = checkForNulls(roadName);
            return this;
        }

        public Builder fishbone(List<LinkBrief> fishbone) {
            this.fishbone = checkForNulls(fishbone);
            return this;
        }

        public Builder trafficLight(List<MapRoutePoint> trafficLight) {
            this.trafficLight = checkForNulls(trafficLight);
            return this;
        }

        public Builder args(String args) {
            this.args = args;
            return this;
        }

        public Builder trafficInfo(RouteTrafficInfo trafficInfo) {
            this.trafficInfo = trafficInfo;
            return this;
        }

        public Builder tag(List<RouteTag> tag) {
            this.tag = checkForNulls(tag);
            return this;
        }

        public Builder markerSection(List<ByteString> markerSection) {
            this.markerSection = checkForNulls(markerSection);
            return this;
        }

        @Override
        public RouteGuidanceInfo build() {
            return new RouteGuidanceInfo(this);
        }
    }
}
