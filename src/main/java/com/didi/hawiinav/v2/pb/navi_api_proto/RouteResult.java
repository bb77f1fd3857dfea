/*
 * Holds one computed route as a Wire protocol-buffer message: an id, time and distance estimates,
 * sequences of link ids and points, traffic, road-name and time items, and an opaque summary blob.
 * Callers fill the nested Builder through its chained setters. build() then checks required fields
 * and hands the builder to the private constructor, which assigns all nineteen final fields. The
 * public constructor takes the same nineteen values directly, in tag order. equals and hashCode
 * walk the same nineteen fields in that order, and hashCode caches its result in the inherited
 * hashCode field.
 */
package com.didi.hawiinav.v2.pb.navi_api_proto;

import com.didi.hawiinav.v2.pb.order_route_api_proto.DoublePoint;
import com.didi.hawiinav.v2.pb.order_route_api_proto.RoadNameItem;
import com.didi.hawiinav.v2.pb.order_route_api_proto.TimeItem;
import com.didi.hawiinav.v2.pb.order_route_api_proto.TrafficItem;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

/**
 * 算路结果
 */
public final class RouteResult extends Message {

    /**
     * Default values for each field, one per tag. Neither constructor applies them: an unset
     * scalar stays null in the message, so a reader who wants 0, "" or an empty list must fall
     * back to these constants itself.
     */
    public static final Long DEFAULT_ROUTEID = 0L;
    public static final Integer DEFAULT_ETA = 0;
    public static final Integer DEFAULT_DISTANCE = 0;
    public static final List<Long> DEFAULT_LINKIDS = Collections.emptyList();
    public static final List<DoublePoint> DEFAULT_GEOS = Collections.emptyList();
    public static final Integer DEFAULT_ROUTETAG = 0;
    public static final String DEFAULT_MAPVERSION = "";
    public static final List<TrafficItem> DEFAULT_TRAFFICITERM = Collections.emptyList();
    public static final Integer DEFAULT_RPROUTETAG = 0;
    public static final List<RoadNameItem> DEFAULT_ROADITEM = Collections.emptyList();
    public static final List<Integer> DEFAULT_ORIGINTRAFFIC = Collections.emptyList();
    public static final List<Integer> DEFAULT_PASSPOINTGEOIDX = Collections.emptyList();
    public static final List<Integer> DEFAULT_PASSPOINTLINKIDX = Collections.emptyList();
    /**
     * ByteString.EMPTY is the zero-length default for the routeBrief bytes field.
     */
    public static final ByteString DEFAULT_ROUTEBRIEF = ByteString.EMPTY;
    public static final Integer DEFAULT_CHANGEREASON = 0;
    public static final List<Integer> DEFAULT_ETALIST = Collections.emptyList();
    public static final List<Integer> DEFAULT_EDALIST = Collections.emptyList();
    public static final Integer DEFAULT_RETSLOWTAXITIME = 0;
    public static final List<TimeItem> DEFAULT_TIMEITEMS = Collections.emptyList();
    /**
     * Tag numbers and wire types in these annotations define the encoded form. Renumbering or
     * retyping a field makes data written earlier decode into the wrong field. routeId is the only
     * field labelled REQUIRED; the other eighteen are optional or repeated.
     */
    @ProtoField(tag = 1, type = Datatype.INT64, label = Label.REQUIRED)
    public final Long routeId;
    /**
     * 导航的预估时间
     */
    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer eta;
    /**
     * 导航的预估距离
     */
    @ProtoField(tag = 3, type = Datatype.INT32)
    public final Integer distance;
    /**
     * 路线linkId列表
     */
    @ProtoField(tag = 4, type = Datatype.INT64, label = Label.REPEATED)
    public final List<Long> linkIds;
    /**
     * 路径串点
     */
    @ProtoField(tag = 5, messageType = DoublePoint.class, label = Label.REPEATED)
    public final List<DoublePoint> geos;
    /**
     * Optional int32 at tag 6; an absent value is null here, with DEFAULT_ROUTETAG (0) as the
     * declared default.
     */
    @ProtoField(tag = 6, type = Datatype.INT32)
    public final Integer routeTag;
    /**
     * 版本号
     */
    @ProtoField(tag = 7, type = Datatype.STRING)
    public final String mapVersion;
    /**
     * 拥堵点信息
     */
    @ProtoField(tag = 8, messageType = TrafficItem.class, label = Label.REPEATED)
    public final List<TrafficItem> trafficIterm;
    /**
     * Optional int32 at tag 9, separate from routeTag, with DEFAULT_RPROUTETAG (0) as its default.
     */
    @ProtoField(tag = 9, type = Datatype.INT32)
    public final Integer rpRouteTag;
    /**
     * 道路名称信息
     */
    @ProtoField(tag = 10, messageType = RoadNameItem.class, label = Label.REPEATED)
    public final List<RoadNameItem> roadItem;
    /**
     * 原始拥堵状态
     */
    @ProtoField(tag = 11, type = Datatype.INT32, label = Label.REPEATED)
    public final List<Integer> originTraffic;
    /**
     * 途经点在geos中的index
     */
    @ProtoField(tag = 12, type = Datatype.INT32, label = Label.REPEATED)
    public final List<Integer> passpointGeoIdx;
    /**
     * 途经点在linkids中的index
     */
    @ProtoField(tag = 13, type = Datatype.INT32, label = Label.REPEATED)
    public final List<Integer> passpointLinkIdx;
    /**
     * 路线导航的摘要信息
     */
    @ProtoField(tag = 14, type = Datatype.BYTES)
    public final ByteString routeBrief;
    /**
     * 变化的原因
     */
    @ProtoField(tag = 15, type = Datatype.INT32)
    public final Integer changeReason;
    /**
     * Repeated int32 lists at tags 16 and 17. Like every repeated field here, they pass through
     * immutableCopyOf in the constructor and checkForNulls in the Builder setter.
     */
    @ProtoField(tag = 16, type = Datatype.INT32, label = Label.REPEATED)
    public final List<Integer> etaList;
    @ProtoField(tag = 17, type = Datatype.INT32, label = Label.REPEATED)
    public final List<Integer> edaList;
    /**
     * Optional int32 at tag 18. Its default DEFAULT_RETSLOWTAXITIME is 0.
     */
    @ProtoField(tag = 18, type = Datatype.INT32)
    public final Integer retSlowTaxiTime;
    /**
     * Repeated TimeItem messages at tag 19, the last tag; a new field would take tag 20 or above.
     */
    @ProtoField(tag = 19, messageType = TimeItem.class, label = Label.REPEATED)
    public final List<TimeItem> timeItems;

    /**
     * Used only by build(). It first delegates to the public constructor so that all fields are
     * set, then registers the builder with setBuilder.
     */
    private RouteResult(Builder builder) {
        this(builder.routeId, builder.eta, builder.distance, builder.linkIds, builder.geos, builder.routeTag,
                builder.mapVersion, builder.trafficIterm, builder.rpRouteTag, builder.roadItem, builder.originTraffic,
                builder.passpointGeoIdx, builder.passpointLinkIdx, builder.routeBrief, builder.changeReason,
                builder.etaList, builder.edaList, builder.retSlowTaxiTime, builder.timeItems);
        setBuilder(builder);
    }

    /**
     * Parameters follow tag order 1 to 19. Scalars, the String and the ByteString are stored as
     * given, and null is allowed for every one of them, including routeId. This path skips
     * checkRequiredFields.
     */
    public RouteResult(Long routeId, Integer eta, Integer distance, List<Long> linkIds, List<DoublePoint> geos,
            Integer routeTag, String mapVersion, List<TrafficItem> trafficIterm, Integer rpRouteTag,
            List<RoadNameItem> roadItem, List<Integer> originTraffic, List<Integer> passpointGeoIdx,
            List<Integer> passpointLinkIdx, ByteString routeBrief, Integer changeReason, List<Integer> etaList,
            List<Integer> edaList, Integer retSlowTaxiTime, List<TimeItem> timeItems) {
        this.routeId = routeId;
        this.eta = eta;
        this.distance = distance;
        // Every List field, and only the List fields, goes through immutableCopyOf rather than
        // plain assignment.
        this.linkIds = immutableCopyOf(linkIds);
        this.geos = immutableCopyOf(geos);
        this.routeTag = routeTag;
        this.mapVersion = mapVersion;
        this.trafficIterm = immutableCopyOf(trafficIterm);
        this.rpRouteTag = rpRouteTag;
        this.roadItem = immutableCopyOf(roadItem);
        this.originTraffic = immutableCopyOf(originTraffic);
        this.passpointGeoIdx = immutableCopyOf(passpointGeoIdx);
        this.passpointLinkIdx = immutableCopyOf(passpointLinkIdx);
        this.routeBrief = routeBrief;
        this.changeReason = changeReason;
        this.etaList = immutableCopyOf(etaList);
        this.edaList = immutableCopyOf(edaList);
        this.retSlowTaxiTime = retSlowTaxiTime;
        this.timeItems = immutableCopyOf(timeItems);
    }

    @Override
    public boolean equals(Object other) {
        // A reference match returns at once without comparing fields.
        if (other == this) {
            return true;
        }
        // The class is final, so instanceof admits only RouteResult itself. A null argument fails
        // this test and yields false.
        if (!(other instanceof RouteResult)) {
            return false;
        }
        RouteResult o = (RouteResult) other;
        // Compares field by field with the inherited two-argument equals, stopping at the first
        // mismatch. It covers exactly the fields hashCode mixes, which keeps equal messages at
        // equal hashes.
        return equals(routeId, o.routeId)
                && equals(eta, o.eta)
                && equals(distance, o.distance)
                && equals(linkIds, o.linkIds)
                && equals(geos, o.geos)
                && equals(routeTag, o.routeTag)
                && equals(mapVersion, o.mapVersion)
                && equals(trafficIterm, o.trafficIterm)
                && equals(rpRouteTag, o.rpRouteTag)
                && equals(roadItem, o.roadItem)
                && equals(originTraffic, o.originTraffic)
                && equals(passpointGeoIdx, o.passpointGeoIdx)
                && equals(passpointLinkIdx, o.passpointLinkIdx)
                && equals(routeBrief, o.routeBrief)
                && equals(changeReason, o.changeReason)
                && equals(etaList, o.etaList)
                && equals(edaList, o.edaList)
                && equals(retSlowTaxiTime, o.retSlowTaxiTime)
                && equals(timeItems, o.timeItems);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result, and 0 means "not yet computed". A
        // message whose real hash is 0 is recomputed on every call, with the same answer each
        // time.
        int result = hashCode;
        if (result == 0) {
            // Each step multiplies by 37 and adds the next field's hash, with int overflow
            // wrapping silently. Example: routeId 5 with eta and distance null gives 5, then
            // 5*37+0=185, then 185*37+0=6845.
            result = routeId != null ? routeId.hashCode() : 0;
            result = result * 37 + (eta != null ? eta.hashCode() : 0);
            result = result * 37 + (distance != null ? distance.hashCode() : 0);
            // A null list adds 1, not 0, so a null list and a null scalar in the same position
            // change the hash differently. Continuing the example, a null linkIds gives
            // 6845*37+1=253266.
            result = result * 37 + (linkIds != null ? linkIds.hashCode() : 1);
            result = result * 37 + (geos != null ? geos.hashCode() : 1);
            result = result * 37 + (routeTag != null ? routeTag.hashCode() : 0);
            result = result * 37 + (mapVersion != null ? mapVersion.hashCode() : 0);
            result = result * 37 + (trafficIterm != null ? trafficIterm.hashCode() : 1);
            result = result * 37 + (rpRouteTag != null ? rpRouteTag.hashCode() : 0);
            result = result * 37 + (roadItem != null ? roadItem.hashCode() : 1);
            result = result * 37 + (originTraffic != null ? originTraffic.hashCode() : 1);
            result = result * 37 + (passpointGeoIdx != null ? passpointGeoIdx.hashCode() : 1);
            result = result * 37 + (passpointLinkIdx != null ? passpointLinkIdx.hashCode() : 1);
            result = result * 37 + (routeBrief != null ? routeBrief.hashCode() : 0);
            result = result * 37 + (changeReason != null ? changeReason.hashCode() : 0);
            result = result * 37 + (etaList != null ? etaList.hashCode() : 1);
            result = result * 37 + (edaList != null ? edaList.hashCode() : 1);
            result = result * 37 + (retSlowTaxiTime != null ? retSlowTaxiTime.hashCode() : 0);
            result = result * 37 + (timeItems != null ? timeItems.hashCode() : 1);
            // Stored after the whole chain so that no partial value is ever cached. Because the
            // fields are final, the cache stays valid for the life of the message.
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable staging area for a RouteResult. The public fields can be assigned directly,
     * bypassing the setters and their checkForNulls call.
     */
    public static final class Builder extends Message.Builder<RouteResult> {

        public Long routeId;
        public Integer eta;
        public Integer distance;
        public List<Long> linkIds;
        public List<DoublePoint> geos;
        public Integer routeTag;
        public String mapVersion;
        public List<TrafficItem> trafficIterm;
        public Integer rpRouteTag;
        public List<RoadNameItem> roadItem;
        public List<Integer> originTraffic;
        public List<Integer> passpointGeoIdx;
        public List<Integer> passpointLinkIdx;
        public ByteString routeBrief;
        public Integer changeReason;
        public List<Integer> etaList;
        public List<Integer> edaList;
        public Integer retSlowTaxiTime;
        public List<TimeItem> timeItems;

        /**
         * Starts with every field null. Only routeId must be set before build().
         */
        public Builder() {
        }

        /**
         * super(message) runs before the null check, so a null message still reaches the
         * superclass constructor. It then leaves every field null.
         */
        public Builder(RouteResult message) {
            super(message);
            if (message == null) {
                return;
            }
            this.routeId = message.routeId;
            this.eta = message.eta;
            this.distance = message.distance;
            // List fields are taken through copyOf, while scalar fields share the message's
            // values.
            this.linkIds = copyOf(message.linkIds);
            this.geos = copyOf(message.geos);
            this.routeTag = message.routeTag;
            this.mapVersion = message.mapVersion;
            this.trafficIterm = copyOf(message.trafficIterm);
            this.rpRouteTag = message.rpRouteTag;
            this.roadItem = copyOf(message.roadItem);
            this.originTraffic = copyOf(message.originTraffic);
            this.passpointGeoIdx = copyOf(message.passpointGeoIdx);
            this.passpointLinkIdx = copyOf(message.passpointLinkIdx);
            this.routeBrief = message.routeBrief;
            this.changeReason = message.changeReason;
            this.etaList = copyOf(message.etaList);
            this.edaList = copyOf(message.edaList);
            this.retSlowTaxiTime = message.retSlowTaxiTime;
            this.timeItems = copyOf(message.timeItems);
        }

        /**
         * Each setter stores its argument and returns this, so calls chain, for example new
         * Builder().routeId(7L).eta(600).build(). A later call overwrites an earlier value for the
         * same field.
         */
        public Builder routeId(Long routeId) {
            this.routeId = routeId;
            return this;
        }

        /**
         * 导航的预估时间
         */
        public Builder eta(Integer eta) {
            this.eta = eta;
            return this;
        }

        /**
         * 导航的预估距离
         */
        public Builder distance(Integer distance) {
            this.distance = distance;
            return this;
        }

        /**
         * 路线linkId列表
         */
        public Builder linkIds(List<Long> linkIds) {
            // List setters route their argument through checkForNulls. The scalar setters, in
            // contrast, accept null and simply clear the field.
            this.linkIds = checkForNulls(linkIds);
            return this;
        }

        /**
         * 路径串点
         */
        public Builder geos(List<DoublePoint> geos) {
            this.geos = checkForNulls(geos);
            return this;
        }

        /**
         * Scalar setters do no checks, so null is stored as is.
         */
        public Builder routeTag(Integer routeTag) {
            this.routeTag = routeTag;
            return this;
        }

        /**
         * 版本号
         */
        public Builder mapVersion(String mapVersion) {
            this.mapVersion = mapVersion;
            return this;
        }

        /**
         * 拥堵点信息
         */
        public Builder trafficIterm(List<TrafficItem> trafficIterm) {
            this.trafficIterm = checkForNulls(trafficIterm);
            return this;
        }

        public Builder rpRouteTag(Integer rpRouteTag) {
            this.rpRouteTag = rpRouteTag;
            return this;
        }

        /**
         * 道路名称信息
         */
        public Builder roadItem(List<RoadNameItem> roadItem) {
            this.roadItem = checkForNulls(roadItem);
            return this;
        }

        /**
         * 原始拥堵状态
         */
        public Builder originTraffic(List<Integer> originTraffic) {
            this.originTraffic = checkForNulls(originTraffic);
            return this;
        }

        /**
         * 途经点在geos中的index
         */
        public Builder passpointGeoIdx(List<Integer> passpointGeoIdx) {
            this.passpointGeoIdx = checkForNulls(passpointGeoIdx);
            return this;
        }

        /**
         * 途经点在linkids中的index
         */
        public Builder passpointLinkIdx(List<Integer> passpointLinkIdx) {
            this.passpointLinkIdx = checkForNulls(passpointLinkIdx);
            return this;
        }

        /**
         * 路线导航的摘要信息
         */
        public Builder routeBrief(ByteString routeBrief) {
            this.routeBrief = routeBrief;
            return this;
        }

        /**
         * 变化的原因
         */
        public Builder changeReason(Integer changeReason) {
            this.changeReason = changeReason;
            return this;
        }

        /**
         * Same checkForNulls handling as the other list setters.
         */
        public Builder etaList(List<Integer> etaList) {
            this.etaList = checkForNulls(etaList);
            return this;
        }

        public Builder edaList(List<Integer> edaList) {
            this.edaList = checkForNulls(edaList);
            return this;
        }

        /**
         * Stores the tag 18 value unchecked, null included.
         */
        public Builder retSlowTaxiTime(Integer retSlowTaxiTime) {
            this.retSlowTaxiTime = retSlowTaxiTime;
            return this;
        }

        /**
         * Same checkForNulls handling as the other list setters; this one covers the last field,
         * timeItems.
         */
        public Builder timeItems(List<TimeItem> timeItems) {
            this.timeItems = checkForNulls(timeItems);
            return this;
        }

        @Override
        public RouteResult build() {
            // Runs before any message exists. If the required-field check rejects the builder, for
            // instance with routeId still null, no RouteResult is created.
            checkRequiredFields();
            return new RouteResult(this);
        }
    }

}
