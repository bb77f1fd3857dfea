/*
 * Wire protobuf message describing a mission. It holds a required integer id, an optional shape,
 * type, title, picture URL and route id, and repeated lists of positions, links, coordinates,
 * buttons and conditions. Callers fill a Builder, whose build checks the required id and then goes
 * through the private constructor into the public one, which stores each list via
 * Message.immutableCopyOf. equals walks the fields in tag order, and hashCode folds the same
 * fields into a hash cached in the base class. Builder(BIMission) goes the other way and turns a
 * message back into an editable builder.
 */
package com.didi.hawiinav.v2.pb.navi_guide_apply_service;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class BIMission extends Message {
    public static final Integer DEFAULT_MISSIONID = 0;
    public static final String DEFAULT_MISSIONPICURL = "";
    public static final Long DEFAULT_ROUTEID = 0L;
    public static final String DEFAULT_MISSIONTITLE = "";
    /**
     * Chained from DEFAULT_MISSIONID, so shapeType and missionType both default to 0. The
     * qualified name compiles even as a forward reference, so moving these two lines above
     * DEFAULT_MISSIONID would leave them null.
     */
    public static final Integer DEFAULT_SHAPETYPE = BIMission.DEFAULT_MISSIONID;
    public static final Integer DEFAULT_MISSIONTYPE = BIMission.DEFAULT_SHAPETYPE;
    /**
     * Repeated fields default to empty lists rather than null.
     */
    public static final List<GeoPoint> DEFAULT_SHOWPOSS = Collections.emptyList();
    public static final List<Long> DEFAULT_MISSIONLINKS = Collections.emptyList();
    public static final List<GeoPoint> DEFAULT_MISSIONCOORS = Collections.emptyList();
    public static final List<ButtonInfo> DEFAULT_BUTTONINFO = Collections.emptyList();
    public static final List<BICond> DEFAULT_BICOND = Collections.emptyList();

    /**
     * missionId is the only REQUIRED field, so it is the one field that the checkRequiredFields
     * call in build has to find set.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.INT32)
    public final Integer missionId;
    @ProtoField(label = Message.Label.REPEATED, messageType = GeoPoint.class, tag = 2)
    public final List<GeoPoint> showPoss;
    @ProtoField(type = Message.Datatype.INT32, tag = 3)
    public final Integer shapeType;
    @ProtoField(label = Message.Label.REPEATED, type = Message.Datatype.INT64, tag = 4)
    public final List<Long> missionLinks;
    @ProtoField(label = Message.Label.REPEATED, messageType = GeoPoint.class, tag = 5)
    public final List<GeoPoint> missionCoors;
    @ProtoField(type = Message.Datatype.INT32, tag = 6)
    public final Integer missionType;
    @ProtoField(type = Message.Datatype.STRING, tag = 7)
    public final String missionTitle;
    @ProtoField(type = Message.Datatype.STRING, tag = 8)
    public final String missionPicUrl;
    @ProtoField(type = Message.Datatype.INT64, tag = 9)
    public final Long routeId;
    @ProtoField(label = Message.Label.REPEATED, messageType = ButtonInfo.class, tag = 10)
    public final List<ButtonInfo> buttonInfo;
    @ProtoField(label = Message.Label.REPEATED, messageType = BICond.class, tag = 11)
    public final List<BICond> biCond;

    /**
     * Used only by Builder.build. It feeds the builder's fields into the public constructor, then
     * setBuilder passes the builder to the base Message, which the public constructor never does.
     */
    private BIMission(Builder builder) {
        this(builder.missionId, builder.showPoss, builder.shapeType, builder.missionLinks, builder.missionCoors, builder.missionType, builder.missionTitle, builder.missionPicUrl, builder.routeId, builder.buttonInfo, builder.biCond);
        setBuilder(builder);
    }

    /**
     * Parameters follow tag order 1 to 11. Two Integers (shapeType, missionType) and two Strings
     * (missionTitle, missionPicUrl) sit side by side, so swapping them still compiles. Scalars and
     * strings are stored as given, and lists go through Message.immutableCopyOf first.
     */
    public BIMission(Integer missionId, List<GeoPoint> showPoss, Integer shapeType, List<Long> missionLinks, List<GeoPoint> missionCoors, Integer missionType, String missionTitle, String missionPicUrl, Long routeId, List<ButtonInfo> buttonInfo, List<BICond> biCond) {
        this.missionId = missionId;
        this.showPoss = Message.immutableCopyOf(showPoss);
        this.shapeType = shapeType;
        this.missionLinks = Message.immutableCopyOf(missionLinks);
        this.missionCoors = Message.immutableCopyOf(missionCoors);
        this.missionType = missionType;
        this.missionTitle = missionTitle;
        this.missionPicUrl = missionPicUrl;
        this.routeId = routeId;
        this.buttonInfo = Message.immutableCopyOf(buttonInfo);
        this.biCond = Message.immutableCopyOf(biCond);
    }

    @Override
    public boolean equals(Object o) {
        // At each level result stays mismatch, and it becomes match only when the innermost biCond
        // check passes, so any unequal field among the eleven, checked in tag order, yields false.
        boolean match = true;
        boolean mismatch = false;
        boolean result;
        // The same instance short-circuits to true, and anything that is not a BIMission,
        // including null, fails the instanceof check.
        if (o == this) {
            result = true;
        } else if (!(o instanceof BIMission)) {
            result = mismatch;
        } else {
            result = mismatch;
            if (equals(this.missionId, ((BIMission) o).missionId)) {
                result = mismatch;
                if (equals(this.showPoss, ((BIMission) o).showPoss)) {
                    result = mismatch;
                    if (equals(this.shapeType, ((BIMission) o).shapeType)) {
                        result = mismatch;
                        if (equals(this.missionLinks, ((BIMission) o).missionLinks)) {
                            result = mismatch;
                            if (equals(this.missionCoors, ((BIMission) o).missionCoors)) {
                                result = mismatch;
                                if (equals(this.missionType, ((BIMission) o).missionType)) {
                                    result = mismatch;
                                    if (equals(this.missionTitle, ((BIMission) o).missionTitle)) {
                                        result = mismatch;
                                        if (equals(this.missionPicUrl, ((BIMission) o).missionPicUrl)) {
                                            result = mismatch;
                                            if (equals(this.routeId, ((BIMission) o).routeId)) {
                                                result = mismatch;
                                                if (equals(this.buttonInfo, ((BIMission) o).buttonInfo)) {
                                                    if (equals(this.biCond, ((BIMission) o).biCond)) {
                                                        result = match;
                                                    } else {
                                                        result = mismatch;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // A value of 0 in the base hashCode field means not yet computed, so a hash that really is
        // 0 is recomputed on every call.
        int result = this.hashCode;
        if (result == 0) {
            // absent scalars count as 0, absent repeated fields as 1
            result = this.missionId != null ? this.missionId.hashCode() : 0;
            // For example, missionId 5 with showPoss null gives 5, then 5*37+1 = 186. Each further
            // field multiplies by 37 again, and int overflow simply wraps.
            result = result * 37 + (this.showPoss != null ? this.showPoss.hashCode() : 1);
            result = result * 37 + (this.shapeType != null ? this.shapeType.hashCode() : 0);
            result = result * 37 + (this.missionLinks != null ? this.missionLinks.hashCode() : 1);
            result = result * 37 + (this.missionCoors != null ? this.missionCoors.hashCode() : 1);
            result = result * 37 + (this.missionType != null ? this.missionType.hashCode() : 0);
            result = result * 37 + (this.missionTitle != null ? this.missionTitle.hashCode() : 0);
            result = result * 37 + (this.missionPicUrl != null ? this.missionPicUrl.hashCode() : 0);
            result = result * 37 + (this.routeId != null ? this.routeId.hashCode() : 0);
            result = result * 37 + (this.buttonInfo != null ? this.buttonInfo.hashCode() : 1);
            result = result * 37 + (this.biCond != null ? this.biCond.hashCode() : 1);
            // Stored so later calls return it without recomputing.
            this.hashCode = result;
        }
        return result;
    }

    /**
     * Mutable builder with public fields whose setters return this for chaining. List setters pass
     * the list through checkForNulls before storing it, while scalar and string setters assign
     * directly.
     */
    public static final class Builder extends Message.Builder<BIMission> {
        public List<BICond> biCond;
        public List<ButtonInfo> buttonInfo;
        public List<GeoPoint> missionCoors;
        public Integer missionId;
        public List<Long> missionLinks;
        public String missionPicUrl;
        public String missionTitle;
        public Integer missionType;
        public Long routeId;
        public Integer shapeType;
        public List<GeoPoint> showPoss;

        public Builder() {
        }

        /**
         * Starts from an existing message, and a null mission leaves every field null. Lists are
         * taken through Message.copyOf, while the other fields are assigned as they are.
         */
        public Builder(BIMission mission) {
            super(mission);
            if (mission != null) {
                this.missionId = mission.missionId;
                this.showPoss = Message.copyOf(mission.showPoss);
                this.shapeType = mission.shapeType;
                this.missionLinks = Message.copyOf(mission.missionLinks);
                this.missionCoors = Message.copyOf(mission.missionCoors);
                this.missionType = mission.missionType;
                this.missionTitle = mission.missionTitle;
                this.missionPicUrl = mission.missionPicUrl;
                this.routeId = mission.routeId;
                this.buttonInfo = Message.copyOf(mission.buttonInfo);
                this.biCond = Message.copyOf(mission.biCond);
            }
        }

        /**
         * Replaces any earlier list rather than appending to it.
         */
        public Builder biCond(List<BICond> biCond) {
            this.biCond = checkForNulls(biCond);
            return this;
        }

        /**
         * checkRequiredFields runs first, so a missing missionId is caught before the constructor
         * runs.
         */
        public BIMission build() {
            this.checkRequiredFields();
            return new BIMission(this);
        }

        public Builder buttonInfo(List<ButtonInfo> buttonInfo) {
            this.buttonInfo = checkForNulls(buttonInfo);
            return this;
        }

        public Builder missionCoors(List<GeoPoint> missionCoors) {
            this.missionCoors = checkForNulls(missionCoors);
            return this;
        }

        /**
         * Not checked here; a null missionId is only caught when build runs.
         */
        public Builder missionId(Integer missionId) {
            this.missionId = missionId;
            return this;
        }

        public Builder missionLinks(List<Long> missionLinks) {
            this.missionLinks = checkForNulls(missionLinks);
            return this;
        }

        public Builder missionPicUrl(String missionPicUrl) {
            this.missionPicUrl = missionPicUrl;
            return this;
        }

        public Builder missionTitle(String missionTitle) {
            this.missionTitle = missionTitle;
            return this;
        }

        public Builder missionType(Integer missionType) {
            this.missionType = missionType;
            return this;
        }

        public Builder routeId(Long routeId) {
            this.routeId = routeId;
            return this;
        }

        public Builder shapeType(Integer shapeType) {
            this.shapeType = shapeType;
            return this;
        }

        public Builder showPoss(List<GeoPoint> showPoss) {
            this.showPoss = checkForNulls(showPoss);
            return this;
        }
    }
}
