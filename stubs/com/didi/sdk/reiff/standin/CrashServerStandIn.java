// Stand-in for the crash report server (setting "crashreport.host"): keeps the crash packages it receives.
package com.didi.sdk.reiff.standin;

import com.didi.sdk.reiff.CrashReporter;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * A crash server on a free localhost port: POST /crash/launch_upload/ keeps a crash package (a zip
 * whose first entry, 0.json, is the crash manifest with its type) and answers errno 0; another body
 * is refused (400).
 */
public class CrashServerStandIn {
    /** The packages received, in order. */
    public final List<byte[]> reports = new CopyOnWriteArrayList<>();
    private HttpServer server;

    public CrashServerStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/crash/launch_upload/", this::upload);
        server.start();
        System.setProperty(CrashReporter.HOST_SETTING, "http://127.0.0.1:" + server.getAddress().getPort());
        return this;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(CrashReporter.HOST_SETTING);
    }

    private void upload(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        boolean crash = isCrashPackage(body);
        if (crash) {
            reports.add(body);
        }
        byte[] rsp = (crash ? "{\"errno\":0}" : "{\"errno\":400,\"errmsg\":\"not a crash package\"}").getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(crash ? 200 : 400, rsp.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(rsp);
        }
    }

    private static boolean isCrashPackage(byte[] body) {
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(body))) {
            ZipEntry manifest = zip.getNextEntry();
            return manifest != null && "0.json".equals(manifest.getName())
                    && JsonParser.parseString(new String(zip.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().has("type");
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}
