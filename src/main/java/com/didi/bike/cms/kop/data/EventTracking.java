package com.didi.bike.cms.kop.data;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Map;

/**
 * Monitoring of one event (eventCode click, close or exposure): the channels to send it to.
 */
@Keep
public class EventTracking {
    public String eventCode;
    public List<Channel> channel;

    @Keep
    public static class Channel {
        /** get or post */
        public String protocol;
        public String host;
        public Map<String, String> param;
    }
}
