/*
 * Holds four push-server endpoints in public static strings and chooses between a sandbox set and
 * a non-sandbox set. Until setSandbox is called, the fields hold the values setSandbox(false)
 * would assign, because the static block takes its else branch. UploadPushId reads these fields
 * each time it builds a request, so a switch affects only requests built afterwards.
 */
package com.didi.bike.polaris.biz.push.otherpush;

public class PushServerProtocol {
    private static boolean sandbox;

    /**
     * Reassigns all four endpoints together, so the fields never mix the two sets. It must run
     * before the requests it should affect are built.
     */
    public static void setSandbox(boolean value) {
        sandbox = value;
        if (sandbox) {
            msgMonitorUrl = "http://203.0.113.10:9009/server/msgmonitor";
            idCollectorUrl = "http://203.0.113.10:8080/server/idcollector/p_cidcollector";
            addPushUrl ="http://passenger-test.example/qa/passenger/addpush";
            repushUrl = "http://203.0.113.20:9009/server/msgmonitor/repushmsg";
        } else {
            msgMonitorUrl = "https://push-gateway.example/server/msgmonitor";
            idCollectorUrl = "https://push-gateway.example/server/idcollector/p_cidcollector";
            addPushUrl = "http://passenger-api.example/passenger/addpush";
            repushUrl = "https://push-gateway.example/server/msgmonitor/repushmsg";
        }
    }
    public static String msgMonitorUrl;
    public static String idCollectorUrl;
    public static String addPushUrl;
    public static String repushUrl;

    /**
     * Passed as the state argument of UploadPushId.reportState and sent unchanged in its query
     * string.
     */
    public static final int STATE_ARRIVED = 2;
    public static final int STATE_DISPLAYED = 3;
    public static final int STATE_CLICKED = 4;

    static {
        if (false) {
            msgMonitorUrl = "http://203.0.113.10:9009/server/msgmonitor";
            idCollectorUrl = "http://203.0.113.10:8080/server/idcollector/p_cidcollector";
            addPushUrl ="http://passenger-test.example/qa/passenger/addpush";
            repushUrl = "http://203.0.113.20:9009/server/msgmonitor/repushmsg";
        } else {
            msgMonitorUrl = "https://push-gateway.example/server/msgmonitor";
            idCollectorUrl = "https://push-gateway.example/server/idcollector/p_cidcollector";
            addPushUrl = "http://passenger-api.example/passenger/addpush";
            repushUrl = "https://push-gateway.example/server/msgmonitor/repushmsg";
        }
    }
}
