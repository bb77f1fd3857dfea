/*
 * Immutable Wire protobuf message carrying the details of one order. It holds IDs, phone number
 * strings, an order stage, a biz type, destination names, a city code, a creation time, a travel
 * ID and an orderDst DoublePoint. OrderInfo.Builder collects the thirteen values through chained
 * setters. build() first checks that the two required fields, driverId and bizType, are set, then
 * goes through the private constructor into the public one. equals and hashCode read the fields in
 * tag order, and the hash is cached in the inherited hashCode field after its first computation.
 */
package com.didi.hawiinav.v2.pb.navi_api_proto;

import com.didi.hawiinav.v2.pb.order_route_api_proto.DoublePoint;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class OrderInfo extends Message {

    /**
     * Fallbacks of an empty string and zero, one for each scalar field. No constructor here
     * substitutes them, so an unset field stays null in the message.
     */
    public static final String DEFAULT_ORDERID = "";
    public static final Long DEFAULT_DRIVERID = 0L;
    public static final Long DEFAULT_PASSENGERID = 0L;
    public static final String DEFAULT_DRIVERPHONENUM = "";
    public static final String DEFAULT_PSGPHONENUM = "";
    public static final Integer DEFAULT_ORDERSTAGE = 0;
    public static final Integer DEFAULT_BIZTYPE = 0;
    public static final String DEFAULT_PICKUPDSTNAME = "";
    public static final String DEFAULT_TRIPDSTNAME = "";
    public static final Integer DEFAULT_CITYCODE = 0;
    public static final Long DEFAULT_CREATETIME = 0L;
    public static final String DEFAULT_TRAVELID = "";
    @ProtoField(
            tag = 1,
            type = Datatype.STRING
    )
    public final String orderId;
    /**
     * Required field, so build() fails while it is null. UINT64 values arrive in a signed Long, so
     * any value above Long.MAX_VALUE reads as negative: 2^64-1 appears as -1.
     */
    @ProtoField(
            label = Label.REQUIRED,
            tag = 2,
            type = Datatype.UINT64
    )
    public final Long driverId;
    /**
     * Optional UINT64 field with the same signed-Long reading as driverId.
     */
    @ProtoField(
            tag = 3,
            type = Datatype.UINT64
    )
    public final Long passengerId;
    @ProtoField(
            tag = 4,
            type = Datatype.STRING
    )
    public final String driverPhoneNum;
    @ProtoField(
            tag = 5,
            type = Datatype.STRING
    )
    public final String psgPhoneNum;
    @ProtoField(
            tag = 6,
            type = Datatype.INT32
    )
    public final Integer orderStage;
    /**
     * The second required field. A builder that leaves bizType null cannot be built.
     */
    @ProtoField(
            label = Label.REQUIRED,
            tag = 7,
            type = Datatype.INT32
    )
    public final Integer bizType;
    @ProtoField(
            tag = 8,
            type = Datatype.STRING
    )
    public final String pickUpDstName;
    @ProtoField(
            tag = 9,
            type = Datatype.STRING
    )
    public final String tripDstName;
    @ProtoField(
            tag = 10,
            type = Datatype.INT32
    )
    public final Integer cityCode;
    /**
     * Another UINT64 field held in a signed Long, so the same negative reading applies above
     * Long.MAX_VALUE.
     */
    @ProtoField(
            tag = 11,
            type = Datatype.UINT64
    )
    public final Long createTime;
    @ProtoField(
            tag = 12,
            type = Datatype.STRING
    )
    public final String travelId;
    /**
     * The only nested-message field. Its annotation gives a tag but no Datatype, unlike every
     * scalar field above.
     */
    @ProtoField(
            tag = 13
    )
    public final DoublePoint orderDst;

    /**
     * Assigns the thirteen fields through the public constructor, then hands the builder to the
     * Wire base class so its extra state stays with the message.
     */
    private OrderInfo(OrderInfo.Builder builder) {
        this(builder.orderId, builder.driverId, builder.passengerId, builder.driverPhoneNum, builder.psgPhoneNum, builder.orderStage, builder.bizType, builder.pickUpDstName, builder.tripDstName, builder.cityCode, builder.createTime, builder.travelId, builder.orderDst);
        this.setBuilder(builder);
    }

    /**
     * Takes the values in tag order and performs no required-field check, so this constructor can
     * produce an OrderInfo whose driverId or bizType is null.
     */
    public OrderInfo(String orderId, Long driverId, Long passengerId, String driverPhoneNum, String psgPhoneNum, Integer orderStage, Integer bizType, String pickUpDstName, String tripDstName, Integer cityCode, Long createTime, String travelId, DoublePoint orderDst) {
        this.orderId = orderId;
        this.driverId = driverId;
        this.passengerId = passengerId;
        this.driverPhoneNum = driverPhoneNum;
        this.psgPhoneNum = psgPhoneNum;
        this.orderStage = orderStage;
        this.bizType = bizType;
        this.pickUpDstName = pickUpDstName;
        this.tripDstName = tripDstName;
        this.cityCode = cityCode;
        this.createTime = createTime;
        this.travelId = travelId;
        this.orderDst = orderDst;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof OrderInfo)) {
            return false;
        } else {
            OrderInfo o = (OrderInfo)other;
            // Compares the thirteen fields in tag order, starting with orderId, and stops at the
            // first difference. Strings compare by content, and the nested orderDst compares with
            // its own equals.
            return equals(this.orderId, o.orderId) && equals(this.driverId, o.driverId) && equals(this.passengerId, o.passengerId) && equals(this.driverPhoneNum, o.driverPhoneNum) && equals(this.psgPhoneNum, o.psgPhoneNum) && equals(this.orderStage, o.orderStage) && equals(this.bizType, o.bizType) && equals(this.pickUpDstName, o.pickUpDstName) && equals(this.tripDstName, o.tripDstName) && equals(this.cityCode, o.cityCode) && equals(this.createTime, o.createTime) && equals(this.travelId, o.travelId) && equals(this.orderDst, o.orderDst);
        }
    }

    public int hashCode() {
        // Zero marks an uncomputed hash, so a hash that really comes out as 0 is recomputed on
        // each call. Each step multiplies by 37 and adds the next field's hash or 0, and int
        // overflow wraps silently. Long.hashCode folds the high and low halves together, so a
        // driverId of 7 adds 7.
        int result = this.hashCode;
        if (result == 0) {
            result = this.orderId != null ? this.orderId.hashCode() : 0;
            result = result * 37 + (this.driverId != null ? this.driverId.hashCode() : 0);
            result = result * 37 + (this.passengerId != null ? this.passengerId.hashCode() : 0);
            result = result * 37 + (this.driverPhoneNum != null ? this.driverPhoneNum.hashCode() : 0);
            result = result * 37 + (this.psgPhoneNum != null ? this.psgPhoneNum.hashCode() : 0);
            result = result * 37 + (this.orderStage != null ? this.orderStage.hashCode() : 0);
            result = result * 37 + (this.bizType != null ? this.bizType.hashCode() : 0);
            result = result * 37 + (this.pickUpDstName != null ? this.pickUpDstName.hashCode() : 0);
            result = result * 37 + (this.tripDstName != null ? this.tripDstName.hashCode() : 0);
            result = result * 37 + (this.cityCode != null ? this.cityCode.hashCode() : 0);
            result = result * 37 + (this.createTime != null ? this.createTime.hashCode() : 0);
            result = result * 37 + (this.travelId != null ? this.travelId.hashCode() : 0);
            result = result * 37 + (this.orderDst != null ? this.orderDst.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<OrderInfo> {
        public String orderId;
        public Long driverId;
        public Long passengerId;
        public String driverPhoneNum;
        public String psgPhoneNum;
        public Integer orderStage;
        public Integer bizType;
        public String pickUpDstName;
        public String tripDstName;
        public Integer cityCode;
        public Long createTime;
        public String travelId;
        public DoublePoint orderDst;

        public Builder() {
        }

        /**
         * Copies every field reference from the source message. Strings and the DoublePoint are
         * shared rather than duplicated, and a null message leaves all thirteen fields null.
         */
        public Builder(OrderInfo message) {
            super(message);
            if (message != null) {
                this.orderId = message.orderId;
                this.driverId = message.driverId;
                this.passengerId = message.passengerId;
                this.driverPhoneNum = message.driverPhoneNum;
                this.psgPhoneNum = message.psgPhoneNum;
                this.orderStage = message.orderStage;
                this.bizType = message.bizType;
                this.pickUpDstName = message.pickUpDstName;
                this.tripDstName = message.tripDstName;
                this.cityCode = message.cityCode;
                this.createTime = message.createTime;
                this.travelId = message.travelId;
                this.orderDst = message.orderDst;
            }

        }

        /**
         * Setters only store and return this for chaining. None of them checks for null, so a
         * missing driverId or bizType is only caught by build().
         */
        public OrderInfo.Builder bizType(Integer bizType) {
            this.bizType = bizType;
            return this;
        }

        public OrderInfo.Builder cityCode(Integer cityCode) {
            this.cityCode = cityCode;
            return this;
        }

        public OrderInfo.Builder createTime(Long createTime) {
            this.createTime = createTime;
            return this;
        }

        public OrderInfo.Builder driverId(Long driverId) {
            this.driverId = driverId;
            return this;
        }

        public OrderInfo.Builder driverPhoneNum(String driverPhoneNum) {
            this.driverPhoneNum = driverPhoneNum;
            return this;
        }

        public OrderInfo.Builder orderDst(DoublePoint orderDst) {
            this.orderDst = orderDst;
            return this;
        }

        public OrderInfo.Builder orderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public OrderInfo.Builder orderStage(Integer orderStage) {
            this.orderStage = orderStage;
            return this;
        }

        public OrderInfo.Builder passengerId(Long passengerId) {
            this.passengerId = passengerId;
            return this;
        }

        public OrderInfo.Builder pickUpDstName(String pickUpDstName) {
            this.pickUpDstName = pickUpDstName;
            return this;
        }

        public OrderInfo.Builder psgPhoneNum(String psgPhoneNum) {
            this.psgPhoneNum = psgPhoneNum;
            return this;
        }

        public OrderInfo.Builder travelId(String travelId) {
            this.travelId = travelId;
            return this;
        }

        public OrderInfo.Builder tripDstName(String tripDstName) {
            this.tripDstName = tripDstName;
            return this;
        }

        /**
         * checkRequiredFields runs before construction, so a missing driverId or bizType fails
         * here rather than producing an incomplete message.
         */
        public OrderInfo build() {
            this.checkRequiredFields();
            return new OrderInfo(this);
        }
    }
}
