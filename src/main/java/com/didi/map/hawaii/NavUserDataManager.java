package com.didi.map.hawaii;

import com.didi.hawaii.log.HWLog;
import com.didichuxing.omega.sdk.Omega;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the same-route SDK's notable events: record() keeps them for this session, report() also
 * sends them as an Omega event.
 */
public class NavUserDataManager {

    public enum SctxPassengerParam {
        init, show, setOrderProperty, getOrderReq, setOrderRes
    }

    public enum SctxDriverParam {
        init, start, setStartEnd, startSctxNavi, pause4Navi, resume4Sctx
    }

    private static final int MAX_RECORDS = 100;
    private static final NavUserDataManager INSTANCE = new NavUserDataManager();

    private final List<String> records = new ArrayList<>();

    public static NavUserDataManager getInstance() {
        return INSTANCE;
    }

    public synchronized void record(Enum<?> param, String msg) {
        String line = param.name() + ":" + msg;
        HWLog.log(1, "sctx", line);
        records.add(line);
        if (records.size() > MAX_RECORDS) {
            records.remove(0);
        }
    }

    public void report(Enum<?> param, String msg) {
        record(param, msg);
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("param", param.name());
        attrs.put("msg", msg);
        Omega.trackEvent("map_sctx_user_data", attrs);
    }

    public synchronized List<String> getRecords() {
        return new ArrayList<>(records);
    }
}
