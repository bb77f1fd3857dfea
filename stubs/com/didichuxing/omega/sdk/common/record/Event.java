// Stand-in for the Omega SDK's common.record.Event: one tracked event with its attributes.
package com.didichuxing.omega.sdk.common.record;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.collector.PersistentInfoCollector;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class Event {
    private final String eventId;
    private final long seq;
    private final long time;
    private String from = "native";
    private final Map<String, Object> attrs = new LinkedHashMap<String, Object>();

    public Event(String eventId) {
        this.eventId = eventId;
        this.seq = PersistentInfoCollector.getSeqSafe();
        this.time = System.currentTimeMillis();
    }

    public String getEventId() {
        return eventId;
    }

    public long getSeq() {
        return seq;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public synchronized void putAttr(String key, Object value) {
        if (key != null) {
            attrs.put(key, value);
        }
    }

    public synchronized void putAllAttrs(Map<String, ?> values) {
        if (values != null) {
            for (Map.Entry<String, ?> e : values.entrySet()) {
                putAttr(e.getKey(), e.getValue());
            }
        }
    }

    public synchronized Object getAttr(String key) {
        return attrs.get(key);
    }

    public synchronized Map<String, Object> getAllAttrs() {
        return new LinkedHashMap<String, Object>(attrs);
    }

    /** Adds the current network type ("WIFI", "MOBILE", "NONE"). */
    public void putNetType() {
        String type = "UNKNOWN";
        Context context = Omega.getContext();
        if (context != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                type = info == null || !info.isConnected() ? "NONE" : info.getTypeName();
            } catch (RuntimeException ignored) {
            }
        }
        putAttr("net_type", type);
    }

    public synchronized String toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put("e", eventId);
            o.put("seq", seq);
            o.put("ts", time);
            o.put("from", from);
            JSONObject ex = new JSONObject();
            for (Map.Entry<String, Object> e : attrs.entrySet()) {
                ex.put(e.getKey(), e.getValue() == null ? JSONObject.NULL : JSONObject.wrap(e.getValue()));
            }
            o.put("ex", ex);
        } catch (Exception ignored) {
        }
        return o.toString();
    }

    @Override
    public String toString() {
        return toJson();
    }
}
