// Stand-in for the trace upload server (setting "tracesdk.upload.url"): keeps the traces it receives.
package com.telvevan.common.tracesdk.standin;

import com.squareup.wire.Wire;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telvevan.common.tracesdk.LocInfoProtoBuf.TraceData;
import com.telvevan.common.tracesdk.UploadManager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

/**
 * A trace server on a free localhost port: POST /trace takes a TraceData (protobuf). One with
 * records is kept and answered 200; a body that is not a TraceData, or one without records, is
 * refused (400).
 */
public class TraceServerStandIn {
    /** The traces received, in order. */
    public final List<TraceData> uploads = new CopyOnWriteArrayList<>();
    private HttpServer server;

    public TraceServerStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/trace", this::upload);
        server.start();
        System.setProperty(UploadManager.URL_SETTING, "http://127.0.0.1:" + server.getAddress().getPort() + "/trace");
        return this;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(UploadManager.URL_SETTING);
    }

    private void upload(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        TraceData trace = null;
        try {
            trace = new Wire().parseFrom(body, TraceData.class);
        } catch (IOException | RuntimeException e) {
            // not a TraceData
        }
        boolean records = trace != null && Stream.of(trace.cell_list, trace.wifi_list, trace.gps_list, trace.extra_loc_list,
                trace.env_list, trace.sensor_des_list, trace.sensor_data_list, trace.google_flp_list)
                .anyMatch(list -> list != null && !list.isEmpty());
        if (records) {
            uploads.add(trace);
        }
        ex.sendResponseHeaders(records ? 200 : 400, -1);
        ex.close();
    }
}
