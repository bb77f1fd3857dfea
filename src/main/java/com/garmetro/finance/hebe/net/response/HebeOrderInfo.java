package com.garmetro.finance.hebe.net.response;

import java.io.Serializable;
import java.util.List;

/** The order to pay, amounts in fen; polling settings for the pay result (interval in seconds). */
public class HebeOrderInfo implements Serializable {

    /** A coupon; type 1 stands for paying without one. */
    public static class Discount implements Serializable {
        public int type;
        public String couponId;
        public long realAmount;
        public String cashierDisplayText;
        public transient boolean isBest;
        public transient boolean isSelect;

        public long getRealAmount() {
            return realAmount;
        }

        public String getCashierDisplayText() {
            return cashierDisplayText;
        }
    }

    private int amount;
    private int actualAmount;
    private String sdkTitle;
    private String sdkIcon;
    private String orderTitle;
    private int pollingTimes;
    private int pollingInterval;
    private List<Discount> availableCouponList;
    private List<Discount> disableCouponList;
    public int availableCouponCnt;

    public int getAmount() {
        return amount;
    }

    public int getActualAmount() {
        return actualAmount;
    }

    public String getSdkTitle() {
        return sdkTitle;
    }

    public String getSdkIcon() {
        return sdkIcon;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public int getPollingTimes() {
        return pollingTimes;
    }

    public int getPollingInterval() {
        return pollingInterval;
    }

    public List<Discount> getAvailableCouponList() {
        return availableCouponList;
    }

    public List<Discount> getDisableCouponList() {
        return disableCouponList;
    }
}
