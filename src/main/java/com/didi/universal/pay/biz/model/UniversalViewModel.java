package com.didi.universal.pay.biz.model;

import java.util.ArrayList;
import java.util.List;

/**
 * What the cashier view shows: the order, its amount, the pay methods and the pay button.
 */
public class UniversalViewModel {
    public String title;
    public String subTitle;
    public String totalMoney;
    public String payButtonText;
    public String couponText;
    public String couponUrl;
    public List<PayChannel> channels = new ArrayList<>();

    public PayChannel getSelected() {
        for (PayChannel channel : channels) {
            if (channel.selected) {
                return channel;
            }
        }
        return null;
    }

    public static class PayChannel {
        public int channelId;
        public String name;
        public boolean selected;
        public boolean enabled = true;
    }
}
